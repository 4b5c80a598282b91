/*
 * Turns connectivity broadcasts into calls on a NetworkStateCallback. It reads the real state
 * through InternetStateUtil.hasNetwork and calls back only when that state differs from the last
 * one reported, so repeated broadcasts for the same state are dropped.
 */
package ie.welvitec.welvitec_android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Tells its callback when the device goes on or off line (CONNECTIVITY_ACTION).
 * Register with {@link #getIntentFilter()} in onResume, unregister in onPause.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface NetworkStateCallback {
        void onNetworkAvailable();

        void onNetworkUnavailable();
    }

    private final NetworkStateCallback callback;
    /**
     * Null until the first broadcast, so the first result after construction is always reported;
     * after that it holds the last reported state.
     */
    private Boolean lastConnected;

    public NetworkStateReceiver(NetworkStateCallback callback) {
        this.callback = callback;
    }

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = InternetStateUtil.hasNetwork(context);
        // Comparing the boxed Boolean with a boolean unboxes it, so this compares values, not
        // references.
        if (lastConnected != null && lastConnected == connected) {
            return;
        }
        lastConnected = connected;
        if (connected) {
            callback.onNetworkAvailable();
        } else {
            callback.onNetworkUnavailable();
        }
    }
}
