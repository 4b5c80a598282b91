/*
 * Holds developer overrides: which server base URL to use, a custom wlid value, an editable copy
 * of the app config, a fixed test location and two screen-skip flags. The three server flags act
 * as one choice, because each setServer...Enable method turns one on and the other two off.
 * getServerUrl reads them in the order custom, production, development. defaultOptions is the only
 * way to create an instance. The config copy and the coordinates are filled lazily from
 * AppSettings and LocationSingleton the first time they are read.
 */
package ie.welvitec.welvitec_android.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;

public class DeveloperOptions {
    /**
     * Fixed base URLs that getServerUrl returns when the custom server is not in use.
     */
    private static final String serverUrlDev = "https://dev.app-server.example/";
    private static final String serverUrlProd = "https://api.app-server.example/";

    private String serverUrlCustom;
    private int wlidCustom;
    private AppConfigDTO devAppConfig;

    private double latitude;
    private double longitude;

    private boolean serverCustomEnable;
    private boolean serverDevEnable;
    private boolean serverProdEnable;
    private boolean wlidDefaultEnable;
    private boolean configurationDefaultEnable;
    private boolean customLocationEnable;

    private boolean skipToDeliveryRestaurantsScreen;
    private boolean skipToPickupRestaurantsScreen;


    /**
     * With the constructor private, every instance comes from here and starts on production with
     * the default wlid and configuration enabled; all other flags and numbers keep Java's defaults
     * of false and 0.
     */
    public static DeveloperOptions defaultOptions() {
        DeveloperOptions options = new DeveloperOptions();
        options.setServerProdEnable();
        options.setWlidDefaultEnable(true);
        options.setConfigurationDefaultEnable(true);

        return options;
    }

    private DeveloperOptions() {

    }

    public String getServerUrl() {
        // A custom URL wins only when custom is chosen and the URL is non-empty. If custom is
        // chosen but empty, the call falls through to the development URL, because choosing custom
        // has turned production off.
        if (serverCustomEnable && !TextUtils.isEmpty(serverUrlCustom)) {
            return this.serverUrlCustom;
        } else if (serverProdEnable) {
            return serverUrlProd;
        } else {
            return serverUrlDev;
        }
    }

    public String getServerUrlDev() {
        return serverUrlDev;
    }

    public String getServerUrlProd() {
        return serverUrlProd;
    }

    public String getServerUrlCustom() {
        return this.serverUrlCustom == null ? "http://" : this.serverUrlCustom;
    }

    public void setServerUrlCustom(String serverUrlCustom) {
        this.serverUrlCustom = serverUrlCustom;
    }

    public boolean isServerProdEnable() {
        return serverProdEnable;
    }

    public void setServerProdEnable() {
        this.serverCustomEnable = false;
        this.serverDevEnable = false;
        this.serverProdEnable = true;
    }

    public boolean isServerDevEnable() {
        return serverDevEnable;
    }

    public void setServerDevEnable() {
        this.serverCustomEnable = false;
        this.serverDevEnable = true;
        this.serverProdEnable = false;
    }

    public boolean isServerCustomEnable(){
        return serverCustomEnable;
    }

    public void setServerCustomEnable() {
        this.serverCustomEnable = true;
        this.serverDevEnable = false;
        this.serverProdEnable = false;
    }

    public int getWlidCustom() {
        return wlidCustom;
    }

    public void setWlidCustom(int wlidCustom) {
        this.wlidCustom = wlidCustom;
    }

    public boolean isWlidDefaultEnable() {
        return wlidDefaultEnable;
    }

    public void setWlidDefaultEnable(boolean wlidDefaultEnable) {
        this.wlidDefaultEnable = wlidDefaultEnable;
    }

    public boolean isConfigurationDefaultEnable() {
        return configurationDefaultEnable;
    }

    public void setConfigurationDefaultEnable(boolean configurationDefaultEnable) {
        this.configurationDefaultEnable = configurationDefaultEnable;
    }

    public AppConfigDTO getDevAppConfig() {
        if (devAppConfig == null) {
            // a copy of the server config, so that editing it leaves the server config as it is
            Gson gson = new Gson();
            // The JSON round trip gives a separate deep copy. It is made only once, so later
            // changes to AppSettings' config do not show here until setDevAppConfig replaces the
            // copy.
            devAppConfig = gson.fromJson(gson.toJson(AppSettings.getInstance().appConfig), AppConfigDTO.class);
        }
        return devAppConfig;
    }

    public void setDevAppConfig(AppConfigDTO devAppConfig) {
        this.devAppConfig = devAppConfig;
    }

    public boolean isSkipToDeliveryRestaurantsScreen() {
        return skipToDeliveryRestaurantsScreen;
    }

    public void setSkipToDeliveryRestaurantsScreen(boolean skipToDeliveryRestaurantsScreen) {
        this.skipToDeliveryRestaurantsScreen = skipToDeliveryRestaurantsScreen;
    }

    public boolean isSkipToPickupRestaurantsScreen() {
        return skipToPickupRestaurantsScreen;
    }

    public void setSkipToPickupRestaurantsScreen(boolean skipToPickupRestaurantsScreen) {
        this.skipToPickupRestaurantsScreen = skipToPickupRestaurantsScreen;
    }

    public boolean isCustomLocationEnable() {
        return customLocationEnable;
    }

    public void setCustomLocationEnable(boolean customLocationEnable) {
        this.customLocationEnable = customLocationEnable;
    }

    public double getLatitude() {
        // A value of 0 counts as not yet set. The first such read takes the current latitude from
        // LocationSingleton, which falls back to the last stored location when there is no fix.
        if (latitude == 0) {
            latitude = LocationSingleton.getInstance().getLocation().getLatitude();
        }

        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        // Filled lazily in the same way as getLatitude but independently, so the two values can
        // come from different readings.
        if (longitude == 0) {
            longitude = LocationSingleton.getInstance().getLocation().getLongitude();
        }
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
