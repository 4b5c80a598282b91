/*
 * Holds tracker state for the process in one lazily created instance: the last install referrer,
 * the Google Analytics token list and the Facebook token. Each purchase log method builds a
 * JSONObject of order fields and passes it to EventTrackerUtils.track under a fixed event name.
 * The purchase-details event also attaches the referrer, so registerGoogleConversionsReferrer must
 * run first for that key to appear.
 */
package ie.welvitec.welvitec_android.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Marketing trackers: the Google Analytics tokens and Facebook app id come with the app config,
 * the install referrer with the launch intent. The Google Analytics and Facebook SDKs are not part
 * of this build, so the tokens are only kept and purchase events go to the app's Mixpanel stream
 * (see {@link EventTrackerUtils}).
 */
public class WelvitecEventTracker {

    private static WelvitecEventTracker INSTANCE;

    private final List<String> googleAnalyticsTokens = new ArrayList<>();
    private String facebookToken;
    private String referrer;

    private WelvitecEventTracker() {
    }

    /**
     * synchronized ensures that threads calling at the same moment still create only one instance.
     */
    public static synchronized WelvitecEventTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WelvitecEventTracker();
        }
        return INSTANCE;
    }

    public void registerGoogleConversionsReferrer(Activity activity, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // A link without a referrer query parameter keeps its whole text as the referrer; a launch
        // intent without data leaves the previous referrer in place.
        referrer = data.getQueryParameter("referrer");
        if (referrer == null) {
            referrer = data.toString();
        }
        Timber.i("Referrer from %s: %s", activity.getClass().getSimpleName(), referrer);
    }

    /**
     * Replaces the list contents, so only the tokens of the latest call are kept.
     */
    public void initGoogleAnalytics(Context context, ArrayList<String> tokens) {
        googleAnalyticsTokens.clear();
        googleAnalyticsTokens.addAll(tokens);
    }

    public void initFacebookAnalytics(Application application, Context context, String token) {
        facebookToken = token;
    }

    public void logFBPurchaseEvent(Double totalPrice, String currency) {
        JSONObject props = new JSONObject();
        put(props, "total", totalPrice);
        put(props, "currency", currency);
        EventTrackerUtils.track("Purchase", props);
    }

    public void logGoogleAnalyticsPurchaseEvent(String orderId, Double totalPrice, Double deliveryFee, String currency) {
        JSONObject props = purchase(orderId, totalPrice, deliveryFee, currency);
        put(props, "referrer", referrer);
        EventTrackerUtils.track("Purchase details", props);
    }

    public void logGoogleAnalyticPurchaseAdditionalEvent(String orderId, String orderType, String typeOfPurchase,
                                                         Double totalPrice, String currency) {
        // null is passed as deliveryFee, so this event carries no delivery fee.
        JSONObject props = purchase(orderId, totalPrice, null, currency);
        put(props, "orderType", orderType);
        put(props, "typeOfPurchase", typeOfPurchase);
        EventTrackerUtils.track("Purchase order type", props);
    }

    public void logPurchaseCancelled(String orderId, Double totalPrice, Double deliveryFee, String currency) {
        EventTrackerUtils.track("Purchase cancelled", purchase(orderId, totalPrice, deliveryFee, currency));
    }

    /**
     * Shared property builder. A null deliveryFee is skipped here, and any other null value drops
     * its key, because JSONObject.put with null removes the mapping.
     */
    private JSONObject purchase(String orderId, Double totalPrice, Double deliveryFee, String currency) {
        JSONObject props = new JSONObject();
        put(props, "orderId", orderId);
        put(props, "total", totalPrice);
        if (deliveryFee != null) {
            put(props, "deliveryFee", deliveryFee);
        }
        put(props, "currency", currency);
        return props;
    }

    /**
     * org.json throws JSONException for a NaN or infinite Double such as a bad total; the error is
     * logged and only that key is missing, so tracking goes on.
     */
    private void put(JSONObject props, String key, Object value) {
        try {
            props.put(key, value);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }
}
