// Stand-in for com.google.android.gms:play-services-wallet (Google Pay), which is not served: only the members the app calls.
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {
    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {
        public static final class Builder {
            public Builder setEnvironment(int environment) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
