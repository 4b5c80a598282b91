/*
 * Holds a geocoding result's address components and geometry, and reads named parts of the address
 * out of the components. Each part lookup scans the components in order and takes the long name of
 * the first one whose type list contains the wanted type, so a missing component yields null. For
 * the city, the lookup falls back from locality to postal town.
 */
package ie.welvitec.welvitec_android.model.net.geo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ie.welvitec.welvitec_android.model.net.place.Location;

/**
 * One result of the Google geocoding / place details API.
 */
public class GeoAddress implements Serializable {

    @SerializedName("address_components")
    private List<AddressComponent> addressComponents;

    @SerializedName("geometry")
    private Geometry geometry;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public String house() {
        return longNameOf("street_number");
    }

    public String street() {
        return longNameOf("route");
    }

    public String state() {
        return longNameOf("administrative_area_level_1");
    }

    public String country() {
        return longNameOf("country");
    }

    /**
     * Some addresses have no locality but do have a postal town, and for those the postal town
     * stands in as the city.
     */
    public String city() {
        String city = longNameOf("locality");
        return city != null ? city : longNameOf("postal_town");
    }

    private String longNameOf(String type) {
        // With no components at all, every part comes back null instead of throwing.
        if (addressComponents == null) return null;
        for (AddressComponent component : addressComponents) {
            // Components with a null type list are skipped. The first match wins even if a later
            // component also has the type.
            if (component.getTypes() != null && component.getTypes().contains(type)) {
                return component.getLongName();
            }
        }
        return null;
    }

    public static class AddressComponent implements Serializable {
        @SerializedName("long_name")
        private String longName;

        @SerializedName("short_name")
        private String shortName;

        @SerializedName("types")
        private List<String> types;

        public String getLongName() {
            return longName;
        }

        public String getShortName() {
            return shortName;
        }

        public List<String> getTypes() {
            return types;
        }
    }

    public static class Geometry implements Serializable {
        @SerializedName("location")
        private Location location;

        public Location getLocation() {
            return location;
        }
    }
}
