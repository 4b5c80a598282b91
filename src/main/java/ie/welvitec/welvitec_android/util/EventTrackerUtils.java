/*
 * Each public method names one user action and funnels into the package-visible track(event,
 * props), the single point that checks consent, logs through Timber and sends to the analytics
 * client. One-property events go through track(event, key, value); two-property events build their
 * JSONObject themselves. Properties are built before the consent check and are simply discarded
 * when events may not be logged.
 */
package ie.welvitec.welvitec_android.util;

import android.content.Context;
import android.text.TextUtils;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.model.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * User-action analytics: each event goes to Mixpanel (token from the app config), unless the user
 * refused performance cookies in a GDPR app ({@link SharedPreferenceManager#canLogUserEvents()}).
 */
public class EventTrackerUtils {

    private EventTrackerUtils() {
    }

    // Drawer
    public static void logShareLinkSelected() { track("Share link selected"); }
    public static void logFaqSelected() { track("FAQ selected"); }
    public static void logContactUsSelected() { track("Contact us selected"); }
    public static void logTermsAndPrivacySelected() { track("Terms and privacy selected"); }

    // Login
    public static void logOpenSmsCodeScreen() { track("Open SMS code screen"); }
    public static void logSmsCode() { track("SMS code entered"); }
    public static void logSmsCodeSuccess() { track("SMS code success"); }
    public static void logSmsCodeFailed() { track("SMS code failed"); }
    public static void logChangePhone() { track("Change phone number"); }

    // Order type and address
    public static void logDeliverySelected() { track("Delivery selected"); }
    public static void logCollectionSelected() { track("Collection selected"); }
    public static void logAddressConfirmed() { track("Address confirmed"); }

    // Menu and basket
    public static void logOpenRestaurantMenuScreen() { track("Open restaurant menu screen"); }
    public static void logCheckout(String restaurantName) { track("Checkout", "restaurant", restaurantName); }
    public static void logPhoneCall(String phoneNumber) { track("Phone call", "phone", phoneNumber); }
    public static void addItemToBasket(String itemName) { track("Add item to basket", "item", itemName); }
    public static void logRemoveItemFromBasket(String itemName) { track("Remove item from basket", "item", itemName); }
    public static void logChangeCollectionTime() { track("Change collection time"); }
    public static void logOpenCheckoutScreen() { track("Open checkout screen"); }
    public static void logPaymentMethodSelected() { track("Payment method selected"); }
    public static void logPlaceOrder() { track("Place order"); }
    public static void logAddVoucher() { track("Add voucher"); }
    public static void logAddNote() { track("Add note"); }

    // Order
    public static void openOrderPlacedScreen() { track("Open order placed screen"); }

    /**
     * totalPrice may be null; putting null into a JSONObject removes the key, so the event then
     * carries only "restaurant". A NaN total makes put throw, and that key is skipped.
     */
    public static void logCancelOrder(String restaurantName, Double totalPrice) {
        JSONObject props = new JSONObject();
        put(props, "restaurant", restaurantName);
        put(props, "total", totalPrice);
        track("Cancel order", props);
    }

    /**
     * The ints are boxed to Integer by put's Object parameter.
     */
    public static void logRateOrder(int orderId, int rate) {
        JSONObject props = new JSONObject();
        put(props, "orderId", orderId);
        put(props, "rate", rate);
        track("Rate order", props);
    }

    // Wallet
    public static void logOpenWalletScreen() { track("Open wallet screen"); }
    public static void logOpenAddNewCardScreen() { track("Open add new card screen"); }
    public static void logAddNewCardBegin() { track("Add new card begin"); }
    public static void logAddNewCardDone() { track("Add new card done"); }
    public static void logAddNewCardSuccess() { track("Add new card success"); }
    public static void logAddNewCardFailed() { track("Add new card failed"); }
    public static void logRemoveCard() { track("Remove card"); }

    /**
     * No properties: null is passed on, and the Timber line shows an empty string in their place.
     */
    private static void track(String event) {
        track(event, null);
    }

    private static void track(String event, String key, Object value) {
        JSONObject props = new JSONObject();
        put(props, key, value);
        track(event, props);
    }

    /**
     * The consent check comes first, so when it fails the event is neither logged nor sent.
     */
    static void track(String event, JSONObject props) {
        if (!SharedPreferenceManager.getInstance().canLogUserEvents()) {
            return;
        }
        Timber.i("Event: %s %s", event, props == null ? "" : props);
        // A null client, for example before the app config is loaded, leaves the event only in the
        // Timber log; nothing keeps it to send later.
        MixpanelAPI mixpanel = mixpanel();
        if (mixpanel != null) {
            mixpanel.track(event, props);
        }
    }

    /**
     * The client is looked up on each event from the application context and the config's token;
     * the result is null if the context or config is missing or the token is empty.
     */
    private static MixpanelAPI mixpanel() {
        Context context = AppSettings.getInstance().getApplicationContext();
        AppConfigDTO appConfig = AppSettings.getInstance().getAppConfig();
        if (context == null || appConfig == null || TextUtils.isEmpty(appConfig.getMixpanelToken())) {
            return null;
        }
        return MixpanelAPI.getInstance(context, appConfig.getMixpanelToken());
    }

    /**
     * A JSONException, for example from a NaN value, is logged, and the event is still tracked
     * without that key.
     */
    private static void put(JSONObject props, String key, Object value) {
        try {
            props.put(key, value);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }
}
