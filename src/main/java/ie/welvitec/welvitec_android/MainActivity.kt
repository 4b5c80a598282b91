/*
 * Hosts the main drawer-navigation screen. It ties MVP presenters and Koin-injected view models to
 * network, location and account events, and shows blocking dialogs when location permission or
 * location services are missing. Lifecycle callbacks drive the flow: onCreate sets up analytics
 * and LiveData observers; onResume refreshes restaurants, app config and location checks and
 * registers for location updates; onPause unregisters. Paused and destroyed flags are kept in the
 * shared AppSettings singleton, which is saved in onResume and onSaveInstanceState. Presenter
 * callbacks such as onUnauthorized, onStateTooLong and onTimeForClearBasketChecked reset the
 * screen through openDefaultFragment.
 */
package ie.welvitec.welvitec_android

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.mixpanel.android.mpmetrics.MixpanelAPI

import ie.welvitec.welvitec_android.dao.model.CuisineType
import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.data.dto.account.AccountDetailDTO
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO
import ie.welvitec.welvitec_android.databinding.ActivityMainBinding
import ie.welvitec.welvitec_android.dialogs.consent.ConsentDialog
import ie.welvitec.welvitec_android.features.basket.view.BasketFragment
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.main.model.AppConfigViewModel
import ie.welvitec.welvitec_android.features.main.model.MainActivityViewModel
import ie.welvitec.welvitec_android.features.map.view.DeliveryLocationViewModel
import ie.welvitec.welvitec_android.features.menu.view.menu.DeprecatedMenuFragment
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantViewModel
import ie.welvitec.welvitec_android.features.submitorder.view.DeprecatedSubmitOrderFragment
import ie.welvitec.welvitec_android.features.submitorder.view.SubmitOrderFragment
import ie.welvitec.welvitec_android.fragment.Workflows
import ie.welvitec.welvitec_android.fragment.profile.SpecialOffersPopUp
import ie.welvitec.welvitec_android.gdpr.AboutMyDataActivity
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.LocationSingleton
import ie.welvitec.welvitec_android.model.net.DataDeliveryDto
import ie.welvitec.welvitec_android.presentation.CuisineTypesPresenter
import ie.welvitec.welvitec_android.presentation.LogOutPresenter
import ie.welvitec.welvitec_android.presentation.MainActivityPresenter
import ie.welvitec.welvitec_android.presentation.ProfileDetailPresenter
import ie.welvitec.welvitec_android.presentation.RestaurantsPresenter
import ie.welvitec.welvitec_android.presentation.view.CuisineTypesMvpView
import ie.welvitec.welvitec_android.presentation.view.LogOutMvpView
import ie.welvitec.welvitec_android.presentation.view.MainActivityMvpView
import ie.welvitec.welvitec_android.presentation.view.ProfileDetailMvpView
import ie.welvitec.welvitec_android.presentation.view.RestaurantsMvpView
import ie.welvitec.welvitec_android.util.WelvitecEventTracker
import ie.welvitec.welvitec_android.util.ForceUpdateHelper
import ie.welvitec.welvitec_android.util.LanguageSelectHelper
import ie.welvitec.welvitec_android.view.CustomFontToolbar
import ie.welvitec.welvitec_android.view.DrawerMenu
import ie.welvitec.welvitec_android.view_model.CuisineTypeViewModel
import ie.welvitec.welvitec_android.view_model.DeliveryAddressViewModel

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.push.IntercomPushClient

import java.lang.ref.WeakReference

import org.koin.android.ext.android.inject

import timber.log.Timber

/**
 * Acts as the view for five presenters and as a location listener. Several view callbacks are left
 * empty because only some presenter results change this screen.
 */
@Suppress("NonAsciiCharacters", "PropertyName")
class MainActivity : BaseFragmentDrawerNavigatorActivity(),
        LocationSingleton.FlipLocationListener, RestaurantsMvpView, ProfileDetailMvpView, LogOutMvpView,
        MainActivityMvpView, CuisineTypesMvpView {
    // VARIABLES DATA BINDING
    private lateinit var binding: ActivityMainBinding

    // PRIVATE VARIABLES
    private var mErrorDialog: MaterialDialog? = null
    /**
     * Stays null until onCreate assigns it, and is flushed in onDestroy.
     */
    private var mixpanel: MixpanelAPI? = null
    /**
     * Reset to false on every onResume and set to true after the first location fix, so each
     * resume allows one phone-number formatting request.
     */
    private var flagConfigNumberLoaded = false
    /**
     * Holds the frame animation while the offline screen is visible, and is null otherwise;
     * hideErrorConnectionScreen stops it and clears it.
     */
    private var mAnimationDrawable: AnimationDrawable? = null

    /**
     * Each injected dependency is resolved lazily, on its first access.
     */
    private val languageSelectHelper: LanguageSelectHelper by inject()
    private val appConfigViewModel: AppConfigViewModel by inject()
    private val deliverLocationViewModel: DeliveryLocationViewModel by inject()
    private val restaurantViewModel: RestaurantViewModel by inject()
    private val mainActivityViewModel: MainActivityViewModel by inject()

    // INJECT PRESENTERS
    @InjectPresenter
    lateinit var mMainActivityPresenter: MainActivityPresenter

    @InjectPresenter
    lateinit var mProfileDetailsPresenter: ProfileDetailPresenter

    /**
     * Added as a lifecycle observer in onCreate, and given the delivery address in
     * loadRestaurantsByAddress.
     */
    @InjectPresenter(tag = "restaurant_presenter", type = PresenterType.WEAK)
    lateinit var mRestaurantsPresenter: RestaurantsPresenter

    @InjectPresenter(tag = "cuisine_types_presenter", type = PresenterType.WEAK)
    lateinit var mCuisineTypesPresenter: CuisineTypesPresenter

    /**
     * Its logOut call leads back to onLogOut, which refreshes the drawer menu.
     */
    @InjectPresenter
    lateinit var mLogOutPresenter: LogOutPresenter

    /**
     * Rebuilds the drawer navigation menu so it matches the logged-out state.
     */
    override fun onLogOut() {
        updateMainNavigationMenu()
    }

    /**
     * Reads the keys from the saved app config, which may be null. When a push registration id is
     * stored, it is sent and the pending push message is handled.
     */
    private fun initIntercom() {
        // Any exception here is logged and swallowed, so a failure does not stop onCreate.
        try {
            val appSettings = AppSettings.getInstance()
            val appConfig = appSettings.appConfig

            Intercom.initialize(
                    application,
                    appConfig?.intercomToken,
                    appConfig?.intercomAppId)

            // A null or empty registration id skips the push setup.
            if (appSettings.gcmId != null && appSettings.gcmId.isNotEmpty()) {
                IntercomPushClient().sendTokenToIntercom(application, appSettings.gcmId)
                Intercom.client().handlePushMessage()
            }
        } catch (e: Exception) {
            Timber.e("Swallowing error when initializing Intercom")
        }
    }

    /**
     * Setup order: inflate and set the layout, run the base onCreate, size the logo, then start
     * analytics, referrer tracking, the push dialog and the observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // binding has to be assigned before anything calls getToolbar, getContainer,
        // getDrawerLayout or getDrawerMenu, because these read the lateinit property and would
        // throw if it were unset.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.onCreate(savedInstanceState)
        buildSizeAndPositionAnimationLogo()
        setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP)
        initIntercom()
        mixpanel = initMixpanel(this)
        // The conversion referrer is registered only when the activity was started with a data
        // URI.
        if (intent.data != null) {
            WelvitecEventTracker.getInstance().registerGoogleConversionsReferrer(this, intent)
        }
        showPushNotificationInDialog(intent)
        // Lets the restaurants presenter follow this activity's lifecycle events.
        lifecycle.addObserver(mRestaurantsPresenter)

        // When the user is not remembered, the result comes back through getUserNotRemembered,
        // which is observed below.
        appConfigViewModel.logUserOutIfNotRemembered()

        // Observers are bound to this activity as lifecycle owner, so they stop receiving updates
        // once it is destroyed.
        appConfigViewModel.getAppConfigSuccess.observe(this) { appConfig ->
            ForceUpdateHelper.checkUpdateNeed(this, appConfig)
        }

        appConfigViewModel.getUserNotRemembered.observe(this) {
            logUserOut()
        }

        deliverLocationViewModel.onGetDeliveryLocationSuccess.observe(this) { response ->
            getDeliveryLocationSuccess(response)
        }
    }

    /**
     * Calculate position and size of the animated logo
     */
    private fun buildSizeAndPositionAnimationLogo() {
        // Makes the logo a square whose side is a fraction of the screen width. For example, a
        // 1080 px wide screen with a fraction of 0.4 gives a 432 x 432 logo, centred horizontally
        // below the no-connection text.
        val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)

        val width = (metrics.widthPixels * AppSettings.PART_OF_SCREEN_FOR_SIZE_ANIMATION_LOGO).toInt()

        val lp = RelativeLayout.LayoutParams(width, width)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        lp.addRule(RelativeLayout.BELOW, ie.welvitec.caspianpizza.R.id.noConnection)

        // The non-null assertion throws if the layout has no animatedLogo view.
        val logo = findViewById<ImageView>(R.id.animatedLogo)!!
        logo.layoutParams = lp
    }

    /**
     * Writes the locations into the activity-scoped DeliveryAddressViewModel, so any fragment that
     * gets this view model from the activity sees the same list.
     */
    private fun getDeliveryLocationSuccess(response: DataDeliveryDto) {
        ViewModelProviders.of(this)
                .get(DeliveryAddressViewModel::class.java)
                .setAddressList(response.deliveryLocations)
    }


    /**
     * On reconnect, restaurants are reloaded, the offline overlay is hidden and the location
     * services check runs again.
     */
    override fun onNetworkConnectedDetected() {
        restaurantViewModel.updateRestaurantsList()

        hideErrorConnectionScreen()
        if (!LocationSingleton.getInstance().isLocationServiceEnabled) {
            showErrorLocationServices()
        }
    }

    override fun onNetworkConnectionNotDetected() {
        showErrorInternetConnectionScreen(R.string.No_Internet_Connection)
    }

    /**
     * The background is switched to logo_animation before the cast, because casting any other
     * drawable to AnimationDrawable would throw.
     */
    private fun showErrorInternetConnectionScreen(textRes: Int) {
        findViewById<ImageView>(R.id.animatedLogo)!!
                .setBackgroundResource(R.drawable.logo_animation)

        mAnimationDrawable = findViewById<ImageView>(R.id.animatedLogo)!!
                .background as AnimationDrawable

        findViewById<View>(R.id.groupDisabledInternet)!!
                .visibility = View.VISIBLE

        findViewById<TextView>(R.id.noConnection)!!
                .setText(textRes)

        mAnimationDrawable?.start()
    }


    override fun getToolbar(): CustomFontToolbar = binding.toolbar

    override fun getContainer(): FrameLayout = binding.container

    override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout


    override fun getDrawerMenu(): DrawerMenu = binding.leftDrawer

    /**
     * Goes through the logout presenter, which calls onLogOut when it is done.
     */
    private fun logUserOut() {
        println("Logging user out...")
        mLogOutPresenter.logOut(this)
    }

    /**
     * Shows a dialog only when the intent carries a non-empty push message extra; otherwise it
     * does nothing.
     */
    private fun showPushNotificationInDialog(intent: Intent) {
        val message = intent.getStringExtra(ARG_PUSH_MESSAGE)
        if (message != null && message.isNotEmpty()) {
            MaterialDialog.Builder(this)
                    .title(R.string.app_name)
                    .content(message)
                    .positiveText(R.string.OK)
                    .show()
        }
    }

    /**
     * Each resume reapplies the locale, refreshes data, saves the not-paused and not-destroyed
     * flags, and starts listening for location.
     */
    override fun onResume() {
        super.onResume()

        languageSelectHelper.forceSetAppSpecificLocale(this)

        mMainActivityPresenter.onResume()
        restaurantViewModel.updateRestaurantsList()
        AppSettings.getInstance().isMainActivityDestroyed = false
        AppSettings.getInstance().isMainActivityPaused = false
        AppSettings.getInstance().save()
        LocationSingleton.getInstance().addLocationListener(this)

        // Only one branch runs: a missing permission is reported before disabled location
        // services, and the error dialog is hidden only when both are fine.
        if (!LocationSingleton.getInstance().isPermissionEnabled()) {
            showErrorPermissionsLocationServices()
        } else if (!LocationSingleton.getInstance().isLocationServiceEnabled()) {
            showErrorLocationServices()
        } else {
            hideErrorLocationServices()
        }

        appConfigViewModel.updateAppConfig()

        // Allows the next location fix to trigger phone-number formatting again.
        flagConfigNumberLoaded = false
        mainActivityViewModel.onViewResumed()
    }

    /**
     * Resets the screen to its start state: clears the cuisine filter, reloads profile and cuisine
     * types, removes the logo background, and opens the root fragment chain.
     */
    override fun openDefaultFragment() {
        resetCuisineFilter()
        setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP)
        updateProfileDetails()
        mCuisineTypesPresenter.loadCuisineTypes()
        findViewById<ImageView>(R.id.animatedLogo)!!
                .setBackgroundResource(R.drawable.empty_view)
        Workflows.openRootFragmentWithChain(this)
    }

    private fun resetCuisineFilter() {
        // Setting null clears the filter for every observer of the shared CuisineTypeViewModel.
        ViewModelProviders.of(this).get(CuisineTypeViewModel::class.java).liveData.value = null
    }

    /**
     * No action here; menu, cuisine and restaurant results are handled elsewhere.
     */
    override fun onLoadMenuSuccess(menu: Menu) {

    }

    override fun onLoadCuisineTypes(cuisineTypes: List<CuisineType>) {

    }

    override fun onLoadRestaurantsSuccess(restaurants: List<Restaurant>) {

    }

    override fun onUpdateProfileFailed(throwable: Throwable) {

    }

    fun updateProfileDetails() {
        mProfileDetailsPresenter.updateProfileDetails(this)
    }

    /**
     * Runs up to three steps in order: a consent dialog if the account asks for consent, a
     * special-offer popup, and the data-sharing screen when the app config is GDPR compliant.
     */
    override fun onUpdateProfileSuccess(account: AccountDetailDTO, appConfig: AppConfigDTO) {
        val consentRequestDTO = account?.consentRequest
        if (consentRequestDTO != null && consentRequestDTO.requestConsent) {
            ConsentDialog.show(this, this, mMainActivityPresenter, consentRequestDTO)
        }

        setUpSpecialOfferMessage(account)

        val appSettings = AppSettings.getInstance()
        if (appSettings.appConfig.isGDPRCompliant()) {
            showAboutMyDataScreenIfRequired(account)
        }
    }

    /**
     * Only email request modes 1 and 2 open the popup; null or any other value does nothing.
     */
    private fun setUpSpecialOfferMessage(account: AccountDetailDTO?) {
        account?.emailRequestMode?.let { emailRequestMode ->
            when (emailRequestMode) {
                1, 2 -> {
                    // The activity and lifecycle are passed as WeakReference, so the popup holds
                    // no strong reference to them.
                    SpecialOffersPopUp(WeakReference(this), WeakReference(lifecycle))
                            .create(emailRequestMode, mProfileDetailsPresenter)
                            .show()
                }
            }
        }
    }

    private fun showAboutMyDataScreenIfRequired(account: AccountDetailDTO?) {
        // Comparing with true treats a null account or null flag as false.
        val showFdMessage = account?.showWelvitecDataSharingMessage == true
        if (showFdMessage) {
            val aboutMyDataIntent = Intent(this, AboutMyDataActivity::class.java)
            aboutMyDataIntent.putExtra(AboutMyDataActivity.EXTRA_SCREEN_STARTED_FROM, AboutMyDataActivity.PROFILE_SCREEN)
            startActivity(aboutMyDataIntent)
        }
    }

    /**
     * Passes the address to the presenter first, so the list refresh that follows uses it.
     */
    fun loadRestaurantsByAddress(address: DeliveryAddressDto) {
        mRestaurantsPresenter.setAddress(address)
        restaurantViewModel.updateRestaurantsList()
    }

    override fun onStop() {
        super.onStop()
        mMainActivityPresenter.onStop()
    }

    /**
     * Runs the not-remembered logout check again, flushes queued analytics events, and marks the
     * activity as destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        appConfigViewModel.logUserOutIfNotRemembered()
        mixpanel?.flush()
        AppSettings.getInstance().isMainActivityDestroyed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        AppSettings.getInstance().save()
    }

    /**
     * Removes the listener added in onResume, so location callbacks arrive only while the activity
     * is resumed.
     */
    override fun onPause() {
        super.onPause()

        AppSettings.getInstance().isMainActivityPaused = true
        LocationSingleton.getInstance().deleteListener(this)
    }

    /**
     * setIntent makes later reads of intent return this new intent. A non-empty link extra is
     * handled as a 3DS callback, and a push message is shown only when there is no link.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val linkWelvitec = intent.getStringExtra(ARG_LINK_WELVITEC)

        when {
            !TextUtils.isEmpty(linkWelvitec) -> mainActivityViewModel.handle3DSCallback(linkWelvitec)

            else -> showPushNotificationInDialog(intent)
        }
    }

    /**
     * Does nothing when location is not required. Any earlier error dialog is dismissed first, so
     * only one is shown. The dialog cannot be cancelled and does not auto-dismiss, so it stays
     * after Open Settings until hideErrorLocationServices runs.
     */
    private fun showErrorLocationServices() {
        if (!isLocationRequired()) {
            return
        }

        mErrorDialog?.dismiss()

        mErrorDialog = MaterialDialog.Builder(this)
                .title(R.string.Turn_on_Location_Services)
                .content(getString(R.string.Please_enable_Location_Services_in_your_settings_to_continue, getString(R.string.app_name)))
                .positiveText(R.string.Open_Settings)
                .onPositive { _, _ -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                .autoDismiss(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show()
    }

    /**
     * Works like showErrorLocationServices, but the button opens the location settings screen
     * through Workflows, for a missing permission.
     */
    private fun showErrorPermissionsLocationServices() {
        if (!isLocationRequired()) {
            return
        }

        mErrorDialog?.dismiss()

        mErrorDialog = MaterialDialog.Builder(this)
                .title(R.string.Turn_on_Location_Services)
                .content(R.string.Please_enable_permissions_for_Location_Services_in_your_settings_to_continue)
                .positiveText(R.string.Open_Settings)
                .onPositive { _, _ -> Workflows.openLocationSettings(this) }
                .autoDismiss(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show()
    }

    private fun hideErrorLocationServices() {
        mErrorDialog?.dismiss()
    }

    /**
     * Hides the overlay and stops the animation before clearing its drawable, so a later
     * showErrorInternetConnectionScreen starts again from a fresh background.
     */
    private fun hideErrorConnectionScreen() {
        findViewById<View>(R.id.groupDisabledInternet)!!
                .visibility = View.GONE

        mAnimationDrawable?.stop()
        findViewById<ImageView>(R.id.animatedLogo)!!
                .setBackgroundResource(R.drawable.empty_view)
        mAnimationDrawable = null
    }

    /**
     * Back is ignored on either submit-order screen. Otherwise an open drawer is closed before
     * normal back handling runs.
     */
    override fun onBackPressed() {
        if (isNewOrDeprecatedSubmitOrderFragment()) {
            return
        }

        if (isDrawerOpen()) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Uses a prefix match, so any tag that starts with either fragment's class name counts.
     */
    private fun isNewOrDeprecatedSubmitOrderFragment(): Boolean {
        return (lastOpenedFragmentTag.startsWith(SubmitOrderFragment::class.java.simpleName)
                || lastOpenedFragmentTag.startsWith(DeprecatedSubmitOrderFragment::class.java.simpleName))
    }

    override fun onLocationChanged(location: Location) {
        // The phone number is formatted only once per resume
        if (!flagConfigNumberLoaded) {
            mMainActivityPresenter.formatPhoneNumber(location.latitude, location.longitude)
            flagConfigNumberLoaded = true
        }
    }

    /**
     * Connection failures and an unavailable location show the services dialog, and a missing
     * permission shows the permission dialog. All other errors are ignored.
     */
    override fun onLocationConnectFailed(error: LocationSingleton.Error) {
        when (error) {
            LocationSingleton.Error.ERROR_GOOGLE_CLIENT_CONNECTION_FAILED,
            LocationSingleton.Error.ERROR_LOCATION_NOT_AVAILABLE -> showErrorLocationServices()

            LocationSingleton.Error.ERROR_LOCATION_PERMITS_NOT_INCLUDED -> showErrorPermissionsLocationServices()

            else -> {
            }
        }
    }

    /**
     * Runs when location connects again, and closes whichever error dialog is open.
     */
    override fun onLocationConnectResumed() {
        hideErrorLocationServices()
    }

    override fun onStateTooLong() {
        openDefaultFragment()
    }

    /**
     * Reloads restaurants. From a submit-order or basket screen it returns to the default
     * fragment. It then reloads the menu if a visible DeprecatedMenuFragment is found under the
     * tag captured before any navigation.
     */
    override fun onTimeForClearBasketChecked() {
        restaurantViewModel.updateRestaurantsList()

        val currentFragmentTag = lastOpenedFragmentTag
        if (isNewOrDeprecatedSubmitOrderFragment()) {
            openDefaultFragment()
        } else if (currentFragmentTag!!.startsWith(BasketFragment::class.java.simpleName)) {
            openDefaultFragment()
        }
        val currentFragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
        if (currentFragment is DeprecatedMenuFragment) {
            if (currentFragment.isVisible) {
                currentFragment.getMenu()
            }
        }
    }

    /**
     * Clears the back stack before opening the default fragment, so the user cannot go back to
     * screens from before the unauthorized state.
     */
    override fun onUnauthorized() {
        clearBackStack()
        openDefaultFragment()
        updateMainNavigationMenu()
    }

    /**
     * A successful return from the developer options screen finishes the activity and ends the
     * process, so the code after it is not reached.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Constants.REQUEST_APPLY_DEV_OPTIONS && resultCode == RESULT_OK) {
            finish()
            System.exit(0)
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 53) supportFragmentManager.findFragmentById(R.id.container)?.onActivityResult(requestCode, resultCode, data) // Google Pay's answer, for the basket
    }

    /**
     * Stores the target address id first. Delivery locations are then requested only when a
     * location fix exists, and the result comes back through the observer set in onCreate, which
     * calls getDeliveryLocationSuccess.
     */
    fun updateDeliveryLocations(targetDeliveryLocationId: Int?) {
        ViewModelProviders.of(this)
                .get(DeliveryAddressViewModel::class.java)
                .setTargetDeliveryAddressId(targetDeliveryLocationId)

        if (LocationSingleton.getInstance().location != null) {
            val latitude = LocationSingleton.getInstance().location.latitude
            val longitude = LocationSingleton.getInstance().location.longitude
            deliverLocationViewModel.getDeliveryLocation(latitude, longitude)
        }
    }

    /**
     * Key names for intent extras read by this activity and by other screens.
     */
    companion object {
        const val ARG_PUSH_MESSAGE = "pushMessage"
        const val ARG_LIST_DELIVERY_ADDRESSES = "listDeliveryAddresses"
        const val ARG_SKIP_PICKUP_RESTAURANTS_SCREEN = "skipPickupRestaurantScreen"
        const val ARG_SKIP_TO_DELIVERY_RESTAURANTS_SCREEN = "skipDeliveryRestaurantScreen"
        const val ARG_LINK_WELVITEC = "linkWelvitec"

        /**
         * Uses the token from the saved app config, falling back to an empty string when the
         * config or token is null.
         */
        fun initMixpanel(context: Context): MixpanelAPI {
            val appConfig = AppSettings.getInstance().appConfig
            val mixpanelToken = appConfig?.mixpanelToken ?: ""
            return MixpanelAPI.getInstance(context, mixpanelToken)
        }
    }
}
