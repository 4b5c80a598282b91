/*
 * Checks that tapping Collect on the first screen leads to the restaurant list and that the list
 * holds a row named "Luigi's Pizzeria". The AppStart rule launches the app. runUntil then polls
 * until the list's adapter is ready and has been filled.
 */
package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantRow;
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantRowsAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** Collection from the first screen: the list shows the stand-in backend's restaurants near the stand-in location. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // material shapes are drawn natively: the legacy shadows take seconds per outline
public class CollectionJobTest {

    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void collectionListsTheRestaurantsNearBy() {
        MainActivity activity = app.launch();
        AppStart.screen(activity).requireView().findViewById(R.id.btnCollect).performClick();

        RestaurantRowsAdapter adapter = AppStart.runUntil(() -> {
            // getView() is checked before requireView(), because requireView() throws while the
            // fragment has no view; the null lets the poll go on.
            View list = AppStart.screen(activity).getView() == null ? null : AppStart.screen(activity).requireView().findViewById(R.id.rv_restaurants);
            RecyclerView.Adapter<?> a = list == null ? null : ((RecyclerView) list).getAdapter();
            // Only a RestaurantRowsAdapter with at least two rows counts as loaded. Any other
            // state yields null, so the wait goes on.
            return a instanceof RestaurantRowsAdapter && ((RestaurantRowsAdapter) a).getItemCount() > 1 ? (RestaurantRowsAdapter) a : null;
        });
        // Rows are null-checked before getName(), so a null entry in getRows() cannot break the
        // match.
        assertTrue(adapter.getRows().stream().anyMatch(row -> row != null && row.getName().equals("Luigi's Pizzeria")));
    }
}
