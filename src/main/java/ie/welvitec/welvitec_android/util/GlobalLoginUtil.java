package ie.welvitec.welvitec_android.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import ie.welvitec.welvitec_android.model.AppSettings;

/**
 * On the first start the user may already be signed in on the ordering web site inside a WebView
 * of this app (same backend): its session cookie is reused so the user doesn't log in twice.
 */
public class GlobalLoginUtil {

    private GlobalLoginUtil() {
    }

    /**
     * @return the cookies the WebView holds for the current server, or null when there are none.
     */
    public static String getGlobalCookies(Context context) {
        try {
            String serverUrl = AppSettings.getInstance().getDeveloperOptions().getServerUrl();
            String cookies = CookieManager.getInstance().getCookie(serverUrl);
            return TextUtils.isEmpty(cookies) ? null : cookies;
        } catch (Exception e) {
            // no WebView provider on this device
            return null;
        }
    }
}
