// Stand-in for com.google.android.gms:play-services-wallet (Google Pay), which is not served: only the members the app calls.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    static final String EXTRA = "com.google.android.gms.wallet.PaymentData";
    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent data) {
        // String extra, unlike Google Pay's parcelled bytes.
        String json = data.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
