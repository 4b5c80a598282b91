package ie.welvitec.welvitec_android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.features.manualaddressentry.view.PickRestaurantTypeFragment;

import org.junit.Test;

/**
 * The start screen: map when the address is picked on it (entry type 0, the default), otherwise the
 * delivery/collection choice; the server's skip flags open a restaurant list on top.
 */
public class WorkflowsTest {

    /**
     * The config is built through Gson so the real JSON key is used. Passing "null" sends a JSON
     * null for the entry type.
     */
    private static AppConfigDTO config(String addressEntryType) {
        return new Gson().fromJson("{\"AddressEntryType\":" + addressEntryType + "}", AppConfigDTO.class);
    }

    @Test
    public void rootScreenFollowsAddressEntryType() {
        assertEquals(MapFragment.class, Workflows.rootFragmentClass(config("0")));
        // A null entry type must give the same start screen as 0.
        assertEquals(MapFragment.class, Workflows.rootFragmentClass(config("null")));
        assertEquals(PickRestaurantTypeFragment.class, Workflows.rootFragmentClass(config("1")));
        assertEquals(PickRestaurantTypeFragment.class, Workflows.rootFragmentClass(config("2")));
    }

    @Test
    public void skipFlagsChooseRestaurantList() {
        // With both flags set, delivery wins. With only the second flag, collection is chosen.
        // With neither, null means no restaurant list is opened.
        assertEquals(Integer.valueOf(Workflows.RESTAURANT_TYPE_DELIVERY), Workflows.skipToRestaurantType(true, true));
        assertEquals(Integer.valueOf(Workflows.RESTAURANT_TYPE_COLLECTION), Workflows.skipToRestaurantType(false, true));
        assertNull(Workflows.skipToRestaurantType(false, false));
    }
}
