// Stand-in for com.google.android.gms:play-services-wallet (Google Pay), which is not served.
// Google Pay can't pay here: loadPaymentData fails, unless a test has called payNextWith(json) first.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static String nextPaymentJson;

    /** Test hook: the next loadPaymentData answers with this PaymentData JSON. */
    public static void payNextWith(String paymentDataJson) {
        nextPaymentJson = paymentDataJson;
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String json = nextPaymentJson;
        nextPaymentJson = null;
        return json == null
                ? Tasks.forException(new IllegalStateException("Google Pay is not available"))
                : Tasks.forResult(new PaymentData(json));
    }
}
