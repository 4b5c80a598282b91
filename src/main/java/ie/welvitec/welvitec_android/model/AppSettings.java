/*
 * Holds process-wide app state in one lazily created singleton: login data, device and push
 * identifiers, activity lifecycle flags, map state, the selected delivery address, developer
 * options and the server-supplied app configuration. init must run before restore, save or
 * getApplicationContext, because each reads the stored context. restore loads fields from a
 * private SharedPreferences file and save writes them back with the same keys. The stored
 * configuration feeds the contact form choice, the map boundary check, feature flags and
 * category-based string formatting. Account details and the white-label id can also be pushed to
 * Intercom as custom user attributes.
 */
package ie.welvitec.welvitec_android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import ie.welvitec.welvitec_android.data.dto.account.AccountDetailDTO;
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.SavedDeliveryLocation;
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.util.HashMap;
import java.util.Locale;

import timber.log.Timber;

public class AppSettings {

    public static final String INTERCOM_PHONE = "phone";
    public static final String INTERCOM_EMAIL = "email";
    public static final String INTERCOM_NAME = "name";
    public static final String INTERCOM_WELVITEC_ID = "welvitecUserId";
    public static final String INTERCOM_WLID = "whiteLabelId";

    public static final String IRELAND_NUMBER_START_FORMAT = "08";
    public static final String NUMBER_FORMAT = "#00";
    public static final String INTERNATIONAL_NUMBER_START_FORMAT = "+353";
    public static final int USER_ZOOM_MAP = 18;
    public static final int DEFAULT_ZOOM_MAP = 14;
    public static final int STEP_COUNT_LOAD_RESTAURANT = 100;
    /**
     * Fallback point that getLastLocation returns while no real location has been set. It is
     * filled in the static block below because Location only takes coordinates through setters.
     */
    public static final Location DUBLIN_LOCATION_STUB;
    public final static String ARG_ISO_CURRENCY_CODE_KEY ="arg.iso.currency.code";

    static {
        DUBLIN_LOCATION_STUB = new Location("DUBLIN_STUB");
        DUBLIN_LOCATION_STUB.setLongitude(-6.248268);
        DUBLIN_LOCATION_STUB.setLatitude(53.348069);
    }

    public boolean isBackstackNavToRestaurantList() {
        return mIsBackstackNavToRestaurantList;
    }

    public void setBackstackNavToRestaurantList(boolean mIsBackstackNavToRestaurantList) {
        this.mIsBackstackNavToRestaurantList = mIsBackstackNavToRestaurantList;
    }


    /**
     * Pairs each cookie-handling mode with an Integer code; nothing in this class reads it.
     */
    public enum CookieManagement {
        DEFAULT(0),
        GDPR_COMPLIANCE(1);

        private final Integer value;

        CookieManagement(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }

    public enum ContactForm{
        NONE,
        EMAL,
        INTERCOM,
        WEBVIEW
    }

    /**
     * Feature flags that the server lists by name; toString yields that name so IsEnabled can
     * match it against the config's feature list.
     */
    public enum Feature {
        GDPR("enable-gdpr-cookies");

        private final String serverName;

        Feature(String serverName) {
            this.serverName = serverName;
        }

        @Override
        public String toString() {
            return serverName;
        }
    }

    /**
     * Created on first use by getInstance. Every static helper here goes through it.
     */
    private static AppSettings INSTANCE;

    private boolean mIsBackstackNavToRestaurantList = false;

    protected Context mContext;
    private String mGCMId;
    private int mAppVersion;
    private String mDeviceId;
    private LatLng mLastLocation;
    private String mCookie;
    private long mTimeLogin;

    private String mLoginToken;

    private boolean mMainActivityDestroyed;
    private boolean mMainActivityPaused;

    private boolean applicationFirstStart;
    private AccountDetailDTO accountDetailDTO;
    private float mCurrentZoomMap = DEFAULT_ZOOM_MAP;
    private long mTimeForUpdateDetails = 0;
    private ContactForm  mContactForm;
    /**
     * Config as parsed from preferences or set by setAppConfig. Several methods read this field
     * directly, so the developer override returned by getAppConfig does not reach them.
     */
    AppConfigDTO appConfig;

    private SavedDeliveryLocation currentAddress;
    private DeliveryAddressDto deprecatedCurrentAddress;

    private String mUserLocale;

    private long mLastTimeChangingBasket;

    private boolean mRestaurantsWasLoaded;

    /**
     * Built only by updateAllowedMapTerritoryBounds, so it stays null until a config has been
     * restored or saved; while null, isWithinAppBoundary returns false.
     */
    private LatLngBounds mapBounds;

    private DeveloperOptions mDeveloperOptions;

    private AppSettings() {

    }

    /**
     * The null check is repeated inside the lock so that two threads that both saw null create
     * only one instance.
     */
    public static AppSettings getInstance() {
        if (INSTANCE == null) {
            synchronized (AppSettings.class) {
                if (INSTANCE == null) {

                    INSTANCE = new AppSettings();
                }
            }
        }
        return INSTANCE;
    }

    public void setUserLocale(String locale){
        mUserLocale = locale;
    }

    public String getUserLocale(){
        return mUserLocale;
    }

    /**
     * Returns false when no config is loaded. Otherwise the flag's server name is looked up in the
     * config's feature list; for example GDPR is on only if that list contains
     * "enable-gdpr-cookies".
     */
    public static boolean IsEnabled(Feature feature) {
        AppConfigDTO appConfigDTO = AppSettings.getInstance().appConfig;
        return appConfigDTO != null && appConfigDTO.getFeatures().contains(feature.toString());
    }

    public static boolean IsWithinAppBoundary(LatLng mapCenter) {
        return AppSettings.getInstance().isWithinAppBoundary(mapCenter);
    }

    /**
     * Preference keys shared by restore and save. At use, PREF_NAME gets the package name as a
     * prefix, and the first-start key is also prefixed with the package name.
     */
    public static class Param {
        public static final String PREF_NAME = AppSettings.class.getName() + "_preference";
        public static final String GCM_ID = "gcmId";
        public static final String CONFIG_EXIST = "config_exist";
        public static final String CONFIG_KEY = "config_key";
        public static final String APP_VERSION = "appVersion";
        public static final String LOADED_FIRST_RESTAURANTS = "firstResstaurantsLoaded";
        public static final String LOGIN_COOKIE = "cookie";
        public static final String TIME_LOGIN = "timelogin";
        public static final String APPLICATION_FIRST_START = "applicationFirstStart";
        public static final String MAIN_ACTIVITY_STOPPED = "mainActivityStopped";
        public static final String MAIN_ACTIVITY_PAUSED = "mainActivityPaused";
        public static final String LOGIN_TOKEN = "apnToken";
        public static final String TIME_CHANGIG_BASKET = "timeChangindBasket";
        public static final String USER_LOCALE = "user_locale";
        private static final String KEY_DEVELOPER_OPTIONS = "developer_options";
    }

    /**
     * Stores the context, then loads persisted values right away, so every getter reflects stored
     * data after this call.
     */
    public void init(Context context) {
        mContext = context;

        restore();
    }
    public DeveloperOptions getDeveloperOptions() { return mDeveloperOptions; }
    public void setDeveloperOptions(DeveloperOptions options) { mDeveloperOptions = options; }

    public long getTimeForUpdateDetails() {
        return mTimeForUpdateDetails;
    }

    public void setTimeForUpdateDetails(long mTimeForUpdateDetecils) {
        this.mTimeForUpdateDetails = mTimeForUpdateDetecils;
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    /**
     * Defaults for a fresh install: no push id, app version -1, empty cookie and token, login time
     * 0, the device's language as locale, and the activity flags read as destroyed and paused. The
     * device id is read from the system on every restore and is never written by save.
     */
    public void restore() {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getApplicationContext().getPackageName() + Param.PREF_NAME, Context.MODE_PRIVATE);
        mGCMId = prefs.getString(Param.GCM_ID, null);
        mAppVersion = prefs.getInt(Param.APP_VERSION, -1);
        mCookie = prefs.getString(Param.LOGIN_COOKIE, "");
        mTimeLogin = prefs.getLong(Param.TIME_LOGIN, 0);
        mLoginToken = prefs.getString(Param.LOGIN_TOKEN, "");
        mUserLocale = prefs.getString(Param.USER_LOCALE, Locale.getDefault().getLanguage());

        mDeviceId =
                Settings.Secure.getString(mContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

        mRestaurantsWasLoaded = prefs.getBoolean(Param.LOADED_FIRST_RESTAURANTS, false);
        mMainActivityDestroyed = prefs.getBoolean(Param.MAIN_ACTIVITY_STOPPED, true);
        mMainActivityPaused = prefs.getBoolean(Param.MAIN_ACTIVITY_PAUSED, true);
        // Reads true until save has run once, because save always writes false under this key.
        applicationFirstStart = prefs.getBoolean(mContext.getPackageName() +Param.APPLICATION_FIRST_START, true);
        mLastTimeChangingBasket = prefs.getLong(Param.TIME_CHANGIG_BASKET, 0);
        String devOptionString = prefs.getString(Param.KEY_DEVELOPER_OPTIONS, "");
        // With nothing stored, the default developer options are used, so mDeveloperOptions is not
        // null after restore.
        if(!TextUtils.isEmpty(devOptionString)){
            mDeveloperOptions = new Gson().fromJson(devOptionString, DeveloperOptions.class);
        } else {
            mDeveloperOptions = DeveloperOptions.defaultOptions();
        }
        Gson gson = new Gson();
        String configString = prefs.getString(Param.CONFIG_KEY,"");
        // A stored config sets the contact form and map bounds. Without one, the contact form
        // falls back to NONE and mapBounds keeps its earlier value.
        if (!TextUtils.isEmpty(configString)) {
            appConfig = gson.fromJson(configString, AppConfigDTO.class);
            setContactFormById(appConfig.getContactFormType());
            updateAllowedMapTerritoryBounds();
        } else {
            setContactFormById(0);
        }

    }

    public long getLastTimeChangingBasket() {
        return mLastTimeChangingBasket;
    }

    public void setLastTimeChangingBasket(long mLastTimeChangingBasket) {
        this.mLastTimeChangingBasket = mLastTimeChangingBasket;
    }

    public String getmLoginToken() {
        return mLoginToken;
    }

    public void setmLoginToken(String mLoginToken) {
        this.mLoginToken = mLoginToken;
    }

    public float getmCurrentZoomMap() {
        return mCurrentZoomMap;
    }

    public void setCurrentZoomMap(float mCurrentZoomMap) {
        this.mCurrentZoomMap = mCurrentZoomMap;
    }

    /**
     * Writes the same keys that restore reads and commits them with apply, so the write finishes
     * in the background. The bounds are rebuilt here because setAppConfig does not rebuild them.
     */
    public void save() {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getApplicationContext().getPackageName() + Param.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(Param.GCM_ID, mGCMId);
        edit.putInt(Param.APP_VERSION, mAppVersion);
        edit.putString(Param.LOGIN_COOKIE, mCookie);
        edit.putLong(Param.TIME_LOGIN, mTimeLogin);
        edit.putString(Param.LOGIN_TOKEN, mLoginToken);
        edit.putString(Param.USER_LOCALE, mUserLocale);
        edit.putBoolean(Param.LOADED_FIRST_RESTAURANTS, mRestaurantsWasLoaded);
        edit.putBoolean(Param.MAIN_ACTIVITY_STOPPED, mMainActivityDestroyed);
        edit.putBoolean(Param.MAIN_ACTIVITY_PAUSED, mMainActivityPaused);
        // From this point on, isApplicationFirstStart returns false after the next restore.
        edit.putBoolean(mContext.getPackageName() + Param.APPLICATION_FIRST_START, false);
        edit.putLong(Param.TIME_CHANGIG_BASKET, mLastTimeChangingBasket);
        if (mDeveloperOptions != null) {
            String options = new Gson().toJson(mDeveloperOptions);
            edit.putString(Param.KEY_DEVELOPER_OPTIONS, options);
        } else {
            // Writing an empty string makes the next restore fall back to the default developer
            // options.
            edit.putString(Param.KEY_DEVELOPER_OPTIONS, "");
        }
        edit.putBoolean(Param.CONFIG_EXIST, appConfig != null);
        if (appConfig != null) {
            edit.putString(Param.CONFIG_KEY,(new Gson()).toJson(appConfig));
            updateAllowedMapTerritoryBounds();
        }
        edit.apply();
    }

    /**
     * Must only run while appConfig is non-null; both callers check this first. The corners are
     * the config's minimum and maximum latitude and longitude.
     */
    private void updateAllowedMapTerritoryBounds() {
        mapBounds = new LatLngBounds(
                new LatLng(appConfig.getMapBoundryMinLatitude().floatValue(), appConfig.getMapBoundryMinLongitude().floatValue()),
                new LatLng(appConfig.getMapBoundryMaxLatitude().floatValue(), appConfig.getMapBoundryMaxLongitude().floatValue()));
    }

    /**
     * Never returns null. With no stored location, a new LatLng is built from the fallback point
     * on each call.
     */
    public LatLng getLastLocation() {
        if (mLastLocation != null) {
            return mLastLocation;
        } else {
            return new LatLng(DUBLIN_LOCATION_STUB.getLatitude(), DUBLIN_LOCATION_STUB.getLongitude());
        }
    }

    /**
     * Null is ignored and only logged, so once a location has been set it cannot be cleared.
     */
    public void setLastLocation(LatLng loc) {
        if (loc != null) {
            mLastLocation = loc;
        } else {
            Timber.w("Trying to set Location to null");
        }
    }

    public boolean isApplicationFirstStart() {
        return applicationFirstStart;
    }

    public boolean isMainActivityDestroyed() {
        return mMainActivityDestroyed;
    }

    public void setMainActivityDestroyed(boolean mMainActivityDestroyed) {
        this.mMainActivityDestroyed = mMainActivityDestroyed;
    }

    public boolean isMainActivityPaused() {
        return mMainActivityPaused;
    }

    public void setMainActivityPaused(boolean mMainActivityPaused) {
        this.mMainActivityPaused = mMainActivityPaused;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getGCMId() {
        return mGCMId;
    }

    public void setGCMId(String mGCMId) {
        this.mGCMId = mGCMId;
    }

    public int getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(int mAppVersion) {
        this.mAppVersion = mAppVersion;
    }

    public String getCookie() {
        return mCookie;
    }

    public void setCookie(String mCookie) {
        this.mCookie = mCookie;
    }

    public long getmTimeLogin() {
        return mTimeLogin;
    }

    public void setmTimeLogin(long mTimeLogin) {
        this.mTimeLogin = mTimeLogin;
    }

    public void setUserAccountDetails(AccountDetailDTO accountDetailDTO) {
        this.accountDetailDTO = accountDetailDTO;
    }

    public AccountDetailDTO getUserAccountDetails() {
        return this.accountDetailDTO;
    }

    /**
     * The developer config is returned only when the developer options turn off the default
     * configuration and supply a config; in every other case the stored one is returned.
     */
    public AppConfigDTO getAppConfig() {
        if(mDeveloperOptions != null && !mDeveloperOptions.isConfigurationDefaultEnable() && mDeveloperOptions.getDevAppConfig() != null ){
            return mDeveloperOptions.getDevAppConfig();
        }
        return appConfig;
    }

    /**
     * Assigns unless the current value equals the argument. A null argument clears a non-null
     * config, since equals(null) is false. Contact form and map bounds are not recomputed here;
     * map bounds follow on the next save.
     */
    public void setAppConfig(AppConfigDTO appConfig) {
        if(this.appConfig == null || !this.appConfig.equals(appConfig)) {
            this.appConfig = appConfig;
        }
    }

    public ContactForm getContactForm() {
        return mContactForm;
    }

    public void setContactForm(ContactForm mContactForm) {
        this.mContactForm = mContactForm;
    }

    /**
     * Maps server codes to forms: 0 gives NONE, 1 EMAL, 2 INTERCOM, 3 WEBVIEW. Null or any other
     * code also gives NONE.
     */
    public void setContactFormById(Integer id) {
        if (id == null) {
            mContactForm = ContactForm.NONE;
            return;
        }
        switch (id) {
            case 0:
                mContactForm = ContactForm.NONE;
                break;
            case 1:
                mContactForm = ContactForm.EMAL;
                break;
            case 2:
                mContactForm = ContactForm.INTERCOM;
                break;
            case 3:
                mContactForm = ContactForm.WEBVIEW;
                break;
            default:
                mContactForm = ContactForm.NONE;
                break;
        }

    }

    /**
     * Returns 1805 unless isTestWlid is true. In that case a non-zero custom id from the developer
     * options wins, provided the default white-label id is turned off there.
     */
    public int getWhiteLabelId() {

        if(!isTestWlid()){
            return 1805;
        }

        DeveloperOptions dOptions = mDeveloperOptions;
        if (dOptions != null && !dOptions.isWlidDefaultEnable() && dOptions.getWlidCustom() != 0)
            return dOptions.getWlidCustom();

        return 1805;
    }

    private boolean isTestWlid() {
        return false;
    }

    /**
     * Reads the stored config directly and does not guard against null, so a config must be loaded
     * first.
     */
    public String getCountryCode() {
        return appConfig.getCountryCode();
    }

    public SavedDeliveryLocation getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(SavedDeliveryLocation currentAddress) {
        this.currentAddress = currentAddress;
    }

    public DeliveryAddressDto getDeprecatedCurrentAddress() {
        return deprecatedCurrentAddress;
    }

    public void setDeprecatedCurrentAddress(DeliveryAddressDto deliveryAddressDto) {
        this.deprecatedCurrentAddress = deliveryAddressDto;
    }

    /**
     * Guards mRestaurantsWasLoaded. It is public so that callers can hold it around their own
     * steps.
     */
    public static final Object restaurantsWasLoadedLock = new Object();

    public boolean isRestaurantsWasLoaded(){
        synchronized (restaurantsWasLoadedLock) {
            return mRestaurantsWasLoaded;
        }
    }

    public void setRestaurantsWasLoaded(boolean wasLoad){
        synchronized (restaurantsWasLoadedLock) {
            mRestaurantsWasLoaded = wasLoad;
        }
    }

    /**
     * Runs both actions while holding the lock. Another thread using the lock cannot read the flag
     * between preAction, the change and postAction.
     */
    public void setRestaurantsWasLoaded(boolean wasLoad, Runnable preAction, Runnable postAction){
        synchronized (restaurantsWasLoadedLock) {
            if(preAction != null){
                preAction.run();
            }
            mRestaurantsWasLoaded = wasLoad;
            if(postAction != null){
                postAction.run();
            }
        }
    }

    public static final long MAX_HOURS_DIFFERENCE_FOR_CLEARING_BASKET = 12;
    public static final float PART_OF_SCREEN_FOR_SIZE_ANIMATION_LOGO = 0.5f;

    /**
     * False if bounds are not yet built or the point is null. The bounds include their edges.
     */
    public boolean isWithinAppBoundary(LatLng latLng) {
        return mapBounds != null && latLng != null && mapBounds.contains(latLng);
    }

    /**
     * Pushes all five attributes. Every key except the white-label id needs account details to be
     * set, since they are read from getUserAccountDetails.
     */
    public void updateIntercomParamsOnServer() {
        updateIntercomParamsOnServer(new String[] {
                INTERCOM_PHONE,
                INTERCOM_EMAIL,
                INTERCOM_NAME,
                INTERCOM_WELVITEC_ID,
                INTERCOM_WLID
        });
    }

    /**
     * Unknown keys are skipped, and a repeated key just overwrites its map entry. The map is sent
     * in a single updateUser call even when it is empty.
     */
    public void updateIntercomParamsOnServer(String[] keys) {
        HashMap<String, String> attributes = new HashMap<>();

        for(String key : keys) {
            switch (key){
                case INTERCOM_PHONE:
                    attributes.put(INTERCOM_PHONE,
                            getUserAccountDetails().getPhoneNumber());
                    Timber.i("INTERCOM_PHONE added");
                    break;
                case INTERCOM_EMAIL:
                    attributes.put(INTERCOM_EMAIL,
                            getUserAccountDetails().getEmailAddress());
                    Timber.i("INTERCOM_EMAIL added");
                    break;
                case INTERCOM_NAME:
                    attributes.put(INTERCOM_NAME,
                            getUserAccountDetails().getCustomerName());
                    Timber.i("INTERCOM_NAME added");
                    break;
                case INTERCOM_WELVITEC_ID:
                    attributes.put(INTERCOM_WELVITEC_ID,
                            String.valueOf(getUserAccountDetails().getUserId()));
                    Timber.i("INTERCOM_WELVITEC_ID added");
                    break;
                case INTERCOM_WLID:
                    attributes.put(INTERCOM_WLID,
                            String.valueOf(getWhiteLabelId()));
                    Timber.i("INTERCOM_WLID added");
                    break;
            }
        }

        Intercom.client().updateUser(
                new UserAttributes.Builder()
                        .withCustomAttributes(attributes)
                        .build());
        Timber.i("INTERCOM params updated");
    }

    /**
     * Chooses the word to put in the format string by config category: no config or category 0
     * uses def, 1 uses cat1, 2 uses cat2, and any other category returns "". For example, "Order
     * from %s" with category 2 and cat2 "shop" gives "Order from shop".
     */
    public String convertString(String message, String def, String cat1, String cat2) {
        if (appConfig == null) {
            return String.format(message, def);
        }
        if (appConfig.getCategory() == 0) {
            return String.format(message, def);
        } else if (appConfig.getCategory() == 1) {
            return String.format(message, cat1);
        } else if (appConfig.getCategory() == 2) {
            return String.format(message, cat2);
        }
        return "";
    }

    /**
     * Same category choice as the shorter overload, but arg and num are passed as the second and
     * third format arguments. For example, "%s: %s %.2f" with def "Total", arg "EUR" and num 9.5
     * under category 0 gives "Total: EUR 9.50".
     */
    public String convertString(
            String message, String def, String cat1, String cat2, String arg, Double num) {
        if (appConfig == null) {
            return String.format(message, def, arg, num);
        }
        if (appConfig.getCategory() == 0) {
            return String.format(message, def, arg, num);
        } else if (appConfig.getCategory() == 1) {
            return String.format(message, cat1, arg, num);
        } else if (appConfig.getCategory() == 2) {
            return String.format(message, cat2, arg, num);
        }
        return "";
    }
}
