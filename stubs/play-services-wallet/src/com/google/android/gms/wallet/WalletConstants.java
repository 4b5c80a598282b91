// Stand-in for com.google.android.gms:play-services-wallet (Google Pay), which is not served: only the members the app calls.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;
}
