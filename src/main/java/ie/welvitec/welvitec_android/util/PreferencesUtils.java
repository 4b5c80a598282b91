/*
 * Keeps one delivery/collection flag in its own private preferences file, reached through the
 * application context.
 */
package ie.welvitec.welvitec_android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user's current order flow is delivery (true) or collection (false).
 */
public class PreferencesUtils {

    private static final String PREF_NAME = "welvitec_order_preferences";
    private static final String KEY_IS_DELIVERY = "is_delivery";

    private PreferencesUtils() {
    }

    public static void saveIsDelivery(Context context, boolean isDelivery) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        prefs(context).edit().putBoolean(KEY_IS_DELIVERY, isDelivery).apply();
    }

    public static boolean restoreIsDelivery(Context context) {
        // Before anything is saved, the flow counts as delivery.
        return prefs(context).getBoolean(KEY_IS_DELIVERY, true);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
