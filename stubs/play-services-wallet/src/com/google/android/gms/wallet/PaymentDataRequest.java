// Stand-in for com.google.android.gms:play-services-wallet (Google Pay), which is not served: only the members the app calls.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    /**
     * Null is kept here; Google Pay throws.
     */
    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
