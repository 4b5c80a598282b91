/*
 * Checks the app shell under Robolectric: drawer items, developer options, the data screens and
 * cookie choices, the consent, update and push dialogs, the offline overlay and config reloads.
 * Each test launches MainActivity through the AppStart rule against a stub backend, whose config
 * and account records it edits and reads. Robolectric only records the activities the app starts,
 * so helpers take their intents from the shadow's started queue and run them with
 * Robolectric.buildActivity. tapDrawerItem, signIn and refuseFunctionalCookies chain the user
 * steps that several tests share.
 */
package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ie.welvitec.stub.backend.WelvitecBackend;
import ie.welvitec.welvitec_android.data.api.NetworkModuleKt;
import ie.welvitec.welvitec_android.developer_options.DeveloperOptionsActivity;
import ie.welvitec.welvitec_android.features.wallet.view.WalletFragment;
import ie.welvitec.welvitec_android.fragment.HistoryFragment;
import ie.welvitec.welvitec_android.fragment.LanguageSelectFragment;
import ie.welvitec.welvitec_android.fragment.LoginSmsCodeFragment;
import ie.welvitec.welvitec_android.fragment.TypeContactFragment;
import ie.welvitec.welvitec_android.fragment.UserPhoneNumberFragment;
import ie.welvitec.welvitec_android.fragment.profile.ProfileFragment;
import ie.welvitec.welvitec_android.fragment.web.CustomLinksFragment;
import ie.welvitec.welvitec_android.fragment.web.FAQFragment;
import ie.welvitec.welvitec_android.fragment.web.TermsFragment;
import ie.welvitec.welvitec_android.gdpr.AboutMyDataActivity;
import ie.welvitec.welvitec_android.gdpr.UserDataSettingsActivity;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.DeveloperOptions;
import ie.welvitec.welvitec_android.util.SharedPreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;

/** The app shell's jobs from the program's start: drawer, developer options, GDPR screens, dialogs, offline overlay, log-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // material shapes are drawn natively: the legacy shadows take seconds per outline
public class ShellJobsTest {

    /**
     * The local number typed in signIn, in international form; the stub backend keeps login codes
     * and account details under it.
     */
    private static final String PHONE = "+353871234567";

    /**
     * A fresh app and stub backend for each test.
     */
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void everyDrawerItemOpensItsScreenOrIntent() {
        // Three custom drawer items. The first has no Url and is left out, the second (type 0)
        // opens inside the app, and the third (type 1) opens outside it, so children 0 and 1 of
        // the custom group are the second and third.
        app.backend.state().appConfig().add("HamburgerMenuItems", JsonParser.parseString(
                "[{Name:'No link',Icon:'\\uf05a',Font:0,HamburgerMenuItemType:0}," // not valid: left out, the others still shown
                        + "{Name:'Allergens',Icon:'\\uf05a',Font:0,Url:'https://welvitec.example/allergens',HamburgerMenuItemType:0},"
                        + "{Name:'Blog',Icon:'\\uf1ea',Font:0,Url:'https://welvitec.example/blog',HamburgerMenuItemType:1}]"));
        MainActivity a = app.launch();
        View drawer = a.getDrawerMenu();
        // Wallet stays hidden while signed out.
        assertEquals(View.GONE, drawer.findViewById(R.id.menuWallet).getVisibility());

        // Each pair is a drawer item id and the fragment class it must show; every tap waits until
        // that fragment is on top and the drawer has closed.
        Object[][] screens = {{R.id.menuFAQ, FAQFragment.class}, {R.id.menuContactUs, TypeContactFragment.class},
                {R.id.language, LanguageSelectFragment.class}, {R.id.menuTerms, TermsFragment.class}};
        for (Object[] item : screens) {
            tapDrawerItem(a, drawer.findViewById((Integer) item[0]));
            AppStart.runUntil(() -> ((Class<?>) item[1]).isInstance(AppStart.screen(a)) && !drawerOpen(a));
        }
        ViewGroup custom = drawer.findViewById(R.id.customMenuItem);
        tapDrawerItem(a, custom.getChildAt(0));
        Fragment link = AppStart.runUntil(() -> AppStart.screen(a) instanceof CustomLinksFragment ? AppStart.screen(a) : null);
        assertEquals("https://welvitec.example/allergens", link.requireArguments().getString("custom_url"));
        tapDrawerItem(a, custom.getChildAt(1));
        assertEquals("https://welvitec.example/blog", started(a).getDataString());
        tapDrawerItem(a, drawer.findViewById(R.id.menuShare));
        // Share starts a chooser, and the intent wrapped inside it carries the text.
        Intent share = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Order food with Welvitec https://apps.example/welvitec-android", share.getStringExtra(Intent.EXTRA_TEXT));

        // Wallet, history and profile lead to their screens only once signed in.
        signIn(a);
        Object[][] signedIn = {{R.id.menuWallet, WalletFragment.class}, {R.id.menuHistory, HistoryFragment.class},
                {R.id.menuProfile, ProfileFragment.class}};
        for (Object[] item : signedIn) {
            tapDrawerItem(a, drawer.findViewById((Integer) item[0]));
            AppStart.runUntil(() -> ((Class<?>) item[1]).isInstance(AppStart.screen(a)) && !drawerOpen(a));
        }
    }

    @Test
    public void developerOptionsChangeServerWlidAndLocation() throws IOException {
        MainActivity a = app.launch();
        // A second stub backend for the options to switch to; it is stopped in finally whatever
        // the test's outcome.
        WelvitecBackend other = WelvitecBackend.start(0);
        try {
            // The app opens them on a long press of the toolbar only in test white-label builds (BaseFragment.isTestWlid()
            // is false in this one): started here as that long press starts them.
            a.startActivityForResult(new Intent(a, DeveloperOptionsActivity.class), Constants.REQUEST_APPLY_DEV_OPTIONS);
            // The intent is taken from MainActivity's started queue and run here, with the request
            // code given above.
            ActivityController<DeveloperOptionsActivity> dev = Robolectric.buildActivity(DeveloperOptionsActivity.class, started(a)).setup();
            // Recreated before typing, so the fields filled in are those of the page restored
            // after the turn.
            dev.recreate(); // turned: the page comes back in its container
            View page = dev.get().getWindow().getDecorView();
            ((EditText) page.findViewById(R.id.etCustomServerUrl)).setText(other.url());
            page.findViewById(R.id.rbWlidCustom).performClick();
            ((EditText) page.findViewById(R.id.etCustomWlid)).setText("2090");
            page.findViewById(R.id.scLocation).performClick();
            ((EditText) page.findViewById(R.id.etLatitude)).setText("53.27");
            ((EditText) page.findViewById(R.id.etLongitude)).setText("-6.2");
            // Apply must finish the activity with RESULT_OK.
            shadowOf(dev.get()).clickMenuItem(R.id.apply);
            assertTrue(dev.get().isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(dev.get()).getResultCode());

            // MainActivity then ends the process; the next start reads the saved options and talks to the other server only.
            app.backend.stop();
            GlobalContext.INSTANCE.stopKoin();
            RuntimeEnvironment.getApplication().onCreate();
            GlobalContext.INSTANCE.get().setProperty(NetworkModuleKt.GEO_CODING_BASE_URL_PROPERTY, other.url());
            assertNotNull(AppStart.screen(app.launch()));
            // The saved options come back after the restart.
            DeveloperOptions options = AppSettings.getInstance().getDeveloperOptions();
            assertEquals(other.url(), options.getServerUrl());
            assertEquals(2090, options.getWlidCustom()); // kept; AppSettings.getWhiteLabelId() uses it only in test white-label builds
            assertTrue(options.isCustomLocationEnable() && options.getLatitude() == 53.27 && options.getLongitude() == -6.2);
        } finally {
            other.stop();
        }
    }

    @Test
    public void aboutMyDataAndCookieSettings() {
        // ComplianceType is set to 1 before launch; with it, sign-in leads on to
        // AboutMyDataActivity.
        app.backend.state().appConfig().addProperty("ComplianceType", 1);
        MainActivity a = app.launch();
        signIn(a);
        // the account has not yet seen the data-sharing message: it is shown once the profile loads
        Intent about = AppStart.runUntil(() -> startedOf(a, AboutMyDataActivity.class));
        // The extra is 0 when the screen opens by itself after sign-in and 1 when it is opened
        // from the drawer.
        assertEquals(0, about.getIntExtra(AboutMyDataActivity.EXTRA_SCREEN_STARTED_FROM, -1));
        AboutMyDataActivity aboutScreen = Robolectric.buildActivity(AboutMyDataActivity.class, about).setup().get();
        // OK closes the screen and clears the account's flag on the backend, so the message is not
        // shown again.
        aboutScreen.findViewById(R.id.button_ok).performClick();
        AppStart.runUntil(aboutScreen::isFinishing);
        assertFalse(details().get("MustShowWelvitecDataSharingMessage").getAsBoolean());

        View drawer = a.getDrawerMenu();
        tapDrawerItem(a, drawer.findViewById(R.id.aboutMyData));
        assertEquals(1, AppStart.runUntil(() -> startedOf(a, AboutMyDataActivity.class)).getIntExtra(AboutMyDataActivity.EXTRA_SCREEN_STARTED_FROM, -1));
        // Saving the cookie choices finishes with RESULT_OK and stores them locally: event logging
        // allowed, functional data refused.
        UserDataSettingsActivity settings = refuseFunctionalCookies(a);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(SharedPreferenceManager.getInstance().canLogUserEvents());
        assertFalse(SharedPreferenceManager.getInstance().getFunctionalDataSelection());
    }

    @Test
    public void logOutOnTheNextStartWhenFunctionalCookiesAreRefused() {
        app.backend.state().appConfig().addProperty("ComplianceType", 1);
        MainActivity a = app.launch();
        signIn(a);
        refuseFunctionalCookies(a);
        // Refused functional data leaves the session in place until the next start. That start
        // clears the cookie and signs the account out on the server, and the drawer's profile item
        // reads Sign In again.
        a.finish();

        MainActivity next = app.launch();
        AppStart.runUntil(() -> AppSettings.getInstance().getCookie().isEmpty() && !details().get("SignedIn").getAsBoolean());
        TextView profile = next.getDrawerMenu().findViewById(R.id.menuTitleProfile);
        AppStart.runUntil(() -> profile.getText().toString().equals(next.getString(R.string.Sign_In)));
    }

    @Test
    public void consentDialogSendsTheAnswer() {
        MainActivity a = app.launch();
        signIn(a);
        // After sign-in the consent question is shown in a dialog that cannot be cancelled; it is
        // recognised by its confirm button.
        Dialog consent = AppStart.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.confirm_button) != null ? d : null;
        });
        assertFalse(shadowOf(consent).isCancelable());
        assertEquals("May we use your order history to suggest restaurants?",
                ((TextView) consent.findViewById(R.id.consent_message)).getText().toString());
        // The link button opens the privacy page outside the app; confirming closes the dialog and
        // stores a true answer on the account.
        consent.findViewById(R.id.url_button).performClick();
        assertEquals("https://welvitec.example/privacy", started(a).getDataString());
        consent.findViewById(R.id.confirm_button).performClick();
        AppStart.runUntil(() -> !consent.isShowing() && !details().get("Consent").isJsonNull());
        assertTrue(details().get("Consent").getAsBoolean());
    }

    @Test
    public void noInternetOverlayAndRecovery() {
        MainActivity a = app.launch();
        // The overlay follows the connectivity broadcast, and location being off does not keep it
        // shown once the network is back.
        View overlay = a.findViewById(R.id.groupDisabledInternet);
        setNetwork(a, false);
        AppStart.runUntil(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.No_Internet_Connection), ((TextView) a.findViewById(R.id.noConnection)).getText().toString());
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false); // the connection comes back all the same
        setNetwork(a, true);
        AppStart.runUntil(() -> overlay.getVisibility() == View.GONE);
    }

    @Test
    public void aChangedConfigIsTakenOnResume() {
        // The phone number is removed first, so the first launch loads a config without it.
        String phone = app.backend.state().appConfig().remove("ContactPhoneNumber").getAsString();
        app.launch();
        app.backend.state().appConfig().addProperty("DeliveryAddressLayout", 1);
        // Each recreate resumes the activity, which loads the config again, so both a changed
        // field and a field missing before are picked up.
        app.recreate(); // the screen turns: the config is loaded again as on every resume
        AppStart.runUntil(() -> AppSettings.getInstance().getAppConfig().getDeliveryAddressLayout() == 1);
        app.backend.state().appConfig().addProperty("ContactPhoneNumber", phone); // a field that was not set
        app.recreate();
        AppStart.runUntil(() -> phone.equals(AppSettings.getInstance().getAppConfig().getContactPhoneNumber()));
    }

    @Test
    public void forceUpdateDialogLeadsToTheStore() {
        // A minimum version code above this build's makes the update mandatory. The dialog cannot
        // be cancelled, its button opens the store page, and the dialog stays up afterwards.
        app.backend.state().appConfig().add("ForceUpdate", JsonParser.parseString("{MinimumVersionCode:1000000,IsMandatory:true}"));
        MainActivity a = app.launch();
        MaterialDialog update = AppStart.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        assertFalse(shadowOf(update).isCancelable());
        update.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("https://apps.example/welvitec-android", started(a).getDataString());
        assertTrue(update.isShowing());
    }

    @Test
    public void pushMessageIsShownOnStartAndWhileRunning() {
        // A push tapped while the app is closed reaches SplashActivity with the message extra; the
        // splash passes it on in the intent that starts MainActivity, which shows it in a dialog.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("pushMessage", "Your order is on its way");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, tap).setup();
        Intent mainIntent = AppStart.runUntil(() -> startedOf(splash.get(), MainActivity.class));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        assertEquals("Your order is on its way", dialogText(AppStart.runUntil(ShellJobsTest::latestShowingDialog)));

        ShadowDialog.getLatestDialog().dismiss();
        // While the app is running, a new intent with the extra shows its message in a dialog as
        // well.
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra("pushMessage", "Your order was delivered"));
        assertEquals("Your order was delivered", dialogText(AppStart.runUntil(ShellJobsTest::latestShowingDialog)));
    }

    // ---- helpers

    /** Opens the drawer from the toolbar's menu button and taps the item. */
    private static void tapDrawerItem(MainActivity a, View item) {
        // Opens the drawer only if it is not already open, then waits for the slide to finish.
        if (!drawerOpen(a)) {
            shadowOf(a).clickMenuItem(R.id.actionMenu);
            AppStart.runUntil(() -> drawerOpen(a));
        }
        // Drains the started queue, so started() sees only what this tap starts.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // only what this tap starts is looked at
        }
        item.performClick();
    }

    /** Robolectric draws no frames: a draw moves the drawer's slide on, as the screen's next frame would. */
    private static boolean drawerOpen(MainActivity a) {
        // A small bitmap is enough to run one draw pass.
        a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        return a.isDrawerOpen();
    }

    /** Cookie settings from the drawer: performance data allowed, functional data (remember me) refused, saved. */
    private static UserDataSettingsActivity refuseFunctionalCookies(MainActivity a) {
        tapDrawerItem(a, a.getDrawerMenu().findViewById(R.id.cookieSettings));
        UserDataSettingsActivity settings = Robolectric.buildActivity(UserDataSettingsActivity.class,
                AppStart.runUntil(() -> startedOf(a, UserDataSettingsActivity.class))).setup().get();
        ((CheckBox) settings.findViewById(R.id.performanceCheck)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.functionalCheck)).setChecked(false);
        // Saving is what stores the choices and sets the activity's result.
        settings.findViewById(R.id.saveButton).performClick();
        return settings;
    }

    /** Signs in from the drawer's Sign In item with the backend's SMS code. */
    private void signIn(MainActivity a) {
        tapDrawerItem(a, a.getDrawerMenu().findViewById(R.id.menuProfile));
        View phone = AppStart.runUntil(() -> AppStart.screen(a) instanceof UserPhoneNumberFragment ? AppStart.screen(a).getView() : null);
        ((EditText) phone.findViewById(R.id.userPhoneNumber)).setText("0871234567");
        phone.findViewById(R.id.confirmPhone).performClick();
        // The code is read from the backend once the confirm has asked for one; sign-in is
        // complete when the app holds a session cookie.
        String code = AppStart.runUntil(() -> app.backend.state().loginCodeFor(PHONE));
        View codeScreen = AppStart.runUntil(() -> AppStart.screen(a) instanceof LoginSmsCodeFragment ? AppStart.screen(a).getView() : null);
        ((EditText) codeScreen.findViewById(R.id.codeSms)).setText(code);
        AppStart.runUntil(() -> !AppSettings.getInstance().getCookie().isEmpty());
    }

    private JsonObject details() {
        return app.backend.state().accountDetails(PHONE);
    }

    /** The next activity started that is not MainActivity (the splash left in the test keeps starting it). */
    private static Intent started(Activity a) {
        return AppStart.runUntil(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            // Returning null for a MainActivity start makes runUntil wait for the next start.
            return i == null || i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName()) ? null : i;
        });
    }

    private static Intent startedOf(Activity a, Class<?> activity) {
        // Starts of other activities are taken off the queue and dropped. The result is null if
        // none matches yet, so callers poll through runUntil.
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(activity.getName()))) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    private static Dialog latestShowingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static String dialogText(Dialog d) {
        // Only a MaterialDialog is handled, which the push dialogs are.
        return ((MaterialDialog) d).getContentView().getText().toString();
    }

    private static void setNetwork(Activity a, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active Wi-Fi network in the given state; the broadcast makes the app read it
        // again, as a real change of connection would.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
