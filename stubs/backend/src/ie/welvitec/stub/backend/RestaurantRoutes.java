/*
 * Part of the stand-in for the Welvitec REST backend (see WelvitecBackend): /Restaurant/... calls of
 * RestaurantRestServiceRx — restaurants near a point for delivery or collection, details, cuisine types,
 * menus and pre-order slots.
 */
package ie.welvitec.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ie.welvitec.stub.backend.WelvitecBackend.Call;
import ie.welvitec.stub.backend.WelvitecBackend.Fail;
import ie.welvitec.stub.backend.WelvitecBackend.Raw;

final class RestaurantRoutes {

    static final int DELIVERY = 0;
    static final int PICKUP = 1;

    private RestaurantRoutes() {
    }

    static void register(WelvitecBackend b) {
        b.route("GET", "/Restaurant/CuisineTypes", c -> c.state.data.getAsJsonArray("CuisineTypes"));
        b.route("GET", "/Restaurant/MenuFile/{menuId}", c -> new Raw(menu(c, c.pathParams.get("menuId"))));
        b.route("GET", "/Restaurant/Menu", c -> menu(c, c.requireQuery("menuId")));
        b.route("GET", "/Restaurant/PreOrderSlots", RestaurantRoutes::preOrderSlots);

        b.route("GET", "/Restaurant/PhysicalRestaurantSummaries", c -> deprecated(page(c, nearby(c, PICKUP, c.doubleQuery("latitude", 0), c.doubleQuery("longitude", 0)))));
        b.route("GET", "/Restaurant/CollectionRestaurantSummaries", c -> page(c, nearby(c, PICKUP, c.doubleQuery("latitude", 0), c.doubleQuery("longitude", 0))));
        b.route("GET", "/Restaurant/CollectionRestaurantDetail", c -> view(c, PICKUP, c.state.restaurantByPhysicalId(c.intQuery("physicalRestaurantId", 0)), null));
        b.route("POST", "/Restaurant/PickupRestaurantDetails", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : c.json().getAsJsonArray("PhysicalRestaurantIds")) {
                JsonObject r = c.state.restaurantByPhysicalId(id.getAsLong());
                if (r != null && r.get("PickupEnabled").getAsBoolean()) out.add(c.state.restaurantView(r, PICKUP, null, null));
            }
            return out;
        });

        b.route("GET", "/Restaurant/VirtualRestaurantSummaries", c -> {
            double[] at = deliveryPoint(c);
            return deprecated(page(c, nearby(c, DELIVERY, at[0], at[1])));
        });
        b.route("GET", "/Restaurant/DeliveryRestaurantSummaries", c -> {
            double[] at = deliveryPoint(c);
            return nearby(c, DELIVERY, at[0], at[1]);
        });
        b.route("GET", "/Restaurant/DeliveryRestaurantDetail", c -> {
            double[] at = deliveryPoint(c);
            return view(c, DELIVERY, c.state.restaurantByVirtualId(c.intQuery("virtualRestaurantId", 0)), at);
        });
        b.route("POST", "/Restaurant/DeliveryRestaurantDetails", c -> {
            double[] at = deliveryPoint(c);
            JsonArray out = new JsonArray();
            for (JsonElement id : c.json().getAsJsonArray("VirtualRestaurantIds")) {
                JsonObject r = c.state.restaurantByVirtualId(id.getAsLong());
                if (r != null && r.get("DeliveryEnabled").getAsBoolean()) out.add(c.state.restaurantView(r, DELIVERY, at[0], at[1]));
            }
            return out;
        });
    }

    private static JsonObject menu(Call c, String menuId) {
        JsonObject menu = c.state.menu(menuId);
        if (menu == null) throw new Fail(404, "This menu does not exist");
        return menu;
    }

    private static JsonObject view(Call c, int type, JsonObject restaurant, double[] at) {
        if (restaurant == null || !restaurant.get(type == DELIVERY ? "DeliveryEnabled" : "PickupEnabled").getAsBoolean()) {
            throw new Fail("This restaurant is not available");
        }
        return c.state.restaurantView(restaurant, type, at == null ? null : at[0], at == null ? null : at[1]);
    }

    /** The point to deliver to: the saved delivery location if it exists, else the given coordinates. */
    static double[] deliveryPoint(Call c) {
        BackendState.Location location = c.state.locations.get(c.intQuery("deliveryLocationId", 0));
        if (location != null) return new double[]{location.latitude, location.longitude};
        return new double[]{c.doubleQuery("latitude", 0), c.doubleQuery("longitude", 0)};
    }

    /** Restaurants offering the type within the search radius, nearest first. */
    private static List<JsonObject> nearby(Call c, int type, double lat, double lng) {
        double radius = c.state.data.get("SearchRadiusKm").getAsDouble();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.restaurants()) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get(type == DELIVERY ? "DeliveryEnabled" : "PickupEnabled").getAsBoolean()) continue;
            JsonObject v = c.state.restaurantView(r, type, lat, lng);
            if (v.get("DistanceKm").getAsDouble() <= radius) out.add(v);
        }
        out.sort(Comparator.comparingDouble(v -> v.get("DistanceKm").getAsDouble()));
        return out;
    }

    private static List<JsonObject> page(Call c, List<JsonObject> all) {
        int skip = Math.min(c.intQuery("skip", 0), all.size());
        int count = c.intQuery("count", all.size());
        return all.subList(skip, Math.min(all.size(), skip + count));
    }

    /** The deprecated summaries carry UserRating as a plain number: 0 when the user has not rated. */
    private static List<JsonObject> deprecated(List<JsonObject> summaries) {
        for (JsonObject s : summaries) if (s.get("UserRating").isJsonNull()) s.addProperty("UserRating", 0.0);
        return summaries;
    }

    private static Object preOrderSlots(Call c) {
        JsonObject r = c.state.restaurantByPhysicalId(c.intQuery("physicalRestaurantId", 0));
        if (r == null) throw new Fail("This restaurant is not available");
        JsonArray slots = new JsonArray();
        for (String[] t : c.state.preOrderTimes(r)) {
            JsonObject slot = new JsonObject();
            slot.addProperty("Key", t[0]);
            slot.addProperty("Label", t[1]);
            slot.addProperty("IsFull", false);
            slots.add(slot);
        }
        return slots;
    }
}
