/*
 * Calls a NetworkStateReceiver's onReceive directly with a connectivity-change intent. It sends
 * the intent twice while Robolectric reports a connected network, then twice after the active
 * network is set to disconnected Wi-Fi. The callbacks record "on" and "off", and the test expects
 * one of each in that order, so repeated broadcasts without a change are not reported again.
 */
package ie.welvitec.welvitec_android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStateReceiverTest {

    /**
     * Filled by the callbacks in the order they fire.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void reportsEachChangeOfConnectivityOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkStateReceiver receiver = new NetworkStateReceiver(new NetworkStateReceiver.NetworkStateCallback() {
            @Override
            public void onNetworkAvailable() {
                calls.add("on");
            }

            @Override
            public void onNetworkUnavailable() {
                calls.add("off");
            }
        });
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        receiver.onReceive(context, intent);
        // The second broadcast, with no change, adds nothing.
        receiver.onReceive(context, intent);
        // Replaces the active network info the receiver reads with a disconnected one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        receiver.onReceive(context, intent);
        receiver.onReceive(context, intent);

        assertEquals(List.of("on", "off"), calls);
    }
}
