/*
 * Drives the restaurant menu under Robolectric the way a user would: each test launches the app
 * through the AppStart rule and opens a restaurant from the Collection list. It then taps rows,
 * icons and tabs, and checks the basket, the counters and the screens that follow. The activity
 * field holds the current MainActivity and is replaced after a recreate, so every helper reads the
 * live screen through AppStart.screen(activity). Rows are found by their visible text: row and
 * shown walk the adapter positions with at, scrolling each one into view, and find searches the
 * row's visible TextViews. Backend data such as feature flags is changed before openMenu, so the
 * app loads it along with the restaurant.
 */
package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem;
import ie.welvitec.welvitec_android.features.basket.view.DeprecatedBasketFragment;
import ie.welvitec.welvitec_android.features.concession_store.view.ConcessionStoreListFragment;
import ie.welvitec.welvitec_android.features.menu.view.menu.DeprecatedMenuFragment;
import ie.welvitec.welvitec_android.features.menu.view.menu.MenuFragment;
import ie.welvitec.welvitec_android.features.menu.view.menu.MenuZoneBottomSheetFragment;
import ie.welvitec.welvitec_android.features.menu.view.menu.viewholder.CaloriesInformationViewHolder;
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantRowsAdapter;
import ie.welvitec.welvitec_android.fragment.LoginSmsCodeFragment;
import ie.welvitec.welvitec_android.fragment.UserPhoneNumberFragment;
import ie.welvitec.welvitec_android.fragment.menu.DishComponentsFragment;
import ie.welvitec.welvitec_android.fragment.menu.EditDishComponentFragment;
import ie.welvitec.welvitec_android.fragment.menu.menu.adapter.PullZoomRecyclerView;
import ie.welvitec.welvitec_android.model.Basket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.stream.Collectors;

/** The menu and building a dish, from Collection's restaurant list as the user reaches it (legacy menu unless the server turns the new flow on). */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // material shapes are drawn natively: the legacy shadows take seconds per outline
public class MenuJobsTest {

    /**
     * A fresh app and stub backend for each test; app.backend.state() is the server data that
     * tests change before launching.
     */
    @Rule
    public final AppStart app = new AppStart();
    /**
     * Set by openRestaurant and replaced by app.recreate; every helper reads screens through it,
     * so it must point at the activity now shown.
     */
    private MainActivity activity;

    @Test
    public void legacyMenuAddsAndRemovesASimpleDish() {
        // Without the new-flow feature the legacy fragment is used, and one tap on a dish with no
        // options adds it straight to the basket, shown by the footer count going to 1.
        assertTrue(openMenu("Luigi's Pizzeria") instanceof DeprecatedMenuFragment);
        row(dishes(), "Diavola").performClick();
        AppStart.runUntil(() -> text(R.id.countSelectedItem).equals("1"));

        // Plus then minus leaves one item: the footer count goes 1, 2, 1, and the row's own
        // quantity must agree with it.
        row(dishes(), "Diavola").findViewById(R.id.increaseQuantityIcon).performClick();
        AppStart.runUntil(() -> text(R.id.countSelectedItem).equals("2"));
        row(dishes(), "Diavola").findViewById(R.id.decreaseQuantityIcon).performClick();
        AppStart.runUntil(() -> text(R.id.countSelectedItem).equals("1"));
        assertEquals("1", ((TextView) row(dishes(), "Diavola").findViewById(R.id.quantity)).getText().toString());
        // The total is for the one remaining dish, and the basket's product list must hold exactly
        // one entry once the count is back to 1.
        assertEquals("€13.50", text(R.id.allPrice));
        assertEquals(1, Basket.getInstance().getProducts().size());
    }

    @Test
    public void newMenuWhenTheServerTurnsTheNewFlowOn() {
        // Feature flags are strings in the config's Features array; adding this one before
        // openMenu makes the app build the new MenuFragment instead.
        app.backend.state().appConfig().getAsJsonArray("Features").add("new-restaurant-loading-on");
        assertTrue(openMenu("Luigi's Pizzeria") instanceof MenuFragment);
        assertEquals("Luigi's Pizzeria", text(R.id.tvRestaurantName));
        row(dishes(), "Diavola").performClick();
        AppStart.runUntil(() -> text(R.id.countSelectedItem).equals("1"));
        // Minus at quantity 1 takes the dish out altogether: the counter reads 0 and the basket is
        // empty.
        row(dishes(), "Diavola").findViewById(R.id.decreaseQuantityIcon).performClick();
        AppStart.runUntil(() -> text(R.id.countSelectedItem).equals("0"));
        assertTrue(Basket.getInstance().getProducts().isEmpty());
    }

    @Test
    public void sectionsAndTabsKeptInStep() {
        openMenu("Luigi's Pizzeria");
        // One tab per menu section, two here, with Drinks second.
        TabLayout tabs = AppStart.screen(activity).requireView().findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Drinks", String.valueOf(tabs.getTabAt(1).getText()));

        // Tapping a section's header row hides that section's dishes; selecting another tab and
        // then the first one again brings them back, so tab selection and the list stay in step.
        row(dishes(), "Pizzas").performClick();
        AppStart.runUntil(() -> shown(dishes(), "Margherita") == null);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        AppStart.runUntil(() -> shown(dishes(), "Margherita") != null);
    }

    @Test
    public void searchTheMenuBySection() {
        openMenu("Luigi's Pizzeria");
        SearchView search = AppStart.screen(activity).requireView().findViewById(R.id.svMenu);
        // The search button sits in the list's first row; tapping it shows the SearchView, which
        // is not visible before.
        at(dishes(), 0).findViewById(R.id.btnSearch).performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        // The query matches section names: "drink" hides the pizza rows but keeps the rows of the
        // Drinks section.
        search.setQuery("drink", false);
        AppStart.runUntil(() -> shown(dishes(), "Margherita") == null);
        assertTrue(shown(dishes(), "Sparkling water") != null);
    }

    @Test
    public void caloriesRowWhenTheServerTurnsItOn() {
        app.backend.state().appConfig().getAsJsonArray("Features").add("calories-information-on");
        openMenu("Luigi's Pizzeria");
        RecyclerView list = dishes();
        // With the calories feature on, the calories row is the one before the last, e.g. position
        // 8 of 10 rows; at() scrolls it into view first, because findViewHolderForAdapterPosition
        // only finds rows that are bound.
        int beforeLast = list.getAdapter().getItemCount() - 2;
        at(list, beforeLast);
        assertTrue(list.findViewHolderForAdapterPosition(beforeLast) instanceof CaloriesInformationViewHolder);
    }

    @Test
    public void concessionStoresThenTheMenuZonesSheet() {
        // This restaurant has concession stores, so the tap opens the store list rather than a
        // menu.
        openRestaurant("Harbour Fish Bar");
        RecyclerView stores = AppStart.runUntil(() -> AppStart.screen(activity) instanceof ConcessionStoreListFragment && AppStart.screen(activity).getView() != null
                ? (RecyclerView) AppStart.screen(activity).requireView().findViewById(R.id.rvConcessionStoreList) : null);
        row(stores, "Ice Cream Kiosk").performClick();
        // Picking a store opens the legacy menu for that store alone: its dish shows, the other
        // zone's dish does not, and the header names the zone.
        AppStart.runUntil(() -> AppStart.screen(activity) instanceof DeprecatedMenuFragment && dishes() != null && shown(dishes(), "Whippy cone") != null);
        assertNull(shown(dishes(), "Cod and chips"));
        AppStart.runUntil(() -> text(R.id.menu_zone_name).equals("Ice Cream Kiosk"));

        AppStart.screen(activity).requireView().findViewById(R.id.change_menu_zone).performClick();
        AppStart.runUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MenuZoneBottomSheetFragment));
        // After a recreate with the sheet open, the menu must come back with the zone's dishes and
        // no sheet; the sheet is then opened again from the same button.
        activity = app.recreate(); // turned with the sheet open: it closes, and opens again from the menu
        AppStart.runUntil(() -> AppStart.screen(activity) instanceof DeprecatedMenuFragment && dishes() != null && shown(dishes(), "Whippy cone") != null
                && activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof MenuZoneBottomSheetFragment));
        AppStart.screen(activity).requireView().findViewById(R.id.change_menu_zone).performClick();
        // The sheet is taken only once its view exists, since its zone list is read through
        // requireView.
        MenuZoneBottomSheetFragment sheet = AppStart.runUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MenuZoneBottomSheetFragment && f.getView() != null).map(f -> (MenuZoneBottomSheetFragment) f).findFirst().orElse(null));
        row(sheet.requireView().findViewById(R.id.menu_zones_recycler_view), "Fish Counter").performClick();
        // Picking the other zone swaps the dishes and dismisses the sheet.
        AppStart.runUntil(() -> shown(dishes(), "Cod and chips") != null && !sheet.isAdded());
        assertNull(shown(dishes(), "Whippy cone"));
        assertEquals("Fish Counter", text(R.id.menu_zone_name));
    }

    @Test
    public void optionSetsFollowTheirMinAndMaxThenTheDishGoesToTheBasket() {
        openMenu("Luigi's Pizzeria");
        // A dish with option sets opens DishComponentsFragment instead of going straight to the
        // basket.
        row(dishes(), "Calzone").performClick();
        View dish = dishScreen();
        RecyclerView options = dish.findViewById(R.id.recyclerView);
        // Next stays hidden until the first set's minimum is met. One filling shows it, and a
        // second filling, the set's maximum of 2, moves on to the Dip set by itself.
        assertEquals(View.GONE, dish.findViewById(R.id.nextTextView).getVisibility());
        check(options, "Ham");
        assertEquals(View.VISIBLE, dish.findViewById(R.id.nextTextView).getVisibility());
        check(options, "Spinach");
        AppStart.runUntil(() -> shown(options, "Dip (1)") != null);

        // Back returns to the Fillings set with both choices kept. A third pick is refused with a
        // toast, and the checkout group then moves on to Dip.
        activity.onBackPressed();
        AppStart.runUntil(() -> shown(options, "Fillings (1-2)") != null);
        check(options, "Ricotta");
        AppStart.runUntil(() -> activity.getString(R.string.You_cant_choose_more_options).equals(ShadowToast.getTextOfLatestToast()));
        dish.findViewById(R.id.groupCheckout).performClick();
        AppStart.runUntil(() -> shown(options, "Dip (1)") != null);

        // Choosing the one dip completes every set, so the button becomes Add to basket and the
        // price includes the options.
        check(options, "Garlic dip");
        assertEquals(View.VISIBLE, dish.findViewById(R.id.addToBasketTextView).getVisibility());
        assertEquals("€14.00", ((TextView) dish.findViewById(R.id.priceTextView)).getText().toString());
        dish.findViewById(R.id.groupCheckout).performClick();
        // Adding returns to the legacy menu with one item. The basket entry keeps its sets in
        // order and the chosen elements by id, joined here as "Set: a, b; Set: c" so both order
        // and names are checked.
        AppStart.runUntil(() -> AppStart.screen(activity) instanceof DeprecatedMenuFragment && text(R.id.countSelectedItem).equals("1"));
        SelectedSectionItem calzone = Basket.getInstance().getProducts().get(0);
        assertEquals("Fillings: Ham, Spinach; Dip: Garlic dip", calzone.getSelectedItemOptions().stream()
                .map(o -> o.getItemOption().getName() + ": " + o.getOptionElementIds().stream().map(id -> o.getById(id).getName()).collect(Collectors.joining(", ")))
                .collect(Collectors.joining("; ")));
    }

    @Test
    public void editAChosenComponent() {
        openMenu("Luigi's Pizzeria");
        row(dishes(), "Margherita").performClick();
        View dish = dishScreen();
        RecyclerView options = dish.findViewById(R.id.recyclerView);
        // Choosing a size leads on to the next set, extra toppings with 0 to 3 choices.
        check(options, "Large");
        AppStart.runUntil(() -> shown(options, "Extra toppings (0-3)") != null);
        check(options, "Olives");

        // Tapping a chosen component's summary row opens EditDishComponentFragment for that set
        // alone. Choosing Regular returns to the summary with the other set's choice kept and the
        // price of the smaller size.
        row(options, "Size: Large").performClick();
        View edit = AppStart.runUntil(() -> AppStart.screen(activity) instanceof EditDishComponentFragment ? AppStart.screen(activity).getView() : null);
        check(edit.findViewById(R.id.recyclerView), "Regular");
        View edited = AppStart.runUntil(() -> AppStart.screen(activity) instanceof DishComponentsFragment ? AppStart.screen(activity).getView() : null);
        RecyclerView chosen = edited.findViewById(R.id.recyclerView);
        AppStart.runUntil(() -> shown(chosen, "Size: Regular") != null);
        assertTrue(shown(chosen, "Extra toppings: Olives") != null);
        assertEquals("€12.00", ((TextView) edited.findViewById(R.id.priceTextView)).getText().toString());
    }

    @Test
    public void checkoutAsksForTheMinimumOrderThenOpensTheBasket() {
        openMenu("Luigi's Pizzeria");
        row(dishes(), "Sparkling water").performClick();
        AppStart.runUntil(() -> text(R.id.countSelectedItem).equals("1"));
        // One drink is under the minimum order, so checkout shows a dialog naming the minimum; its
        // positive button closes it and leaves the basket as it was.
        AppStart.screen(activity).requireView().findViewById(R.id.groupCheckout).performClick();
        MaterialDialog minimum = (MaterialDialog) AppStart.runUntil(ShadowDialog::getLatestDialog);
        assertTrue(minimum.getContentView().getText().toString().contains("10.00"));
        minimum.getActionButton(DialogAction.POSITIVE).performClick();

        // With a pizza added the order passes the minimum, and checkout asks a signed-out user to
        // sign in by phone first.
        row(dishes(), "Diavola").performClick();
        AppStart.runUntil(() -> text(R.id.countSelectedItem).equals("2"));
        AppStart.screen(activity).requireView().findViewById(R.id.groupCheckout).performClick();
        View phone = AppStart.runUntil(() -> AppStart.screen(activity) instanceof UserPhoneNumberFragment ? AppStart.screen(activity).getView() : null);
        ((EditText) phone.findViewById(R.id.userPhoneNumber)).setText("0871234567");
        phone.findViewById(R.id.confirmPhone).performClick();
        // The number typed in local form is looked up in international form, the form under which
        // the stub backend keeps its login codes.
        String code = AppStart.runUntil(() -> app.backend.state().loginCodeFor("+353871234567"));
        View codeScreen = AppStart.runUntil(() -> AppStart.screen(activity) instanceof LoginSmsCodeFragment ? AppStart.screen(activity).getView() : null);
        ((EditText) codeScreen.findViewById(R.id.codeSms)).setText(code);
        // Entering the code signs the user in, and checkout then goes on to the basket screen.
        AppStart.runUntil(() -> AppStart.screen(activity) instanceof DeprecatedBasketFragment);
    }

    @Test
    public void aBrandNewMenuClearsTheBasketWithAPopup() {
        openMenu("Luigi's Pizzeria");
        row(dishes(), "Diavola").performClick();
        AppStart.runUntil(() -> text(R.id.countSelectedItem).equals("1"));

        // A new menu is published on the server while the dish is still in the basket.
        app.backend.state().publishNewMenu(11);
        // the user leaves the app and comes back: the restaurants are loaded again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        // Activity.performResume is called by reflection after the pause, so the activity goes
        // through its resume as on coming back to the app, without a recreate.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back to the app"));
        AlertDialog popup = AppStart.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        // The popup says the menu was updated, and the basket is already empty while it shows; its
        // button closes it and the counter reads 0.
        assertTrue(find(popup.getWindow().getDecorView(), activity.getString(R.string.The_menu_has_been_updated)) != null);
        assertTrue(Basket.getInstance().getProducts().isEmpty());
        popup.findViewById(R.id.viewMenuButton).performClick();
        AppStart.runUntil(() -> !popup.isShowing() && text(R.id.countSelectedItem).equals("0"));
    }

    @Test
    public void headerCallsTheRestaurantAndOpensDirections() {
        openMenu("Luigi's Pizzeria");
        // The phone icon starts a dial intent carrying the restaurant's number, not a call.
        assertEquals("12 Camden Street Lower, Dublin 2", text(R.id.restaurant_address));
        AppStart.screen(activity).requireView().findViewById(R.id.phoneRestaurant).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01 555 0111", call.getData().toString());

        // The delivery price view opens a directions dialog. Its positive button starts a view
        // intent whose data ends with a daddr parameter holding the restaurant's latitude and
        // longitude.
        AppStart.screen(activity).requireView().findViewById(R.id.deliveryPrice).performClick();
        AlertDialog directions = (AlertDialog) AppStart.runUntil(ShadowDialog::getLatestDialog);
        directions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent maps = AppStart.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getData().toString().endsWith("&daddr=53.334,-6.265"));
    }

    // ---- the user's steps

    /** Collection, then a tap on the restaurant's row. */
    private void openRestaurant(String restaurant) {
        // Launch shows the home screen, and Collect opens the restaurant list.
        activity = app.launch();
        AppStart.screen(activity).requireView().findViewById(R.id.btnCollect).performClick();
        RecyclerView list = AppStart.runUntil(() -> {
            View screen = AppStart.screen(activity).getView();
            RecyclerView rv = screen == null ? null : screen.findViewById(R.id.rv_restaurants);
            // The list counts as loaded only once a RestaurantRowsAdapter is set and has more than
            // one row, so an empty or still-filling list is not searched.
            return rv != null && rv.getAdapter() instanceof RestaurantRowsAdapter && rv.getAdapter().getItemCount() > 1 ? rv : null;
        });
        row(list, restaurant).performClick();
    }

    /** The restaurant's menu screen once its list shows dishes. */
    private Fragment openMenu(String restaurant) {
        openRestaurant(restaurant);
        // The dishes count as loaded once the list has more than 3 rows; the screen is returned so
        // tests can check which menu fragment the app picked.
        AppStart.runUntil(() -> dishes() != null && dishes().getAdapter() != null && dishes().getAdapter().getItemCount() > 3);
        return AppStart.screen(activity);
    }

    private View dishScreen() {
        // Null until the dish screen is on top with its view, so the wait goes on.
        return AppStart.runUntil(() -> AppStart.screen(activity) instanceof DishComponentsFragment ? AppStart.screen(activity).getView() : null);
    }

    /** Taps the option's check box. */
    private static void check(RecyclerView options, String option) {
        row(options, option).findViewById(R.id.nameCheckBox).performClick();
    }

    /**
     * The dish list is the RecyclerView inside the screen's PullZoomRecyclerView. It is null while
     * the screen has no view or no such list, so callers can poll it.
     */
    private RecyclerView dishes() {
        View screen = AppStart.screen(activity).getView();
        PullZoomRecyclerView list = screen == null ? null : screen.findViewById(R.id.listOfDishes);
        return list == null ? null : list.getRecyclerView();
    }

    private String text(int id) {
        // requireView throws if the current screen has no view, so this fits only once a screen is
        // shown.
        return ((TextView) AppStart.screen(activity).requireView().findViewById(id)).getText().toString();
    }

    /** The row at a position, scrolled into view; null once the list has fewer rows. */
    private static View at(RecyclerView list, int position) {
        // Scrolling first lets the holder at that position get bound. Boolean.TRUE ends the wait
        // when the list has shrunk below the position, and it then comes back as null.
        list.scrollToPosition(position);
        Object row = AppStart.runUntil(() -> {
            if (position >= list.getAdapter().getItemCount()) return Boolean.TRUE;
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
        return row instanceof View ? (View) row : null;
    }

    /** The row showing a text, found by scrolling through the list. */
    private static View row(RecyclerView list, String shown) {
        // The whole list is walked again on each round of the wait until some row shows the text;
        // at() scrolls to each position in turn.
        View row = AppStart.runUntil(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View at = at(list, i);
                if (at != null && find(at, shown) != null) return at;
            }
            return null;
        });
        return row;
    }

    /** The row of the list showing the text, or null. */
    private static View shown(RecyclerView list, String shown) {
        // Unlike row, this makes one pass without waiting for the text. Null means no row shows it
        // now, which tests use to check that a dish has gone.
        list.scrollToPosition(0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View at = at(list, i);
            if (at != null && find(at, shown) != null) return at;
        }
        return null;
    }

    private static View find(View view, String shown) {
        // Hidden views and everything under them never match, so text in a GONE view counts as not
        // shown. The match is on the whole text, exactly.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(shown)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) return found;
            }
        }
        return null;
    }
}
