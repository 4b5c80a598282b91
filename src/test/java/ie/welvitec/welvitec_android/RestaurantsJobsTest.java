/*
 * Drives the app through its screens as a user would, under Robolectric and against the stub
 * backend held by the AppStart rule, with two feature flags added to that backend's app config
 * before each test. Each test chains user steps (signedIn, formFor, save, click, backTo) with view
 * queries (screen, restaurants, row, findText, text). Nearly every wait goes through
 * AppStart.runUntil, used both to wait for a condition and to get the value a lookup yields once
 * the UI catches up. Expected open or closed states come from isOpenInDublin, so the assertions
 * hold at any hour.
 */
package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.features.addressinternational.view.DeliveryAddressFormFragment;
import ie.welvitec.welvitec_android.features.manualaddressentry.view.ChangeTargetDeliveryAddressFragment;
import ie.welvitec.welvitec_android.features.manualaddressentry.view.PickRestaurantTypeFragment;
import ie.welvitec.welvitec_android.features.manualaddressentry.view.SearchDeliveryAddressFragment;
import ie.welvitec.welvitec_android.features.menu.view.menu.MenuFragment;
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantsFragment;
import ie.welvitec.welvitec_android.fragment.LoginSmsCodeFragment;
import ie.welvitec.welvitec_android.fragment.MapFragment;
import ie.welvitec.welvitec_android.fragment.UserPhoneNumberFragment;
import ie.welvitec.welvitec_android.misc.RestaurantInfoUtils;
import ie.welvitec.welvitec_android.model.AppSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;

/**
 * Finding restaurants with the server's dynamic address form and the new restaurant loading flow switched on:
 * delivery to a searched address, change of the target address, cuisine filter, restaurant detail from the list,
 * and the list's refresh while the backend is down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // material shapes are drawn natively: the legacy shadows take seconds per outline
public class RestaurantsJobsTest {

    /**
     * JUnit builds a new rule for each test, so every test gets a fresh backend state and its own
     * launch.
     */
    @Rule
    public final AppStart app = new AppStart();

    @Before
    public void start() {
        // Runs before the test body, so the flags are in the config before any test calls launch.
        app.backend.state().appConfig().getAsJsonArray("Features").add("dynamic-address-on");
        app.backend.state().appConfig().getAsJsonArray("Features").add("new-restaurant-loading-on");
    }

    @Test
    public void deliveryToASearchedAddressWithTheDynamicForm() {
        MainActivity activity = signedIn();
        click(activity, R.id.btnDeliver);
        // The search text picks the first result, which prefills the server-built form.
        View form = formFor(activity, "camden");

        TextInputLayout street = form.findViewWithTag("Street");
        TextInputLayout eircode = form.findViewWithTag("PostCode");
        assertEquals("Camden Street Lower", street.getEditText().getText().toString());
        // An empty street and a partial Eircode must both be rejected; waiting on the Eircode
        // error first gives the validation time to run before the street error is read.
        street.getEditText().setText("");
        eircode.getEditText().setText("D02");
        save(form);
        AppStart.runUntil(() -> "This is not a valid Eircode".equals(String.valueOf(eircode.getError())));
        assertEquals("Please enter your street", String.valueOf(street.getError()));
        // Failed validation keeps the user on the form instead of moving to the list.
        assertTrue(AppStart.screen(activity) instanceof DeliveryAddressFormFragment);

        street.getEditText().setText("Camden Street Lower");
        eircode.getEditText().setText("D02 XY45");
        save(form);

        // Passing 2 waits for more than two items in the adapter, that is three or more.
        RecyclerView list = restaurants(activity, 2);
        View luigi = row(list, "Luigi's Pizzeria");
        // The expected text is built with the app's own formatter, so units and rounding match
        // whatever the row shows for 0.06.
        assertEquals(RestaurantInfoUtils.getDeliveryDistance(0.06, activity), text(luigi, R.id.txt_distance));
        assertEquals(View.GONE, luigi.findViewById(R.id.restaurantClosed).getVisibility());
        assertEquals(View.GONE, luigi.findViewById(R.id.txt_restaurant_free_delivery).getVisibility());
        View dragon = row(list, "Golden Dragon");
        // The row's closed label depends on the real Dublin clock; when closed it must name the
        // opening hour.
        boolean dragonOpen = isOpenInDublin("11:30", "23:00");
        assertEquals(dragonOpen ? View.GONE : View.VISIBLE, dragon.findViewById(R.id.restaurantClosed).getVisibility());
        if (!dragonOpen) assertEquals(activity.getString(R.string.Opens_at_X, "11:30"), text(dragon, R.id.restaurantClosed));
        // Only restaurants that deliver to this address are listed.
        assertNull(findText(list, "Harbour Fish Bar"));
    }

    @Test
    public void changeTheTargetDeliveryAddress() {
        MainActivity activity = signedIn();
        click(activity, R.id.btnDeliver);
        save(formFor(activity, "camden"));
        restaurants(activity, 2);
        backTo(activity, PickRestaurantTypeFragment.class);

        click(activity, R.id.address);
        click(screen(activity, ChangeTargetDeliveryAddressFragment.class), R.id.addNewDeliveryAddress);
        save(formFor(activity, "swords"));
        RecyclerView far = restaurants(activity, 1); // the Camden list shows until the Swords one arrives
        // The row's indicator is polled rather than read once, because the Swords data replaces
        // the Camden list some time after the screen appears.
        AppStart.runUntil(() -> row(far, "Luigi's Pizzeria").findViewById(R.id.img_dispouse_indicator).getVisibility() == View.VISIBLE);
        backTo(activity, PickRestaurantTypeFragment.class);
        View root = screen(activity, PickRestaurantTypeFragment.class);
        // The header shows the newly saved address once it becomes the target.
        AppStart.runUntil(() -> text(root, R.id.address).contains("Swords"));

        click(activity, R.id.address);
        RecyclerView addresses = screen(activity, ChangeTargetDeliveryAddressFragment.class).findViewById(R.id.rvAddressList);
        // Waiting for the new entry first ensures the saved list is fully loaded before the older
        // Camden entry is tapped.
        AppStart.runUntil(() -> findText(addresses, "Swords") != null);
        row(addresses, "Camden").performClick();
        View rootAgain = screen(activity, PickRestaurantTypeFragment.class);
        AppStart.runUntil(() -> text(rootAgain, R.id.address).contains("Camden"));
        click(activity, R.id.btnDeliver);
        RecyclerView list = restaurants(activity, 2);
        // Switching back to Camden must hide the indicator again once its list reloads.
        AppStart.runUntil(() -> row(list, "Luigi's Pizzeria").findViewById(R.id.img_dispouse_indicator).getVisibility() == View.GONE);
    }

    @Test
    public void filterTheListByCuisine() {
        // Not signed in: collection needs no address, so the list comes straight from the start
        // screen.
        MainActivity activity = app.launch();
        click(activity, R.id.btnCollect);
        RecyclerView list = restaurants(activity, 3);
        click(activity, R.id.but_type_cuisine);
        RecyclerView cuisines = AppStart.screen(activity).requireView().findViewById(R.id.rv_cuisine);
        AppStart.runUntil(() -> findText(cuisines, "Chinese") != null);
        row(cuisines, "Chinese").performClick();

        // The filter is applied asynchronously, and the same RecyclerView is reused, so the old
        // reference is polled until the non-Chinese row disappears.
        AppStart.runUntil(() -> findText(list, "Luigi's Pizzeria") == null);
        assertNotNull(row(list, "Golden Dragon"));
        assertNull(findText(list, "Harbour Fish Bar"));
    }

    @Test
    public void restaurantDetailAndPreOrderOptionsFromTheList() {
        MainActivity activity = app.launch();
        click(activity, R.id.btnCollect);
        row(restaurants(activity, 3), "Golden Dragon").performClick();

        View menu = screen(activity, MenuFragment.class);
        AppStart.runUntil(() -> "Golden Dragon".equals(text(menu, R.id.tvRestaurantName)));
        assertEquals("01 555 0122", text(menu, R.id.phoneRestaurant));
        assertTrue(text(menu, R.id.minOrder).contains("15.00"));
        // An open restaurant offers checkout; a closed one offers a pre-order instead.
        int status = isOpenInDublin("11:30", "23:00") ? R.string.Checkout : R.string.Preorder;
        assertEquals(activity.getString(status), text(menu, R.id.statusRestaurant));
    }

    @Test
    public void theListShowsAnErrorWhenTheBackendIsUnreachableAtTheMinuteRefresh() {
        MainActivity activity = app.launch();
        click(activity, R.id.btnCollect);
        RecyclerView list = restaurants(activity, 3);
        // Stopped only after the first load, so the rows already shown stay as they are.
        app.backend.stop();

        // Moves the main looper's clock on a full minute, which triggers the list's timed refresh
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The error group lives inside the list, so the old rows and the error must both be
        // visible at once.
        AppStart.runUntil(() -> findText(list, "Luigi's Pizzeria") != null
                && list.findViewById(R.id.groupErrorText) != null
                && list.findViewById(R.id.groupErrorText).getVisibility() == View.VISIBLE);
        assertFalse(text(list, R.id.errorRestaurantText).isEmpty());
    }

    /** Address entry type 0: the map is the first screen. Google Maps has no host here, so the map never becomes ready and its buttons stay idle. */
    @Test
    public void theMapIsTheFirstScreenWhenTheAddressIsPickedOnTheMap() {
        // Set before launch, because the entry type decides the first screen.
        app.backend.state().appConfig().addProperty("AddressEntryType", 0);
        MainActivity activity = app.launch();
        assertTrue(AppStart.screen(activity) instanceof MapFragment);
        // The map view is a child fragment of the first screen.
        assertTrue(AppStart.screen(activity).getChildFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
    }

    // ---- the user's steps

    /** Signs in by SMS (the delivery addresses are kept by the account), then back to the first screen. */
    private MainActivity signedIn() {
        MainActivity activity = app.launch();
        // The sign-in screen is reached from the drawer's profile entry; opened directly as in LoginJobTest.
        activity.openFragment(UserPhoneNumberFragment.class, null);
        ((EditText) screen(activity, UserPhoneNumberFragment.class).findViewById(R.id.userPhoneNumber)).setText("0871234567");
        click(activity, R.id.confirmPhone);
        String code = AppStart.runUntil(() -> app.backend.state().loginCodeFor("+353871234567"));
        ((EditText) screen(activity, LoginSmsCodeFragment.class).findViewById(R.id.codeSms)).setText(code);
        // Waits until AppSettings holds a session cookie, which marks the sign-in as done.
        AppStart.runUntil(() -> AppSettings.getInstance().getCookie());
        // Sign-in leaves the user on another screen; the delivery tests start from the
        // restaurant-type screen.
        backTo(activity, PickRestaurantTypeFragment.class);
        return activity;
    }

    /** From the search screen: types the text, picks the first result and waits for the address form's fields. */
    private View formFor(MainActivity activity, String search) {
        View searchScreen = screen(activity, SearchDeliveryAddressFragment.class);
        ((EditText) searchScreen.findViewById(R.id.svDeliveryAddress)).setText(search);
        RecyclerView results = searchScreen.findViewById(R.id.rvAddressList);
        // Results arrive from the search call after typing, so the adapter is polled until it has
        // a row.
        AppStart.runUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // Without a layout pass the RecyclerView has no child views and getChildAt(0) would be
        // null.
        layout(results);
        results.getChildAt(0).performClick();
        View form = screen(activity, DeliveryAddressFormFragment.class);
        // The form's fields are built from the server's config and found by tag, so they exist
        // only some time after the screen does.
        AppStart.runUntil(() -> form.findViewWithTag("Street") != null);
        return form;
    }

    private static void save(View form) {
        form.findViewById(R.id.okButton).performClick();
    }

    /** The restaurant list on screen once it shows at least that many restaurants. */
    private static RecyclerView restaurants(MainActivity activity, int count) {
        RecyclerView list = screen(activity, RestaurantsFragment.class).findViewById(R.id.rv_restaurants);
        // Waits until the adapter holds more than count items; for example, a count of 3 needs
        // four.
        AppStart.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > count);
        return list;
    }

    private static void backTo(MainActivity activity, Class<? extends Fragment> screen) {
        // At most six back presses, idling the looper after each so the fragment transaction
        // commits before the screen is checked again.
        for (int i = 0; i < 6 && !screen.isInstance(AppStart.screen(activity)); i++) {
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits for the target screen's view, whether or not any back press was needed.
        screen(activity, screen);
    }

    private static void click(MainActivity activity, int id) {
        click(AppStart.screen(activity).requireView(), id);
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the posted work and fragment transactions the click started, so the next
        // step sees the new screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- what the user sees

    private static View screen(MainActivity activity, Class<? extends Fragment> type) {
        return AppStart.runUntil(() -> {
            Fragment f = AppStart.screen(activity);
            // Null keeps runUntil polling until a fragment of that type is on screen and its view
            // has been created.
            return type.isInstance(f) && f.getView() != null ? f.getView() : null;
        });
    }

    /** The list row showing the text (the list laid out as on a tall screen). */
    private static View row(RecyclerView list, String shown) {
        // Rows are matched by containing text, so a part such as "Camden" finds the full address.
        TextView label = AppStart.runUntil(() -> findText(list, shown));
        // Walks up from the label to the list's direct child, which is the row that takes the
        // click.
        View row = label;
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    private static TextView findText(View view, String shown) {
        // The list is laid out first, so its adapter binds rows before they are searched.
        if (view instanceof RecyclerView) layout((RecyclerView) view);
        // Hidden TextViews are skipped; the search is depth-first and returns the first match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(shown)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(RecyclerView list) {
        // A fixed 1080 by 4000 pixel size is tall enough that the short test lists bind every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean isOpenInDublin(String open, String close) {
        LocalTime now = LocalTime.now(ZoneId.of("Europe/Dublin"));
        // The opening time counts as open and the closing time as closed: at 11:30 the result is
        // true, at 23:00 false.
        return !now.isBefore(LocalTime.parse(open)) && now.isBefore(LocalTime.parse(close));
    }
}
