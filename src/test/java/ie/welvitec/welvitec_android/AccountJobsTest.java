/*
 * Drives MainActivity under Robolectric along the paths a user takes and checks both what the
 * screen shows and what the backend recorded. Tests that need different data edit the backend's
 * config, account defaults or restaurant entries before app.launch(). The helpers build on each
 * other: tap opens the drawer and clicks an item, screen waits until a fragment of a given type
 * fills the container, enterPhone reaches the code screen, and signIn and logIn build on it.
 * AppStart.runUntil is used both with conditions and with suppliers that give null until ready,
 * and the value it ends with is what the tests use.
 */
package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto;
import ie.welvitec.welvitec_android.adapter.HistoryAdapter;
import ie.welvitec.welvitec_android.features.basket.view.BasketFragment;
import ie.welvitec.welvitec_android.features.submitorder.view.SubmitOrderFragment;
import ie.welvitec.welvitec_android.features.submitorder.view.DeprecatedSubmitOrderFragment;
import ie.welvitec.welvitec_android.fragment.ContactUsFragment;
import ie.welvitec.welvitec_android.fragment.HistoryFragment;
import ie.welvitec.welvitec_android.fragment.LanguageSelectFragment;
import ie.welvitec.welvitec_android.fragment.LoginSmsCodeFragment;
import ie.welvitec.welvitec_android.fragment.OrderFragment;
import ie.welvitec.welvitec_android.fragment.TypeContactFragment;
import ie.welvitec.welvitec_android.fragment.UserPhoneNumberFragment;
import ie.welvitec.welvitec_android.fragment.profile.SetUserNameFragment;
import ie.welvitec.welvitec_android.fragment.profile.ChangeUserNameFragment;
import ie.welvitec.welvitec_android.fragment.profile.ProfileFragment;
import ie.welvitec.welvitec_android.fragment.web.CustomLinksFragment;
import ie.welvitec.welvitec_android.fragment.web.FAQFragment;
import ie.welvitec.welvitec_android.fragment.web.TermsFragment;
import ie.welvitec.welvitec_android.fragment.web.WebViewContactUs;
import ie.welvitec.welvitec_android.model.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The account and information screens, each job from the program's start against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // material shapes are drawn natively: the legacy shadows take seconds per outline
public class AccountJobsTest {

    /** The stand-in backend has 13 earlier orders for this number (one cancelled, so hidden). */
    private static final String PHONE = "+353870000200";

    /**
     * Each test gets the launched activity from app.launch() and reaches the backend's data
     * through app.backend.state().
     */
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void loginCodeCountdownThenCallThenChangeNumber() {
        MainActivity a = app.launch();
        tap(a, R.id.menuProfile);
        View code = enterPhone(a);
        Button call = code.findViewById(R.id.requestCodeViaPhoneCall);
        // The wait requires both a disabled button and a label carrying a count that starts with
        // 2, which shows the countdown has begun rather than ended.
        AppStart.runUntil(() -> !call.isEnabled() && call.getText().toString().startsWith("Request code via phone call 2"));

        // Advances the paused main looper 31 seconds of simulated time, which is long enough for
        // the countdown to run out; the next line checks that the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(call.isEnabled());
        call.performClick();
        // The backend logs each code request; an entry of "call " plus the number shows the code
        // was requested by phone call.
        AppStart.runUntil(() -> app.backend.state().loginCodeRequests.contains("call " + PHONE));
        // After a call request the button is disabled again under a new label, so a second request
        // cannot follow at once.
        assertFalse(call.isEnabled());
        assertTrue(call.getText().toString().startsWith("Call requested, request again"));

        // Change number leads back to the phone-entry screen.
        code.findViewById(R.id.changeNumber).performClick();
        screen(a, UserPhoneNumberFragment.class);
    }

    @Test
    public void changeTheName() {
        MainActivity a = app.launch();
        View profile = logIn(a);
        profile.findViewById(R.id.groupUserName).performClick();
        View name = screen(a, ChangeUserNameFragment.class);
        EditText field = name.findViewById(R.id.newUserName);
        // An empty name must disable OK, so the field is cleared first to check that rule.
        field.setText("");
        assertFalse(name.findViewById(R.id.okButton).isEnabled());
        field.setText("Aoife Byrne");
        name.findViewById(R.id.okButton).performClick();

        // The profile label changes only after the server answers, hence the wait; the account's
        // CustomerName then confirms the change reached the backend.
        TextView shown = screen(a, ProfileFragment.class).findViewById(R.id.profileUserName);
        AppStart.runUntil(() -> shown.getText().toString().equals("Aoife Byrne"));
        assertEquals("Aoife Byrne", account().get("CustomerName").getAsString());
    }

    @Test
    public void profileAsksForTheEmailAndSwitchesSmsPromotions() {
        // With EmailRequestMode 1 in the account defaults, the signed-in profile opens an email
        // popup, which this test fills in.
        app.backend.state().accountDefaults().addProperty("EmailRequestMode", 1);
        MainActivity a = app.launch();
        View profile = logIn(a);

        // The popup is taken as the latest dialog once one exists and is showing.
        Dialog popup = AppStart.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        View form = ((MaterialDialog) popup).getCustomView();
        EditText email = form.findViewById(R.id.editTextEmail);
        // An address without @ is rejected on the form with an error message, and the popup stays
        // open.
        email.setText("aoife.example.ie");
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("Invalid email address", ((TextView) form.findViewById(R.id.errorMessage)).getText().toString());
        email.setText("aoife@example.ie");
        form.findViewById(R.id.submitButton).performClick();
        AppStart.runUntil(() -> !popup.isShowing());
        assertEquals("aoife@example.ie", account().get("EmailAddress").getAsString());

        profile.findViewById(R.id.checkboxSms).performClick();
        // Tapping the SMS box shows a progress view until the server confirms. The wait needs both
        // the server flag and the hidden progress view, and then the cached account details must
        // agree.
        AppStart.runUntil(() -> account().get("SmsPromotionsEnabled").getAsBoolean() && profile.findViewById(R.id.progressSms).getVisibility() == View.GONE);
        assertTrue(AppSettings.getInstance().getUserAccountDetails().isSmsPromotionsEnabled());
    }

    @Test
    public void logOutEndsTheSession() {
        MainActivity a = app.launch();
        logIn(a).findViewById(R.id.groupLogout).performClick();

        // Log-out counts as finished once the stored cookie is empty. The backend must also mark
        // the session signed out, and the drawer title must go back to Sign In.
        AppStart.runUntil(() -> AppSettings.getInstance().getCookie().isEmpty());
        assertFalse(account().get("SignedIn").getAsBoolean());
        assertEquals("Sign In", ((TextView) a.findViewById(R.id.menuTitleProfile)).getText().toString());
    }

    @Test
    public void historyPagesOpensAnOrderAndRatesIt() {
        MainActivity a = app.launch();
        logIn(a);
        tap(a, R.id.menuHistory);
        RecyclerView list = screen(a, HistoryFragment.class).findViewById(R.id.rv_history);
        HistoryAdapter rows = (HistoryAdapter) list.getAdapter();
        // PHONE has 13 earlier orders, and the cancelled one is not listed. The first page shows 9
        // rows.
        AppStart.runUntil(() -> rows.getItemCount() == 9);
        // Scrolling to the last row loads the next page, 9 + 3 = 12 rows.
        list.scrollToPosition(8);
        AppStart.runUntil(() -> rows.getItemCount() == 12);
        // Counting distinct order ids checks that the second page added no row twice.
        List<Integer> ids = rows.getCurrentList().stream().map(PreviousOrderDto::getOrderId).distinct().collect(Collectors.toList());
        assertEquals(12, ids.size());

        list.scrollToPosition(0);
        // A row's holder exists only after layout, so the test waits for it before clicking.
        AppStart.<RecyclerView.ViewHolder>runUntil(() -> list.findViewHolderForAdapterPosition(0)).itemView.performClick();
        RecyclerView detail = screen(a, OrderFragment.class).findViewById(R.id.recycler_view);
        // The rating choices sit at the end of the order detail, so the list is scrolled there
        // first.
        detail.scrollToPosition(detail.getAdapter().getItemCount() - 1);
        AppStart.<View>runUntil(() -> detail.findViewById(R.id.radioHappy)).performClick();
        // The happy choice must reach the backend as rating 5 for the first listed order.
        AppStart.runUntil(() -> Integer.valueOf(5).equals(app.backend.state().orderRating(ids.get(0))));

        a.onBackPressed();
        screen(a, HistoryFragment.class);
        // After going back, the first history row must carry rating 5 as well.
        AppStart.runUntil(() -> Integer.valueOf(5).equals(rows.getCurrentList().get(0).getUserRating()));
    }

    @Test
    public void reorderFillsTheBasket() {
        // Adding this name to the config's Features before launch switches on the
        // restaurant-loading path that this test covers.
        app.backend.state().appConfig().getAsJsonArray("Features").add("new-restaurant-loading-on");
        MainActivity a = app.launch();
        openLuigis(a);
        tap(a, R.id.menuHistory);
        // History asks for sign-in first; once the code is entered, the history screen opens.
        signIn(a);
        RecyclerView list = screen(a, HistoryFragment.class).findViewById(R.id.rv_history);
        AppStart.<RecyclerView.ViewHolder>runUntil(() -> list.findViewHolderForAdapterPosition(0)).itemView.performClick();
        View reorder = screen(a, OrderFragment.class).findViewById(R.id.reorder);
        // The reorder button appears only once the order detail has loaded.
        AppStart.runUntil(() -> reorder.getVisibility() == View.VISIBLE);
        reorder.performClick();

        View basket = screen(a, BasketFragment.class);
        // The reorder is complete when the basket lists both items of the first earlier order.
        AppStart.runUntil(() -> text(basket, "Diavola") != null && text(basket, "Sparkling water") != null);
    }

    @Test
    public void setTheNameBeforeOrdering() {
        // The restaurant demands a customer name, so checkout sends the user to the set-name
        // screen before submitting.
        app.backend.state().restaurantNamed("Luigi's Pizzeria").addProperty("RequireCustomerName", true);
        app.backend.state().appConfig().getAsJsonArray("Features").add("new-restaurant-loading-on");
        MainActivity a = app.launch();
        basketWithDiavola(a).findViewById(R.id.basketOrder).performClick();
        View name = screen(a, SetUserNameFragment.class);
        ((EditText) name.findViewById(R.id.newUserName)).setText("Aoife Byrne");
        name.findViewById(R.id.okButton).performClick();

        // Either submit-order fragment is accepted; the name must also have reached the account.
        AppStart.runUntil(() -> AppStart.screen(a) instanceof SubmitOrderFragment || AppStart.screen(a) instanceof DeprecatedSubmitOrderFragment);
        assertEquals("Aoife Byrne", account().get("CustomerName").getAsString());
    }

    @Test
    public void contactUsByFormOrPhone() {
        MainActivity a = app.launch();
        tap(a, R.id.menuContactUs);
        View choose = screen(a, TypeContactFragment.class);
        choose.findViewById(R.id.contactPhone).performClick();
        // Phone contact starts a dial intent instead of opening a screen, and Robolectric records
        // it as the next started activity.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+35315550100", dial.getDataString());

        choose.findViewById(R.id.contactForm).performClick();
        View form = screen(a, ContactUsFragment.class);
        ((EditText) form.findViewById(R.id.yourEmail)).setText("aoife@example");
        ((EditText) form.findViewById(R.id.message)).setText("My order was cold");
        // An address with no dot after the @ keeps Send disabled even when a message is present.
        assertFalse(form.findViewById(R.id.sendButton).isEnabled());
        ((EditText) form.findViewById(R.id.yourEmail)).setText("aoife@example.ie");
        assertTrue(form.findViewById(R.id.sendButton).isEnabled());
        form.findViewById(R.id.sendButton).performClick();

        // The backend stores each message as the email, a colon and the text.
        AppStart.runUntil(() -> app.backend.state().contactMessages().contains("aoife@example.ie: My order was cold"));
        Dialog sent = AppStart.runUntil(() -> ShadowDialog.getLatestDialog());
        assertEquals("Your message was sent", ((MaterialDialog) sent).getContentView().getText().toString());
    }

    @Test
    public void selectTheLanguage() {
        MainActivity a = app.launch();
        logIn(a);
        tap(a, R.id.language);
        RecyclerView languages = screen(a, LanguageSelectFragment.class).findViewById(R.id.rvLanguages);
        // The row is found among the laid-out children by its shown name, since rows exist only
        // once the list has loaded.
        View irish = AppStart.runUntil(() -> {
            for (int i = 0; i < languages.getChildCount(); i++) {
                View row = languages.getChildAt(i);
                if (((TextView) row.findViewById(R.id.tvLanguageName)).getText().toString().equals("Gaeilge")) return row;
            }
            return null;
        });
        irish.performClick();
        // The choice is sent to the account, whose Language becomes ga.
        AppStart.runUntil(() -> "ga".equals(account().get("Language").getAsString()));
    }

    @Test
    public void webPagesFaqTermsCustomLinkAndContactForm() {
        // ContactFormType 3 makes the drawer's contact item open a web page, as the last check of
        // this test shows.
        app.backend.state().appConfig().addProperty("ContactFormType", 3);
        // One custom drawer item with its own link; it becomes the first child of customMenuItem.
        app.backend.state().appConfig().add("HamburgerMenuItems", JsonParser.parseString(
                "[{Name:'Allergens',Icon:'\\uf05a',Font:0,Url:'https://welvitec.example/allergens',HamburgerMenuItemType:0}]"));
        MainActivity a = app.launch();
        String server = app.backend.url();

        tap(a, R.id.menuFAQ);
        // FAQ and contact pages are built from the backend's address with a wlid query, while
        // terms and the custom item load fixed links.
        assertTrue(loaded(a, FAQFragment.class).startsWith(server + "FAQ?wlid="));
        tap(a, R.id.menuTerms);
        assertEquals("https://welvitec.example/terms", loaded(a, TermsFragment.class));
        a.getDrawerMenu().<ViewGroup>findViewById(R.id.customMenuItem).getChildAt(0).performClick();
        assertEquals("https://welvitec.example/allergens", loaded(a, CustomLinksFragment.class));
        // The custom item's name also becomes the toolbar title.
        assertEquals("Allergens", a.getToolbar().getTitle().toString());
        tap(a, R.id.menuContactUs);
        assertTrue(loaded(a, WebViewContactUs.class).startsWith(server + "ContactUs?wlid="));
    }

    @Test
    public void shareTheApp() {
        MainActivity a = app.launch();
        tap(a, R.id.menuShare);
        // Sharing starts a chooser that wraps a plain-text intent carrying the share message.
        Intent chooser = AppStart.runUntil(() -> shadowOf(a).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Order food with Welvitec https://apps.example/welvitec-android", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- helpers

    /** Taps a drawer item as the user does: the drawer opens, the item is tapped. */
    private static void tap(MainActivity a, int item) {
        // Opening the drawer first follows the user's path; the item is then clicked directly.
        a.onDrawerMenuClick();
        a.getDrawerMenu().findViewById(item).performClick();
    }

    /** The view of the screen in the container once it is a T. */
    private static View screen(MainActivity a, Class<? extends Fragment> type) {
        // Gives null until the fragment in the container has the type, so runUntil keeps waiting
        // through screen changes.
        return AppStart.runUntil(() -> type.isInstance(AppStart.screen(a)) ? AppStart.screen(a).getView() : null);
    }

    private static String loaded(MainActivity a, Class<? extends Fragment> type) {
        WebView web = screen(a, type).findViewById(R.id.webView);
        // The last address the WebView was asked to load, null until there is one.
        return AppStart.runUntil(() -> shadowOf(web).getLastLoadedUrl());
    }

    /** Collection from the first screen, then Luigi's Pizzeria's menu. */
    private static void openLuigis(MainActivity a) {
        // Chooses collection on the first screen, then finds the restaurant row by its shown name
        // and clicks it.
        AppStart.screen(a).requireView().findViewById(R.id.btnCollect).performClick();
        click(AppStart.runUntil(() -> text(AppStart.screen(a).getView(), "Luigi's Pizzeria")));
    }

    /** Luigi's menu, a Diavola, the checkout bar and sign-in; returns the basket screen. */
    private View basketWithDiavola(MainActivity a) {
        openLuigis(a);
        click(AppStart.runUntil(() -> text(AppStart.screen(a).getView(), "Diavola")));
        // The checkout bar is looked up only once the screen has a view; clicking it leads on to
        // sign-in.
        click(AppStart.runUntil(() -> AppStart.screen(a).getView() == null ? null : AppStart.screen(a).getView().findViewById(R.id.groupCheckout)));
        signIn(a);
        return screen(a, BasketFragment.class);
    }

    /** The first shown view under root that passes the test. */
    private static View find(View root, Predicate<View> test) {
        // A hidden view and everything under it are skipped.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof RecyclerView) { // the list laid out as on a tall screen, so that its rows exist
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
        if (test.test(root)) return root;
        // The search is depth-first in child order, so the first match in tree order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    private static View text(View root, String text) {
        // contentEquals compares the shown CharSequence with the string, so styled text matches
        // too.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Clicks the view, or else the nearest view around it that listens for clicks (a list row). */
    private static void click(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Sign-in from the phone screen as far as the code screen; returns its view. */
    private View enterPhone(MainActivity a) {
        View phone = screen(a, UserPhoneNumberFragment.class);
        ((EditText) phone.findViewById(R.id.userPhoneNumber)).setText("087 000 0200");
        phone.findViewById(R.id.confirmPhone).performClick();
        return screen(a, LoginSmsCodeFragment.class);
    }

    /** Signs in from the drawer's "Sign In" with the code the backend sent; returns the profile screen it opens. */
    private View logIn(MainActivity a) {
        tap(a, R.id.menuProfile);
        signIn(a);
        View profile = screen(a, ProfileFragment.class);
        // The profile is returned only once the account details are stored, so callers can rely on
        // them.
        AppStart.runUntil(() -> AppSettings.getInstance().getUserAccountDetails());
        return profile;
    }

    /** Signs in from the phone screen with the code the backend sent. */
    private void signIn(MainActivity a) {
        View code = enterPhone(a);
        // The code is read from the backend's record of sent codes; typing it is all that is
        // needed, and no confirm button is pressed.
        String sent = AppStart.runUntil(() -> app.backend.state().loginCodeFor(PHONE));
        ((EditText) code.findViewById(R.id.codeSms)).setText(sent);
    }

    private JsonObject account() {
        // The backend's stored account for PHONE, read fresh on each call so that assertions see
        // the latest values.
        return app.backend.state().accountDetails(PHONE);
    }
}
