/*
 * Reports whether the device has a connected active network, read from the system
 * ConnectivityManager. It returns false when that service is missing or no network is active.
 */
package ie.welvitec.welvitec_android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetStateUtil {

    private InternetStateUtil() {
    }

    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
