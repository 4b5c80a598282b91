/*
 * Static helpers for showing restaurants and applying ordering rules. They tell delivery from
 * pickup, format a distance for the current locale and decide whether the customer must pick a
 * pre-order time.
 */
package ie.welvitec.welvitec_android.misc;

import android.content.Context;

import java.util.Locale;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.dao.model.Restaurant;
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt;

public final class RestaurantInfoUtils {

    private RestaurantInfoUtils() {
    }

    public static boolean isDelivery(Restaurant restaurant) {
        return !restaurant.isPickupType();
    }

    /** "1.2 km", or "350 m" under a kilometre. */
    public static String getDeliveryDistance(Double distanceKm, Context context) {
        // A missing distance counts as zero and so is shown in metres. For example, 0.35 km
        // becomes Math.round(350.0) = 350 in the metre string.
        double km = distanceKm == null ? 0 : distanceKm;
        if (km < 1) {
            return context.getString(R.string.distance_m, Math.round(km * 1000));
        }
        // Prints one decimal place in the device locale, so 2.46 km becomes 2.5, or 2,5 in locales
        // that use a decimal comma.
        return context.getString(R.string.distance_km, String.format(Locale.getDefault(), "%.1f", km));
    }

    /** The customer must pick a pre-order time when the restaurant asks for it and offers times. */
    public static boolean isPreorderTimesRequireExplicitSelect(RestaurantKt restaurant) {
        // The order of the checks matters: the options are tested for null before their list of
        // times is read.
        return restaurant.getPreorderTimesRequireExplicitSelect()
                && restaurant.getPreorderOptions() != null
                && !restaurant.getPreorderOptions().getPreOrderTimes().isEmpty();
    }
}
