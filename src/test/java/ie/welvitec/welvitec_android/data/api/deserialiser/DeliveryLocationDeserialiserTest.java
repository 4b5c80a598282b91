/*
 * Registers DeliveryLocationDeserialiser on Gson for SavedDeliveryLocationsDto, then parses a
 * payload with one fully filled location and one whose fields are null (its coordinates object
 * holds null numbers). The assertions pin down how JSON keys map to differently named getters.
 * They also fix the defaults for nulls: empty string, map and list, id 0, coordinates 0.0, false
 * for the display and auto-select flags, and true for the custom-address flag.
 */
package ie.welvitec.welvitec_android.data.api.deserialiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.SavedDeliveryLocationDto;
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.SavedDeliveryLocationsDto;

public class DeliveryLocationDeserialiserTest {

    /**
     * The custom deserialiser is registered for this one top-level type.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(SavedDeliveryLocationsDto.class, new DeliveryLocationDeserialiser())
            .create();

    @Test
    public void readsSavedLocationsAndFillsDefaultsForNulls() {
        // Keys differ from getter names: SkipToDeliveryRestaurantsScreen feeds
        // getShouldSkipToDeliveryRestaurants, and DeliveryLocations feeds
        // getSavedSavedDeliveryLocations. SingleLineDisplay and TwoLinesDisplay feed the
        // address-format getters.
        String json = "{\"SkipToDeliveryRestaurantsScreen\":true,\"SkipToPickupRestaurantsScreen\":false,"
                + "\"DeliveryLocations\":["
                + "{\"AddressFields\":{\"Street\":\"1 Main St\",\"Apartment\":null},\"AutoSelectThisLocation\":true,"
                + "\"Coordinates\":{\"Latitude\":53.34,\"Longitude\":-6.26},\"CountryCode\":\"IE\","
                + "\"DeliveryInstructions\":\"Ring twice\",\"DeliveryLocationId\":7,\"IsCustomAddress\":false,"
                + "\"IsDisplayed\":true,\"SingleLineDisplay\":\"1 Main St, Dublin\",\"TwoLinesDisplay\":[\"1 Main St\",\"Dublin\"]},"
                + "{\"AddressFields\":null,\"AutoSelectThisLocation\":null,\"Coordinates\":{\"Latitude\":null,\"Longitude\":null},"
                + "\"CountryCode\":null,\"DeliveryInstructions\":null,\"DeliveryLocationId\":null,\"IsCustomAddress\":null,"
                + "\"IsDisplayed\":null,\"SingleLineDisplay\":null,\"TwoLinesDisplay\":null}]}";

        SavedDeliveryLocationsDto dto = gson.fromJson(json, SavedDeliveryLocationsDto.class);

        assertTrue(dto.getShouldSkipToDeliveryRestaurants());
        assertFalse(dto.getShouldSkipToPickupRestaurants());
        assertEquals(2, dto.getSavedSavedDeliveryLocations().size());

        SavedDeliveryLocationDto full = dto.getSavedSavedDeliveryLocations().get(0);
        assertEquals(7, full.getDeliveryLocationId());
        assertEquals("1 Main St", full.getAddressFields().get("Street"));
        // A null inside AddressFields becomes "", while the non-null Street value is kept.
        assertEquals("", full.getAddressFields().get("Apartment"));
        assertEquals(53.34, full.getCoordinates().getLatitude(), 1e-9);
        assertEquals(-6.26, full.getCoordinates().getLongitude(), 1e-9);
        assertEquals("Ring twice", full.getDeliveryInstructions());
        assertEquals(Arrays.asList("1 Main St", "Dublin"), full.getTwoLineAddressFormat());
        assertTrue(full.getAutoSelectThisLocation());
        assertFalse(full.isCustomAddress());
        assertTrue(full.isDisplayed());

        SavedDeliveryLocationDto empty = dto.getSavedSavedDeliveryLocations().get(1);
        // From here on, the second location checks each null default.
        assertEquals(Collections.emptyMap(), empty.getAddressFields());
        assertEquals(0, empty.getDeliveryLocationId());
        assertEquals("", empty.getSingleLineAddressFormat());
        assertEquals(Collections.emptyList(), empty.getTwoLineAddressFormat());
        // A null IsCustomAddress reads as true, the opposite of the null default for IsDisplayed
        // and AutoSelectThisLocation.
        assertTrue(empty.isCustomAddress());
        assertFalse(empty.isDisplayed());
        assertFalse(empty.getAutoSelectThisLocation());
        // A null latitude becomes exactly 0.0, hence the zero tolerance.
        assertEquals(0.0, empty.getCoordinates().getLatitude(), 0);
    }
}
