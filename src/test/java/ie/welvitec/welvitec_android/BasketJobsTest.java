/*
 * Robolectric tests drive the app through the AppStart rule as a user would. Each test launches
 * from the splash screen, taps through collection, a restaurant and its dishes to the basket, and
 * signs in by SMS when there is no cookie. It then checks both what the screens show and what the
 * backend received, read back through its state. Waiting is done with AppStart.runUntil, which
 * idles the main looper until a result is non-null and not false. The helpers at the end find
 * screens, rows and texts by walking the view tree after forcing a 1080×1920 layout.
 */
package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import ie.welvitec.welvitec_android.features.addressinternational.view.DeliveryAddressFormFragment;
import ie.welvitec.welvitec_android.features.basket.view.BasketFragment;
import ie.welvitec.welvitec_android.features.manualaddressentry.view.PickRestaurantTypeFragment;
import ie.welvitec.welvitec_android.features.manualaddressentry.view.SearchDeliveryAddressFragment;
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantsFragment;
import ie.welvitec.welvitec_android.features.basket.view.CustomTipBottomSheetDialog;
import ie.welvitec.welvitec_android.features.submitorder.view.DeprecatedSubmitOrderFragment;
import ie.welvitec.welvitec_android.features.submitorder.view.SubmitOrderFragment;
import ie.welvitec.welvitec_android.features.wallet.view.WalletFragment;
import ie.welvitec.welvitec_android.fragment.LoginSmsCodeFragment;
import ie.welvitec.welvitec_android.fragment.NewCardFragment;
import ie.welvitec.welvitec_android.fragment.menu.DishComponentsFragment;
import ie.welvitec.welvitec_android.fragment.UserPhoneNumberFragment;
import ie.welvitec.welvitec_android.fragment.VoucherCodeFragment;
import ie.welvitec.welvitec_android.fragment.menu.menu.adapter.PullZoomRecyclerView;
import ie.welvitec.welvitec_android.model.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.Predicate;

/**
 * Basket, checkout, payment and wallet jobs, each from the start as the user goes: Collection, Luigi's Pizzeria (cash
 * and card, 2% + 0.25 card fee, vouchers, pre-orders), dishes, the checkout bar, signing in by SMS, the basket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // material shapes are drawn natively: the legacy shadows take seconds per outline
public class BasketJobsTest {

    /**
     * signIn types the local form 0871234567 and then reads the login code, accounts and age
     * answer by this form, so the two must name the same account.
     */
    private static final String PHONE = "+353871234567";

    /**
     * A new AppStart is made for each test. It starts the backend before the test and clears the
     * singletons and presenters after it, so no state carries between tests.
     */
    @Rule
    public final AppStart app = new AppStart();
    /**
     * Reassigned by launch and by recreate. Every helper reads the current screen through it, so
     * it must be replaced after app.recreate().
     */
    private MainActivity activity;

    @Test
    public void alcoholAsksForTheAgeAndTheAnswerIsKept() {
        // The app is launched here once to sign in; openBasket then launches again, finds a cookie
        // and skips its own sign-in.
        activity = app.launch();
        activity.openFragment(UserPhoneNumberFragment.class, null); // signed in on an earlier visit: the app knows the account
        signIn();
        // runUntil wants a non-null result, so this waits until the account details are loaded
        // before the basket is built.
        AppStart.runUntil(() -> AppSettings.getInstance().getUserAccountDetails());
        openBasket("Diavola", "Peroni");
        // Searches every shown dialog by its text rather than taking the latest one, so a dialog
        // shown after it does not hide it.
        MaterialDialog ask = (MaterialDialog) AppStart.runUntil(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MaterialDialog
                && "You must be 18 or over to order alcohol.".equals(String.valueOf(((MaterialDialog) d).getContentView().getText()))).findFirst().orElse(null));
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // The yes is recorded on the backend for this phone; the test waits for that before
        // checking that the beer is still in the basket.
        AppStart.runUntil(() -> app.backend.state().overAlcoholAge(PHONE));
        assertNotNull(row("Peroni"));
    }

    @Test
    public void notesForTheChefGoWithTheOrder() {
        openBasket("Diavola");
        ((EditText) AppStart.runUntil(() -> find(layout(), v -> v.getId() == R.id.notesForChef))).setText("No olives, please");
        placeOrder();
        // OrderState is 1 once placed, 2 once cancelled, 4 while a card waits for authorisation
        // and 0 when not placed, as the tests here use it. lastOrder() is called again on each
        // poll, so the check sees the order as the backend holds it then.
        AppStart.runUntil(() -> lastOrder().get("OrderState").getAsInt() == 1);
        assertEquals("No olives, please", lastOrder().get("ChefNotes").getAsString());
    }

    @Test
    public void aCardAddedAtCheckoutPaysWithItsFeeInTheTotal() {
        openBasket("Diavola");
        // Cash is the payment at first; the card is only added once this holds.
        AppStart.runUntil(() -> shown(R.id.paymentType).equals("cash"));
        payByNewCard();
        // card fee: 2% of 13.50 + 0.25 = 0.52
        AppStart.runUntil(() -> shown(R.id.totalPrice).equals("€14.02"));
        // The fee also has its own row, found by its label.
        assertEquals("€0.52", ((TextView) row("Processing Fee").findViewById(R.id.feePrice)).getText().toString());
        placeOrder();
        AppStart.runUntil(() -> lastOrder().get("OrderState").getAsInt() == 1);
        // Read from the order the backend received, compared as doubles within 0.001.
        assertEquals(14.02, lastOrder().get("TotalAmount").getAsDouble(), 0.001);
        assertEquals(0.52, lastOrder().get("OnlineOrderingFee").getAsDouble(), 0.001);
    }

    @Test
    public void aVoucherTakesItsAmountOffAndAWrongOneIsRefused() {
        openBasket("Diavola");
        // The voucher is only tried once the quote is back and the total is 13.50 for the Diavola
        // alone, so the discount is measured from that.
        AppStart.runUntil(() -> lastOrder() != null && screenView().findViewById(R.id.basketOrder).isEnabled() // the quote is back
                && shown(R.id.totalPrice).equals("€13.50"));
        click(AppStart.runUntil(() -> find(layout(), v -> v.getId() == R.id.checkoutHaveVoucher)));
        View voucher = AppStart.runUntil(() -> AppStart.screen(activity) instanceof VoucherCodeFragment ? screenView() : null);
        ((EditText) voucher.findViewById(R.id.voucherCode)).setText("NOPE");
        voucher.findViewById(R.id.confirmVoucher).performClick();
        // The error shows on the layout with the id buildingTextInputLayout, while
        // VoucherCodeFragment stays open; its view is reused for the second code.
        com.google.android.material.textfield.TextInputLayout field = voucher.findViewById(R.id.buildingTextInputLayout);
        AppStart.runUntil(() -> field.getError() != null);
        assertEquals("This voucher code is not valid", field.getError().toString());

        ((EditText) voucher.findViewById(R.id.voucherCode)).setText("PIZZA10");
        voucher.findViewById(R.id.confirmVoucher).performClick();
        // PIZZA10 takes 1.35 off 13.50, which is 10%, leaving 12.15. The app goes back to the
        // basket by itself, and the test waits for that.
        AppStart.runUntil(() -> AppStart.screen(activity) instanceof BasketFragment && shown(R.id.voucherPrice).equals("- €1.35"));
        AppStart.runUntil(() -> shown(R.id.totalPrice).equals("€12.15"));
        placeOrder();
        AppStart.runUntil(() -> lastOrder().get("OrderState").getAsInt() == 1);
        assertEquals(12.15, lastOrder().get("TotalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void collectionOrderIsTakeOutAtTheRestaurant() {
        openBasket("Diavola");
        // Checked without waiting, since openBasket has already waited for BasketFragment's view.
        assertNotNull(text(activity.findViewById(R.id.toolbar), "Place Collection Order"));
        placeOrder();
        AppStart.runUntil(() -> lastOrder().get("OrderState").getAsInt() == 1);
        assertEquals(1, lastOrder().get("DeliveryType").getAsInt());
        // PickupLocationType is 1 here, against 2 for table service in
        // tableServiceWithItsTableNumber.
        assertEquals(1, lastOrder().get("PickupLocationType").getAsInt());
    }

    @Test
    public void aPreOrderSlotIsTheOrdersTime() {
        openBasket("Diavola");
        // Waits for the text to start with "Collect at", then keeps that same view to click.
        TextView slots = AppStart.runUntil(() -> shown(R.id.deliverSlots).startsWith("Collect at") ? (TextView) screenView().findViewById(R.id.deliverSlots) : null);
        slots.performClick();
        AlertDialog popUp = AppStart.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        View list = popUp.getWindow().getDecorView();
        RecyclerView times = (RecyclerView) find(list, v -> v.getId() == R.id.listOfSlots);
        View second = at(times, 1);
        // The slot's label is read before the click, so it can be compared with the basket's text
        // after confirming.
        String label = ((TextView) second.findViewById(R.id.preOrderSlot)).getText().toString();
        second.performClick();
        find(list, v -> v.getId() == R.id.confirmButton).performClick();
        AppStart.runUntil(() -> shown(R.id.deliverSlots).equals("Collect at " + label));
        placeOrder();
        AppStart.runUntil(() -> lastOrder().get("OrderState").getAsInt() == 1);
        // Only that a time was sent is checked, not its value.
        assertFalse(lastOrder().get("RequestedTimeUtc").isJsonNull());
    }

    @Test
    public void placeTheOrderAndSeeTheThankYouScreen() {
        openBasket("Diavola", "Sparkling water");
        View thanks = placeOrder();
        AppStart.runUntil(() -> lastOrder().get("OrderState").getAsInt() == 1);
        JsonObject order = lastOrder();
        // 13.50 for the Diavola plus 2.00 for the water gives 15.50.
        assertEquals(15.5, order.get("TotalAmount").getAsDouble(), 0.001);
        assertEquals(2, order.getAsJsonArray("PreviousOrderItemVms").size());
        // The dish names on the thank-you screen are polled for; the total is then checked
        // directly.
        AppStart.runUntil(() -> text(layout(), "Diavola") != null && text(layout(), "Sparkling water") != null);
        assertNotNull(text(thanks, "€15.50"));
    }

    @Test
    public void cancelTheOrderWithinItsPeriod() {
        openBasket("Diavola");
        View thanks = placeOrder();
        // The click is only tried once cancelOrder has a listener, since performClick on a view
        // without one does nothing.
        AppStart.runUntil(() -> lastOrder().get("OrderState").getAsInt() == 1 && thanks.findViewById(R.id.cancelOrder).hasOnClickListeners());
        // The id is kept so the cancelled order can be read by id, whether or not it is still the
        // last one.
        int placed = lastOrder().get("OrderId").getAsInt();
        thanks.findViewById(R.id.cancelOrder).performClick();
        AppStart.runUntil(() -> app.backend.state().order(placed).get("OrderState").getAsInt() == 2);
    }

    @Test
    public void rateTheApp() {
        openBasket("Diavola");
        View thanks = placeOrder();
        // Waits for the rating group to become visible, then returns the bar inside it.
        RatingBar stars = AppStart.runUntil(() -> thanks.findViewById(R.id.groupRating).getVisibility() == View.VISIBLE ? (RatingBar) thanks.findViewById(R.id.ratingBar) : null);
        // Setting the rating alone is expected to reach the backend; no button is pressed.
        stars.setRating(5f);
        AppStart.runUntil(() -> app.backend.state().appRatings().contains(5));
    }

    @Test
    public void walletListsTheAccountsSetsTheDefaultAndDeletesACard() {
        openBasket("Diavola"); // signed in on the way
        activity.findViewById(R.id.menuWallet).performClick();
        addCard();
        // paymentAccounts marks the default with an asterisk: after adding, the new card is the
        // default and cash is not.
        AppStart.runUntil(() -> app.backend.state().paymentAccounts(PHONE).equals(Arrays.asList("Cash", "Card ****4242*"))
                && AppStart.screen(activity) instanceof WalletFragment && text(layout(), "Card ****4242") != null);
        // Tapping the cash row's main group makes cash the default, so the asterisk moves.
        click(row("cash").findViewById(R.id.mainDataGroup));
        AppStart.runUntil(() -> app.backend.state().paymentAccounts(PHONE).equals(Arrays.asList("Cash*", "Card ****4242")));

        // find searches only inside the card's row, so that card's delete button is clicked.
        click(find(row("Card ****4242"), v -> v.getId() == R.id.deleteCardButton));
        // This confirm is a platform AlertDialog, read through ShadowAlertDialog, unlike the
        // androidx and MaterialDialog ones elsewhere.
        android.app.AlertDialog confirm = AppStart.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Do you want to delete this card?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting leaves only cash, still the default, and the card's row is gone from the list.
        AppStart.runUntil(() -> app.backend.state().paymentAccounts(PHONE).equals(Arrays.asList("Cash*")) && text(layout(), "Card ****4242") == null);
    }

    @Test
    public void predefinedAndCustomTipsGoOnTheTotal() {
        // Features are switched on in the backend's app config before openBasket launches the app.
        // With this one, dish() also takes the new-menu path.
        app.backend.state().appConfig().getAsJsonArray("Features").add("new-restaurant-loading-on");
        openBasket("Diavola");
        payByNewCard();
        // 13.50 + card fee 0.52 = 14.02; the default 10% tip 1.40
        AppStart.runUntil(() -> shown(R.id.totalPrice).equals("€15.42"));
        // tipValueTwo is the 15% option here: 14.02 less the default 1.40 tip is replaced by 2.10.
        click(AppStart.runUntil(() -> find(layout(), v -> v.getId() == R.id.tipValueTwo)));
        AppStart.runUntil(() -> shown(R.id.totalPrice).equals("€16.12")); // 15% of 14.02 = 2.10
        click(find(layout(), v -> v.getId() == R.id.optionCustomAmount));
        // The sheet is a child of the basket fragment, as CustomTipBottomSheetDialog's
        // requireParentFragment expects.
        AppStart.runUntil(() -> AppStart.screen(activity).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CustomTipBottomSheetDialog));
        // The old activity is destroyed, so activity must be replaced. The restored sheet has no
        // view model field and takes it from its parent.
        activity = app.recreate(); // turned with the tip sheet open
        // Only fragments that already have a view are taken, so the restored sheet is not read
        // before its view exists.
        View sheet = AppStart.runUntil(() -> AppStart.screen(activity).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomTipBottomSheetDialog && f.getView() != null).map(Fragment::getView).findFirst().orElse(null));
        ((EditText) sheet.findViewById(R.id.tipAmountEditText)).setText("3");
        sheet.findViewById(R.id.done).performClick();
        // The custom tip replaces the 15% one: 16.12 − 2.10 + 3.00 = 17.02.
        AppStart.runUntil(() -> shown(R.id.totalPrice).equals("€17.02"));
        placeOrder();
        AppStart.runUntil(() -> lastOrder().get("OrderState").getAsInt() == 1);
        // The tip is sent as entered, 3.00, not as a percentage.
        assertEquals(3.0, lastOrder().get("TipAmount").getAsDouble(), 0.001);
        assertEquals(17.02, lastOrder().get("TotalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void deliveryFeeAndTaxGoOnTheTotal() {
        app.backend.state().appConfig().getAsJsonArray("Features").add("dynamic-address-on");
        app.backend.state().appConfig().getAsJsonArray("Features").add("new-restaurant-loading-on");
        app.backend.state().restaurantNamed("Luigi's Pizzeria").addProperty("DisplayTax", true);
        app.backend.state().restaurantNamed("Luigi's Pizzeria").addProperty("DeliveryFeeTaxAmount", 0.35);
        // launch is called here directly, since openBasket's path taps Collect and this test needs
        // delivery.
        activity = app.launch();
        activity.openFragment(UserPhoneNumberFragment.class, null); // signed in first, as in RestaurantsJobsTest
        signIn();
        AppStart.runUntil(() -> AppSettings.getInstance().getCookie());
        // Presses back at most four times, until PickRestaurantTypeFragment is on screen; the loop
        // ends early once it is.
        for (int i = 0; i < 4 && !(AppStart.screen(activity) instanceof PickRestaurantTypeFragment); i++) {
            activity.onBackPressed();
            // The result true passes at once, so this idles the looper for a single 100 ms step
            // between presses.
            AppStart.runUntil(() -> true);
        }
        click(AppStart.runUntil(() -> AppStart.screen(activity) instanceof PickRestaurantTypeFragment ? screenView().findViewById(R.id.btnDeliver) : null));
        View search = AppStart.runUntil(() -> AppStart.screen(activity) instanceof SearchDeliveryAddressFragment ? screenView() : null);
        ((EditText) search.findViewById(R.id.svDeliveryAddress)).setText("camden");
        RecyclerView results = search.findViewById(R.id.rvAddressList);
        // Clicks the first address the search for "camden" returns, once the adapter has any item.
        click(at(AppStart.runUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0 ? results : null), 0));
        // Waits for the address form to show its Street field before confirming it.
        View form = AppStart.runUntil(() -> AppStart.screen(activity) instanceof DeliveryAddressFormFragment && screenView().findViewWithTag("Street") != null ? screenView() : null);
        form.findViewById(R.id.okButton).performClick();
        click(AppStart.runUntil(() -> AppStart.screen(activity) instanceof RestaurantsFragment ? text(layout(), "Luigi's Pizzeria") : null));
        click(dish("Diavola"));
        // The explicit <View> makes the result a View, so performClick can be called on it.
        AppStart.<View>runUntil(() -> screenView().findViewById(R.id.groupCheckout)).performClick();
        AppStart.runUntil(() -> AppStart.screen(activity) instanceof BasketFragment && lastOrder() != null);
        // cash: no card fee, no tip; 13.50 + delivery 2.50 + tax (1.20 Diavola + 0.35 delivery)
        AppStart.runUntil(() -> shown(R.id.totalPrice).equals("€17.55"));
        // The fee and tax are read from their own rows by label, so the parts are checked as well
        // as the total.
        assertEquals("€2.50", ((TextView) row("Delivery Fee").findViewById(R.id.feePrice)).getText().toString());
        assertEquals("€1.55", ((TextView) row("Tax").findViewById(R.id.feePrice)).getText().toString());
        placeOrder();
        AppStart.runUntil(() -> lastOrder().get("OrderState").getAsInt() == 1);
        assertEquals(0, lastOrder().get("DeliveryType").getAsInt()); // 0 delivery, 1 collection
        // The delivery fee is sent as its own amount, 2.50.
        assertEquals(2.5, lastOrder().get("DeliveryAmount").getAsDouble(), 0.001);
    }

    @Test
    public void removeADishBuiltWithOptionsAndTheOrderIsQuotedAgain() {
        // "Margherita:Regular" is built with its Regular option. The total of 24.50 less the
        // Diavola's 13.50 puts it at 11.00.
        openBasket("Margherita:Regular", "Diavola");
        AppStart.runUntil(() -> shown(R.id.totalPrice).equals("€24.50") && lastOrder() != null && lastOrder().getAsJsonArray("PreviousOrderItemVms").size() == 2);
        row("Margherita").findViewById(R.id.deleteDish).performClick(); // the button the row's swipe shows
        // Removing re-quotes the order: the backend's last order drops to one item and 13.50.
        AppStart.runUntil(() -> shown(R.id.totalPrice).equals("€13.50") && lastOrder().getAsJsonArray("PreviousOrderItemVms").size() == 1);
        // text returns null when no shown TextView holds the name.
        assertEquals(null, text(layout(), "Margherita"));
        assertEquals(13.5, lastOrder().get("TotalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void tableServiceWithItsTableNumber() {
        // Adding type 2 to the restaurant's pickup types makes the table_service option appear in
        // the basket.
        app.backend.state().restaurantNamed("Luigi's Pizzeria").add("PickupLocationTypes", com.google.gson.JsonParser.parseString("[1,2]"));
        openBasket("Diavola");
        click(AppStart.runUntil(() -> find(layout(), v -> v.getId() == R.id.table_service)));
        // Takes the latest dialog only once it is a MaterialDialog with an input field, which the
        // table number prompt has.
        MaterialDialog table = (MaterialDialog) AppStart.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null ? ShadowDialog.getLatestDialog() : null);
        table.getInputEditText().setText("12");
        table.getActionButton(DialogAction.POSITIVE).performClick();
        placeOrder();
        AppStart.runUntil(() -> lastOrder().get("OrderState").getAsInt() == 1);
        assertEquals(2, lastOrder().get("PickupLocationType").getAsInt());
        // The typed table number becomes the order's PickupLocationId.
        assertEquals(12, lastOrder().get("PickupLocationId").getAsInt());
    }

    @Test
    public void aCardAskingFor3DSecureIsPlacedOnceAuthorised() throws IOException {
        openBasket("Diavola");
        // With this number, the test expects the order to wait at state 4 and the app to start a
        // bank page.
        payByNewCard("4000002760003184");
        android.content.ComponentName browser = new android.content.ComponentName("org.example.browser", "org.example.browser.Browser");
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        // Registered before the order is placed, so the bank's http link can resolve to an
        // activity when the app starts it.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web); // a browser is installed
        placeOrder();
        // The started intent is only recorded by Robolectric and read from the shadow; nothing is
        // opened.
        Intent bank = AppStart.runUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        assertEquals(4, lastOrder().get("OrderState").getAsInt()); // waits for the authorisation
        // A plain GET on the link from the test's thread reaches the backend; nothing is read from
        // the response.
        new java.net.URL(bank.getDataString()).openStream().close(); // the user confirms on the bank's page
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity); // and comes back to the app
        // performResume is not public API, so it is called through ReflectionHelpers with its
        // boolean and String parameters. This runs the activity's resume path as if it came back
        // from the browser.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Activity.class, activity, "performResume",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false), org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "test"));
        View thanks = screenView();
        AppStart.runUntil(() -> thanks.findViewById(R.id.groupRating).getVisibility() == View.VISIBLE);
        // After the resume the order moves from 4 to 1.
        assertEquals(1, lastOrder().get("OrderState").getAsInt());
    }

    @Test
    public void googlePayThatCannotPayLeavesTheOrderUnplaced() {
        app.backend.state().appConfig().getAsJsonArray("Features").add("new-restaurant-loading-on");
        // The restaurant gets a StripePublicKey here; the next test leaves it out.
        app.backend.state().restaurantNamed("Luigi's Pizzeria").addProperty("StripePublicKey", "pk_test_stand_in");
        payByGooglePay(); // the stand-in Google Pay answers unpaid
        // State 0: the order the backend holds was never placed, and the basket still shows the
        // Diavola.
        assertEquals(0, lastOrder().get("OrderState").getAsInt());
        assertNotNull(text(layout(), "Diavola"));
    }

    @Test
    public void googlePayWithoutTheRestaurantsStripeKeyIsRefused() {
        app.backend.state().appConfig().getAsJsonArray("Features").add("new-restaurant-loading-on");
        payByGooglePay();
        // Without the key the order also stays at 0.
        assertEquals(0, lastOrder().get("OrderState").getAsInt());
    }

    // ---- helpers

    /** A Diavola basket paid with the account's Google Pay, chosen in the wallet, until the app answers "Something went wrong". */
    private void payByGooglePay() {
        openBasket("Diavola");
        // Google Pay is offered for the account only after the basket is open, before the wallet
        // is opened from the payment row.
        app.backend.state().offerGooglePay(PHONE);
        screenView().findViewById(R.id.paymentSelection).performClick();
        click(AppStart.runUntil(() -> AppStart.screen(activity) instanceof WalletFragment ? row("Google Pay").findViewById(R.id.mainDataGroup) : null));
        AppStart.runUntil(() -> AppStart.screen(activity) instanceof BasketFragment && shown(R.id.paymentType).equals("Google Pay"));
        // Waits for the quote as placeOrder does, but does not wait for a thank-you screen, since
        // the order is not placed.
        AppStart.runUntil(() -> screenView().findViewById(R.id.basketOrder).isEnabled() && lastOrder() != null);
        screenView().findViewById(R.id.basketOrder).performClick();
        // The toast is the only sign of failure waited for; the tests then check the backend.
        AppStart.runUntil(() -> "Something went wrong".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Collection, Luigi's Pizzeria, the dishes, the checkout bar; signs in by SMS unless signed in; returns the basket screen. */
    private Fragment openBasket(String... dishes) {
        // Each call relaunches, so the basket is always built from the first screen.
        activity = app.launch();
        AppStart.screen(activity).requireView().findViewById(R.id.btnCollect).performClick();
        click(AppStart.runUntil(() -> text(layout(), "Luigi's Pizzeria")));
        for (String dish : dishes) {
            // "Diavola" splits to a single part and a plain tap adds it. "Margherita:Regular"
            // gives two parts, and the second names the option's row.
            String[] option = dish.split(":"); // "Margherita:Regular": built on the dish-options screen
            dish(option[0]).performClick();
            if (option.length > 1) {
                View built = AppStart.runUntil(() -> AppStart.screen(activity) instanceof DishComponentsFragment ? screenView() : null);
                row(option[1]).findViewById(R.id.nameCheckBox).performClick();
                // Waits until ticking the option makes the add-to-basket text visible, then leaves
                // the options screen.
                AppStart.runUntil(() -> built.findViewById(R.id.addToBasketTextView).getVisibility() == View.VISIBLE);
                built.findViewById(R.id.groupCheckout).performClick();
                AppStart.runUntil(() -> !(AppStart.screen(activity) instanceof DishComponentsFragment));
            }
        }
        AppStart.<View>runUntil(() -> screenView().findViewById(R.id.groupCheckout)).performClick();
        // An empty cookie means there is no session; an earlier signIn leaves one, so this is
        // skipped.
        if (AppSettings.getInstance().getCookie().isEmpty()) {
            signIn();
        }
        // Returns the fragment only once it is the basket and has a view.
        return AppStart.runUntil(() -> AppStart.screen(activity) instanceof BasketFragment && screenView() != null ? AppStart.screen(activity) : null);
    }

    private void signIn() {
        View phoneScreen = AppStart.runUntil(() -> AppStart.screen(activity) instanceof UserPhoneNumberFragment ? screenView() : null);
        ((EditText) phoneScreen.findViewById(R.id.userPhoneNumber)).setText("0871234567");
        phoneScreen.findViewById(R.id.confirmPhone).performClick();
        // The code is read from the backend, as the SMS would carry it, and polled for until the
        // backend has made one.
        String code = AppStart.runUntil(() -> app.backend.state().loginCodeFor(PHONE));
        View codeScreen = AppStart.runUntil(() -> AppStart.screen(activity) instanceof LoginSmsCodeFragment ? screenView() : null);
        ((EditText) codeScreen.findViewById(R.id.codeSms)).setText(code);
    }

    /** "Place order" in the basket; returns the thank-you screen. */
    private View placeOrder() {
        // Clicks only when Place order is enabled and the backend holds a quote, so the order sent
        // is the quoted one.
        AppStart.runUntil(() -> screenView().findViewById(R.id.basketOrder).isEnabled() && lastOrder() != null);
        screenView().findViewById(R.id.basketOrder).performClick();
        // Either thank-you fragment counts, whichever the app shows.
        return AppStart.runUntil(() -> AppStart.screen(activity) instanceof DeprecatedSubmitOrderFragment
                || AppStart.screen(activity) instanceof SubmitOrderFragment ? screenView() : null);
    }

    /** The basket's payment row, a new card saved in the wallet and chosen there; back in the basket. */
    private void payByNewCard() {
        payByNewCard("4242424242424242");
    }

    private void payByNewCard(String number) {
        // The wallet's label keeps the last four digits of a 16-digit number: "4242424242424242"
        // gives "Card ****4242".
        String card = "Card ****" + number.substring(12);
        screenView().findViewById(R.id.paymentSelection).performClick();
        addCard(number);
        // Choosing the card's row in the wallet returns to the basket with it as the payment.
        click(AppStart.runUntil(() -> AppStart.screen(activity) instanceof WalletFragment ? row(card).findViewById(R.id.mainDataGroup) : null));
        AppStart.runUntil(() -> AppStart.screen(activity) instanceof BasketFragment && shown(R.id.paymentType).equals(card));
    }

    /** From the wallet: the add-card row, the card's details, Save. */
    private void addCard() {
        addCard("4242424242424242");
    }

    private void addCard(String number) {
        // find takes the first shown view with this id in tree order.
        click(AppStart.runUntil(() -> AppStart.screen(activity) instanceof WalletFragment ? find(layout(), v -> v.getId() == R.id.mainGroup) : null));
        View form = AppStart.runUntil(() -> AppStart.screen(activity) instanceof NewCardFragment ? screenView() : null);
        ((EditText) find(form.findViewById(R.id.credit_card_form), v -> v instanceof EditText)).setText(number);
        ((EditText) form.findViewById(R.id.cardDate)).setText("12/30");
        ((EditText) form.findViewById(R.id.card_security_code)).setText("123");
        form.findViewById(R.id.save_card_button).performClick();
    }

    private JsonObject lastOrder() {
        // Null until the backend has received an order; callers poll for that before reading
        // fields.
        return app.backend.state().lastOrder();
    }

    private String shown(int id) {
        // Gives empty text rather than null when the screen or view is missing or is not a
        // TextView, so callers can call equals or startsWith while polling.
        View screen = screenView();
        View v = screen == null ? null : screen.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The menu's row of a dish, scrolled into view. */
    private View dish(String name) {
        // Checks the backend's feature list as JSON text, so the menu path follows what the test
        // switched on before launch.
        if (app.backend.state().appConfig().get("Features").toString().contains("new-restaurant-loading-on")) { // the new menu
            View v = AppStart.runUntil(() -> text(layout(), name));
            while (!v.isClickable()) v = (View) v.getParent();
            return v;
        }
        RecyclerView list = AppStart.runUntil(() -> {
            PullZoomRecyclerView dishes = screenView() == null ? null : screenView().findViewById(R.id.listOfDishes);
            RecyclerView rv = dishes == null ? null : dishes.getRecyclerView();
            // Polled until the adapter holds more than three items; a list with three or fewer is
            // treated as not loaded yet.
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3 ? rv : null;
        });
        // Each position is scrolled to through at(), since a RecyclerView only binds rows near the
        // visible area.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = at(list, i);
            if (text(row, name) != null) return row;
        }
        throw new AssertionError("No dish " + name);
    }

    /** The row of the screen's list that shows a text. */
    private View row(String shown) {
        View v = AppStart.runUntil(() -> text(layout(), shown));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private View at(RecyclerView list, int position) {
        // scrollToPosition only takes effect at the next layout, so each poll lays the window out
        // again before asking for the holder.
        list.scrollToPosition(position);
        return AppStart.runUntil(() -> {
            layout();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    private View layout() {
        // Measures and lays out the whole window at exactly 1080×1920, as AppStart.screenshot
        // does. Views added since the last pass get bounds and list rows are bound, and the
        // current screen's view is returned.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return screenView();
    }

    private View screenView() {
        // Null when the container has no fragment or that fragment has no view yet.
        Fragment screen = AppStart.screen(activity);
        return screen == null ? null : screen.getView();
    }

    /** The first shown view under root that passes the test. */
    private static View find(View root, Predicate<View> test) {
        // Depth-first, with children in index order; a view that is not VISIBLE is skipped along
        // with all its children, so INVISIBLE and GONE parts never match.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView text(View root, String text) {
        // Matches the whole shown text exactly, not a part of it.
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Clicks the view, or else the nearest clickable view around it (a list row). */
    private static void click(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
