/*
 * Holds the chosen restaurant together with a type code that is fixed at construction. The
 * restaurant itself can be swapped later through updateRestaurant. Details are read from the
 * restaurant, so haveFullInfo is false both when no restaurant is set and when it carries no
 * details.
 */
package ie.welvitec.welvitec_android.misc;

import ie.welvitec.welvitec_android.dao.model.Restaurant;
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails;

/** The legacy screens' selected restaurant; type 1 = collection, 2 = delivery. */
public class RestaurantInfo {

    private final int type;
    private Restaurant restaurant;

    public RestaurantInfo(int type, Restaurant restaurant) {
        this.type = type;
        this.restaurant = restaurant;
    }

    public int getType() {
        return type;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public RestaurantDetails getRestaurantDetails() {
        return restaurant == null ? null : restaurant.getDetails();
    }

    public boolean haveFullInfo() {
        return getRestaurantDetails() != null;
    }

    public void updateRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }
}
