/*
 * Shows an animated logo while it loads the app config, gets a device location and fetches
 * delivery locations, then opens MainActivity once all three are ready. Each onResume asks for a
 * fresh config and starts a one-second polling Runnable. The config observer starts a
 * permission-checked location request, LocationSingleton callbacks feed handleLocation and
 * pushData, and the delivery-location observer builds the outgoing Intent. The poller navigates
 * once mIntent, mLocation and the stored config are all non-null, feeds a stub location if none
 * has arrived halfway through its tries, and shows a closing dialog when the tries run out.
 */
package ie.welvitec.welvitec_android;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import ie.welvitec.welvitec_android.databinding.ActivitySplashBinding;
import ie.welvitec.welvitec_android.features.main.model.AppConfigViewModel;
import ie.welvitec.welvitec_android.features.map.view.DeliveryLocationViewModel;
import ie.welvitec.welvitec_android.fragment.Workflows;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.LocationSingleton;
import ie.welvitec.welvitec_android.model.net.DataDeliveryDto;
import ie.welvitec.welvitec_android.presentation.SplashActivityPresenter;
import ie.welvitec.welvitec_android.presentation.view.SplashActivityMvpView;
import ie.welvitec.welvitec_android.util.GlobalLoginUtil;
import ie.welvitec.welvitec_android.util.InternetStateUtil;
import ie.welvitec.welvitec_android.util.LanguageSelectHelper;
import ie.welvitec.welvitec_android.util.NetworkStateReceiver;

import org.koin.java.KoinJavaComponent;

import permissions.dispatcher.PermissionRequest;

import timber.log.Timber;

public class SplashActivity extends BaseActivity
        implements LocationSingleton.FlipLocationListener, NetworkStateReceiver.NetworkStateCallback, SplashActivityMvpView {

    @InjectPresenter
    SplashActivityPresenter mMainPresenter;

    /**
     * Koin resolves these view models and helpers when the activity object is constructed, before
     * onCreate runs.
     */
    private final AppConfigViewModel appConfigViewModel = KoinJavaComponent.<AppConfigViewModel>inject(AppConfigViewModel.class).getValue();
    private final LanguageSelectHelper languageSelectHelper = KoinJavaComponent.<LanguageSelectHelper>inject(LanguageSelectHelper.class).getValue();

    private ActivitySplashBinding binding;

    protected AnimationDrawable mAnimationDrawable;

    /**
     * Number of polling ticks allowed; at RETRY_EVERY of 1000 ms this is about 30 seconds, and
     * half of it, 15, is when the stub location is used.
     */
    private final int TRIES_BEFORE_EXIT = 30;
    /**
     * Delay between polling ticks, in milliseconds, as passed to postDelayed.
     */
    private final int RETRY_EVERY = 1000;

    /**
     * Not reset in onResume, so ticks used before a pause still count after resuming.
     */
    private int mTriesCounter = 0;

    protected Location mLocation;

    /**
     * Single dialog slot: each show method dismisses the current dialog before replacing it.
     */
    MaterialDialog mErrorDialog;

    /**
     * Set by the first config success so later successes only re-check location state; saved
     * across recreation in onSaveInstanceState.
     */
    private boolean appConfigLoaded = false;

    /**
     * Stays null until delivery locations arrive; the poller will not navigate while it is null.
     */
    private Intent mIntent;
    private final DeliveryLocationViewModel deliveryLocationViewModel = KoinJavaComponent.<DeliveryLocationViewModel>inject(DeliveryLocationViewModel.class).getValue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        buildSizeAndPositionAnimationLogo();

        binding.animatedLogo.setBackgroundResource(R.drawable.logo_animation);
        mAnimationDrawable = (AnimationDrawable) binding.animatedLogo.getBackground();
        mAnimationDrawable.start();

        // Clearing the stored config means the poller's getAppConfig() != null check cannot pass
        // on a config left from an earlier run.
        AppSettings.getInstance().setAppConfig(null);
        AppSettings.getInstance().save();
        removeStoredSharedPreferencesData();

        appConfigViewModel.getGetAppConfigSuccess().observe(this, dto -> handleFetchAppConfig());
        // On failure the location flow is not started here, so unless a network callback supplies
        // a GPS fix, mLocation is filled by the poller's stub after half the tries.
        appConfigViewModel.getGetAppConfigFailure().observe(this, errorMessage -> {
            showErrorText(errorMessage);
            globalLogin();
        });

        deliveryLocationViewModel.getOnGetDeliveryLocationSuccess().observe(this, this::getDeliveryLocationSuccess);
    }

    /**
     * Runs on every config success, and each onResume requests a new config, so this can run
     * several times per launch.
     */
    private void handleFetchAppConfig() {
        languageSelectHelper.setAppLanguageIfNeeded(this);
        if (InternetStateUtil.hasNetwork(getApplicationContext())) {
            hideErrorText();
        }
        globalLogin();
        verifyAppConfigLoadedBehaviour();
    }

    private void verifyAppConfigLoadedBehaviour() {
        // The first success starts the permission-checked request. Later ones check, in order,
        // missing permission and then disabled service when location is required, and request a
        // location only when both are available.
        if (!appConfigLoaded) {
            appConfigLoaded = true;
            SplashActivityPermissionsDispatcher.getLocationWithPermissionCheck(this);
        } else {
            // we check if GPS and permission required and enabled, if not then we show error message
            if (isLocationRequired() && !LocationSingleton.getInstance().isPermissionEnabled()) {
                showErrorPermissionsLocationServices();
            } else  if (isLocationRequired() && !LocationSingleton.getInstance().isLocationServiceEnabled()) {
                showErrorLocationAvailable();
            } else if (LocationSingleton.getInstance().isPermissionEnabled() && LocationSingleton.getInstance().isLocationServiceEnabled()) {
                // otherwise, if permission and location service are available, we request the location
                LocationSingleton.getInstance().getLocation();
            }
        }
    }

    private void getDeliveryLocationSuccess(DataDeliveryDto dataDeliveryDto) {
        // A null result leaves mIntent unset, so the poller keeps waiting and may end in the exit
        // dialog.
        if (dataDeliveryDto != null) {
            mIntent = new Intent(this, MainActivity.class);
            mIntent.putExtra("skipPickupRestaurantScreen", dataDeliveryDto.isSkipToPickupRestaurantsScreenEnabled());
            mIntent.putExtra("skipDeliveryRestaurantScreen", dataDeliveryDto.isSkipToDeliveryRestaurantsScreenEnabled());
            // The address list is sent as a JSON string, and any pushMessage from the launching
            // intent is forwarded.
            mIntent.putExtra("listDeliveryAddresses", new Gson().toJson(dataDeliveryDto.getDeliveryLocations()));
            final String notificationMessage = getIntent().getStringExtra("pushMessage");
            mIntent.putExtra("pushMessage", notificationMessage);
        }
    }

    private void removeStoredSharedPreferencesData() {
        // The presenter may have no preferences object; the stored data is cleared only when one
        // exists.
        if (mMainPresenter.getPreferences() != null) {
            mMainPresenter.getPreferences().removeStoredSharedPreferencesData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        languageSelectHelper.setAppLanguageIfNeeded(this);

        appConfigViewModel.updateAppConfig();

       // Polling starts on each resume; onPause removes every pending callback, so each resume
       // starts one fresh chain.
       mHandlerNavigation.post(mPeriodicCheck);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        // Location callbacks and the poller stop while paused, so navigation cannot fire from the
        // background.
        LocationSingleton.getInstance().deleteListener(this);
        mHandlerNavigation.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocationSingleton.getInstance().deleteListener(this);
    }

    private void globalLogin() {
        // Only on first start, and only when non-empty cookies exist, are the cookies and login
        // time copied into AppSettings and saved.
        if (AppSettings.getInstance().isApplicationFirstStart()) {
            String globalCookies = GlobalLoginUtil.getGlobalCookies(getApplicationContext());
            if (globalCookies != null && !globalCookies.isEmpty()) {
                AppSettings.getInstance().setCookie(globalCookies);
                AppSettings.getInstance().setmTimeLogin(System.currentTimeMillis());
                AppSettings.getInstance().save();
            }
        }
    }

    private void buildSizeAndPositionAnimationLogo() {
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // The logo is square with its side a fraction of screen width; for example a 1080 px wide
        // screen and a fraction of 0.5 give 540 x 540.
        int width = (int) (displayMetrics.widthPixels * AppSettings.PART_OF_SCREEN_FOR_SIZE_ANIMATION_LOGO);
        int height = width;

        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        binding.animatedLogo.setLayoutParams(layoutParams);
        // The error text's top margin is the logo's top and bottom margins plus the logo height.
        int logoMargin = getResources().getDimensionPixelSize(R.dimen.margin_Top_Logo_Splash)
                + getResources().getDimensionPixelSize(R.dimen.margin_Bottom_Logo_Splash) + binding.logo.getHeight();
        // The cast assumes the error text sits in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.noConnection.getLayoutParams();
        params.setMargins(0, logoMargin, 0, 0);
    }

    /**
     * The listener is registered before the Play Services check so it is already in place for any
     * callback that check leads to.
     */
    public void connectToLocationSingleton() {
        LocationSingleton.getInstance().addLocationListener(this);
        LocationSingleton.checkPlayServices(this);
    }

    /**
     * A null location is ignored and the last known location is left unchanged.
     */
    private void pushData(Location loc) {
        if (loc == null)
            return;

        mLocation = loc;
        AppSettings.getInstance().setLastLocation(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));

        // The delivery request is sent at most once while online. The flag becomes true only if
        // the network was up, so an offline attempt is repeated on the next location or on network
        // reconnect.
        if (mWasSendRequest) {
            return;
        }
        deliveryLocationViewModel.getDeliveryLocation(loc.getLatitude(), loc.getLongitude());

        mWasSendRequest = InternetStateUtil.hasNetwork(getApplicationContext());
    }

    @Override
    public void onLocationChanged(Location loc) {
        handleLocation(loc);
    }

    private void handleLocation(Location loc) {
        Timber.d("loc: " + loc);
        // A null location or one whose provider is "STUB" is treated as location not available.
        if (loc == null || loc.getProvider().equals("STUB")) {
            onLocationConnectFailed(LocationSingleton.Error.ERROR_LOCATION_NOT_AVAILABLE);
            return;
        }

        pushData(loc);
        if (InternetStateUtil.hasNetwork(getApplicationContext())) {
            hideErrorText();
            // Once a location arrives while online, updates are no longer needed; offline, the
            // listener stays so a later update can resend the request.
            LocationSingleton.getInstance().deleteListener(this);
        } else {
            showErrorText(R.string.No_Internet_Connection);
        }

        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
    }

    protected boolean mWasErrorMessage;
    protected boolean mWasSendRequest;

    @Override
    public void onLocationConnectFailed(LocationSingleton.Error err) {
        Timber.d("err: " + err);
        // Only the first failure in a streak is handled; onLocationConnectResumed clears the flag.
        if (mWasErrorMessage) {
            return;
        }

        switch (err) {
            // A missing-permission error only closes the current dialog.
            case ERROR_LOCATION_PERMITS_NOT_INCLUDED: {
                if (mErrorDialog != null) {
                    mErrorDialog.dismiss();
                }
            }
            break;

            case ERROR_GOOGLE_CLIENT_CONNECTION_FAILED: {
                showErrorLocationAvailable();
            }
            break;

            case ERROR_LOCATION_NOT_AVAILABLE: {
                showErrorLocationAvailable();
            }
            break;
        }

        // Set after any error value, including ones with no case above.
        mWasErrorMessage = true;
    }

    @Override
    public void onLocationConnectResumed() {
        mWasErrorMessage = false;
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
    }

    private void showErrorText(int resource) {
        binding.noConnection.setVisibility(View.VISIBLE);
        binding.noConnection.setText(resource);
    }

    private void hideErrorText() {
        // INVISIBLE keeps the view's space so the layout does not shift.
        binding.noConnection.setVisibility(View.INVISIBLE);
    }

    private void navigateToTheMainScreen() {

        // Called only from the poller once the intent, location and config all exist.
        mAnimationDrawable.stop();

        startActivity(mIntent);
        finish();
    }

    private final Handler mHandlerNavigation = new Handler();

    private final Runnable mPeriodicCheck = new Runnable() {
        @Override
        public void run() {
            if (mTriesCounter < TRIES_BEFORE_EXIT) {

                // While an error dialog is showing, the counter restarts, becoming 1 after the
                // increment below, so time spent in a dialog does not use up tries.
                if (mErrorDialog != null && mErrorDialog.isShowing()) {
                    mTriesCounter = 0;
                }
                mTriesCounter++;

                // The counter first exceeds 15 on the 16th tick, about 16 seconds in; the stub
                // then goes through the normal location path.
                if (mTriesCounter > TRIES_BEFORE_EXIT / 2 && mLocation == null) {
                    onLocationChanged(AppSettings.DUBLIN_LOCATION_STUB);
                }

                if (mIntent != null && mLocation != null && AppSettings.getInstance().getAppConfig() != null) {
                    navigateToTheMainScreen();
                }
                // The tick queued after navigating is removed by onPause when the activity
                // finishes.
                mHandlerNavigation.postDelayed(this, RETRY_EVERY);
            } else {
                // Reached on the 31st run, when the counter is 30; nothing is rescheduled, so
                // polling ends here.
                showNoInternetConnectionErrorDialog();
            }
        }
    };

    private void showNoInternetConnectionErrorDialog() {
        // The dialog cannot be cancelled, so OK, which closes the activity, is the only way out.
        new MaterialDialog.Builder(this)
                .title(R.string.Alert)
                .content(R.string.Issues_with_network_try_to_restart_the_app)
                .positiveText(getResources().getString(R.string.OK))
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .autoDismiss(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void onUnauthorized() {
        // do nothing, don't need to care about unauthorised here
    }

    void getLocation() {
        connectToLocationSingleton();
    }

    /**
     * The request object is not used; the settings dialog or stub path is taken instead.
     */
    void showRationaleForLocation(PermissionRequest request) {
        showErrorPermissionsLocationServices();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to the dispatcher, which starts location only if the permission was
        // granted.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showErrorPermissionsLocationServices() {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        // when app not require location and we have not got location we have to create fake location
        if (!isLocationRequired()) {
            handleLocation(AppSettings.DUBLIN_LOCATION_STUB);
            return;
        }
        // This dialog closes only through Open Settings or Exit; Exit closes the activity.
        mErrorDialog = new MaterialDialog.Builder(this)
                .title(R.string.Turn_on_Location_Services)
                .content(R.string.Please_enable_permissions_for_Location_Services_in_your_settings_to_continue)
                .positiveText(R.string.Open_Settings)
                .onPositive((dialog, which) -> {
                    Workflows.openLocationSettings(SplashActivity.this);
                    mErrorDialog.dismiss();
                })
                .negativeText(R.string.exit)
                .onNegative((dialog, which) -> finish())
                .autoDismiss(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    private void showErrorLocationAvailable() {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }

        // when app not require location and we have not got location we have to create fake location
        if (!isLocationRequired()) {
            handleLocation(AppSettings.DUBLIN_LOCATION_STUB);
            return;
        }

        // The positive button opens location settings without dismissing, so the dialog stays
        // until handleLocation, onLocationConnectResumed, onPause or another error dialog
        // dismisses it.
        mErrorDialog = new MaterialDialog.Builder(this)
                .title(R.string.Turn_on_Location_Services)
                .content(getString(R.string.Please_enable_Location_Services_in_your_settings_to_continue, getString(R.string.app_name)))
                .positiveText(R.string.Open_Settings)
                .onPositive((dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .autoDismiss(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeping this flag after recreation means a later config success does not start the
        // permission request again.
        outState.putBoolean("app_config_loaded", appConfigLoaded);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        appConfigLoaded  = savedInstanceState.getBoolean("app_config_loaded", false);
    }

    @Override
    void onNetworkConnectedDetected() {
        hideErrorText();
        // Only an existing GPS fix is pushed; pushData then sends the delivery request if one was
        // not sent while online.
        if (LocationSingleton.getInstance().isGPSLocationExist()) {
            pushData(LocationSingleton.getInstance().getLocation());
        }
    }

    @Override
    void onNetworkConnectionNotDetected() {
        showErrorText(R.string.No_Internet_Connection);
    }
}
