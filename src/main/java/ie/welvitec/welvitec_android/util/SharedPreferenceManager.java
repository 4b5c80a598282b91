package ie.welvitec.welvitec_android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel;

/**
 * Small user choices kept in SharedPreferences: the GDPR cookie selections, the payment method
 * chosen last, the Stripe 3DS client secret of a pending order and the Amplitude identification flag.
 * {@link #init(Context)} is called once by the Application.
 */
public class SharedPreferenceManager {

    private static final String PREF_NAME = "welvitec_shared_preferences";

    private static final String KEY_FUNCTIONAL_DATA = "functional_data_selection";
    private static final String KEY_PERFORMANCE_DATA = "performance_data_selection";
    private static final String KEY_PAYMENT_METHOD = "payment_method";
    private static final String KEY_3DS_CLIENT_SECRET = "3ds_client_secret";
    private static final String KEY_USER_IDENTIFIED_IN_AMPLI = "user_identified_in_ampli";

    static final String PARAM_CLIENT_SECRET = "payment_intent_client_secret";

    private static SharedPreferenceManager INSTANCE;

    private SharedPreferences preferences;

    private SharedPreferenceManager() {
    }

    public static synchronized SharedPreferenceManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SharedPreferenceManager();
        }
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // GDPR cookie choices

    public boolean getFunctionalDataSelection() {
        return preferences.getBoolean(KEY_FUNCTIONAL_DATA, false);
    }

    public void saveFunctionalDataSelection(boolean selected) {
        preferences.edit().putBoolean(KEY_FUNCTIONAL_DATA, selected).apply();
    }

    public boolean getIsPerformanceDataSelected() {
        return preferences.getBoolean(KEY_PERFORMANCE_DATA, false);
    }

    public void savePerformanceDataSelection(boolean selected) {
        preferences.edit().putBoolean(KEY_PERFORMANCE_DATA, selected).apply();
    }

    /**
     * User events may be logged unless the app follows GDPR and the user refused performance cookies.
     */
    public boolean canLogUserEvents() {
        AppConfigDTO appConfig = AppSettings.getInstance().getAppConfig();
        boolean gdpr = appConfig != null && appConfig.isGDPRCompliant();
        return !gdpr || getIsPerformanceDataSelected();
    }

    public boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(AppSettings.getInstance().getCookie());
    }

    /**
     * Drops what belongs to a session: the remembered payment method, a pending 3DS secret and the
     * Amplitude identification. The cookie choices stay.
     */
    public void removeStoredSharedPreferencesData() {
        preferences.edit()
                .remove(KEY_PAYMENT_METHOD)
                .remove(KEY_3DS_CLIENT_SECRET)
                .remove(KEY_USER_IDENTIFIED_IN_AMPLI)
                .apply();
    }

    // Payment method

    public PaymentAccountServerModel retrievePaymentMethod(Gson gson) {
        String json = preferences.getString(KEY_PAYMENT_METHOD, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, PaymentAccountServerModel.class);
    }

    public void savePaymentMethod(PaymentAccountServerModel item, Gson gson) {
        preferences.edit().putString(KEY_PAYMENT_METHOD, gson.toJson(item)).apply();
    }

    public void clearPaymentMethod() {
        preferences.edit().remove(KEY_PAYMENT_METHOD).apply();
    }

    // Amplitude

    public boolean getIsUserIdentifiedInAmpli() {
        return preferences.getBoolean(KEY_USER_IDENTIFIED_IN_AMPLI, false);
    }

    public void setUserIsIdentifiedInAmpli() {
        preferences.edit().putBoolean(KEY_USER_IDENTIFIED_IN_AMPLI, true).apply();
    }

    public void clearUserIsIdentifiedInAmpli() {
        preferences.edit().remove(KEY_USER_IDENTIFIED_IN_AMPLI).apply();
    }

    // Stripe 3DS

    /**
     * Keeps the client secret carried by a 3DS redirect/return link
     * (query parameter {@value #PARAM_CLIENT_SECRET}); a link without it leaves the stored one.
     */
    public void parseAndSave3DSClientSecret(String redirectString) {
        if (TextUtils.isEmpty(redirectString)) {
            return;
        }
        String secret = Uri.parse(redirectString).getQueryParameter(PARAM_CLIENT_SECRET);
        if (!TextUtils.isEmpty(secret)) {
            preferences.edit().putString(KEY_3DS_CLIENT_SECRET, secret).apply();
        }
    }

    public String get3DSClientSecret() {
        return preferences.getString(KEY_3DS_CLIENT_SECRET, "");
    }

    public void clear3DSClientSecret() {
        preferences.edit().remove(KEY_3DS_CLIENT_SECRET).apply();
    }
}
