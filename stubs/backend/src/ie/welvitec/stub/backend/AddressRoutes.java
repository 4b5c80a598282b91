/*
 * Part of the stand-in for the Welvitec REST backend (see WelvitecBackend): delivery locations (/Map/... of
 * MapRestServiceRx), address forms and saved locations (/Address/... of AddressRestService), and the Google
 * Places / geocoding calls of GooglePlacesApi (/maps/api/...) answered from the addresses in data.json.
 */
package ie.welvitec.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import ie.welvitec.stub.backend.BackendState.Account;
import ie.welvitec.stub.backend.BackendState.Location;
import ie.welvitec.stub.backend.WelvitecBackend.Call;
import ie.welvitec.stub.backend.WelvitecBackend.Fail;
import ie.welvitec.stub.backend.WelvitecBackend.Raw;

import static ie.welvitec.stub.backend.AccountRoutes.string;
import static ie.welvitec.stub.backend.OrderRoutes.has;

final class AddressRoutes {

    private static final String[] LEGACY_FIELDS = {"Building", "Street", "Town", "PostCode"};

    private AddressRoutes() {
    }

    static void register(WelvitecBackend b) {
        b.route("GET", "/Map/DeliveryLocations", AddressRoutes::legacyLocations);
        b.route("POST", "/Map/DeliveryLocation", c -> saveLegacy(c, new Location()));
        b.route("PUT", "/Map/DeliveryLocation/{id}", c -> {
            saveLegacy(c, ownLocation(c, c.intPath("id")));
            return null;
        });
        b.route("POST", "/Map/DeliveryLocationForm", c -> saveForm(c, new Location()));
        b.route("PUT", "/Map/DeliveryLocationForm/{id}", c -> saveForm(c, ownLocation(c, c.intPath("id"))));
        b.route("PUT", "/Map/DeliveryInstructions/{id}", c -> {
            Location location = ownLocation(c, c.intPath("id"));
            String instructions = string(c.json(), "deliveryInstructions");
            location.deliveryInstructions = instructions == null ? "" : instructions.trim();
            return location.id;
        });

        b.route("GET", "/Address/DeliveryAddressForm", c -> form(c, c.state.data.getAsJsonObject("AppConfig").get("CountryCode").getAsString(), null));
        b.route("GET", "/Address/DeliveryAddressFormByCountry", c -> form(c, c.requireQuery("countryCode"), null));
        b.route("POST", "/Address/DeliveryAddressFormByAddress", c -> {
            JsonArray results = c.json().getAsJsonArray("results");
            if (results == null || results.size() == 0) throw new Fail("We could not find this address");
            JsonArray components = results.get(0).getAsJsonObject().getAsJsonArray("address_components");
            String country = component(components, "country", true);
            return form(c, country != null ? country : c.state.data.getAsJsonObject("AppConfig").get("CountryCode").getAsString(), components);
        });
        b.route("GET", "/Address/DeliveryLocations", c -> savedLocations(c));

        b.route("GET", "/maps/api/place/autocomplete/json", AddressRoutes::autocomplete);
        b.route("GET", "/maps/api/place/details/json", AddressRoutes::placeDetails);
        b.route("GET", "/maps/api/geocode/json", AddressRoutes::geocode);
    }

    // ---- delivery locations

    private static Location ownLocation(Call c, int id) {
        Account account = c.account();
        Location location = c.state.locations.get(id);
        if (location == null || (location.userId != null && (account == null || location.userId != account.userId))) {
            throw new Fail("This delivery address does not exist");
        }
        return location;
    }

    /** Locations of the session's account (none without a session), nearest to the given point first. */
    private static List<Location> myLocations(Call c) {
        Account account = c.account();
        List<Location> mine = new ArrayList<>();
        if (account == null) return mine;
        for (Location l : c.state.locations.values()) if (l.userId != null && l.userId == account.userId && l.isDisplayed) mine.add(l);
        if (c.query("latitude") != null && c.query("longitude") != null) {
            double lat = c.doubleQuery("latitude", 0), lng = c.doubleQuery("longitude", 0);
            mine.sort(Comparator.comparingDouble(l -> BackendState.distanceKm(lat, lng, l.latitude, l.longitude)));
        }
        return mine;
    }

    private static JsonObject coordinates(Location l) {
        JsonObject o = new JsonObject();
        o.addProperty("Latitude", l.latitude);
        o.addProperty("Longitude", l.longitude);
        return o;
    }

    /** SavedDeliveryLocationsDto: every key present (DeliveryLocationDeserialiser reads them all). */
    private static Object savedLocations(Call c) {
        JsonArray list = new JsonArray();
        for (Location l : myLocations(c)) {
            JsonObject o = new JsonObject();
            JsonObject fields = new JsonObject();
            l.fields.forEach(fields::addProperty);
            o.add("AddressFields", fields);
            o.addProperty("AutoSelectThisLocation", l.autoSelect);
            o.add("Coordinates", coordinates(l));
            o.addProperty("CountryCode", l.countryCode);
            o.addProperty("DeliveryInstructions", l.deliveryInstructions);
            o.addProperty("DeliveryLocationId", l.id);
            o.addProperty("IsCustomAddress", l.isCustomAddress);
            o.addProperty("IsDisplayed", l.isDisplayed);
            o.addProperty("SingleLineDisplay", l.singleLine());
            JsonArray lines = new JsonArray();
            l.twoLines().forEach(lines::add);
            o.add("TwoLinesDisplay", lines);
            list.add(o);
        }
        return locationsEnvelope(list);
    }

    /** DataDeliveryDto: the same locations in the legacy DeliveryAddressDto shape. */
    private static Object legacyLocations(Call c) {
        JsonArray list = new JsonArray();
        for (Location l : myLocations(c)) {
            JsonObject o = new JsonObject();
            o.add("Coordinates", coordinates(l));
            o.addProperty("DeliveryLocationId", l.id);
            o.addProperty("AddressString", l.singleLine());
            for (String f : LEGACY_FIELDS) o.addProperty(f, l.fields.getOrDefault(f, ""));
            JsonObject full = new JsonObject();
            l.fields.forEach(full::addProperty);
            o.addProperty("FullAddressJson", full.toString());
            o.addProperty("DeliveryInstructions", l.deliveryInstructions);
            o.addProperty("AutoSelectThisLocation", l.autoSelect);
            o.addProperty("IsCustomAddress", l.isCustomAddress);
            list.add(o);
        }
        return locationsEnvelope(list);
    }

    private static JsonObject locationsEnvelope(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("SkipToDeliveryRestaurantsScreen", false);
        o.addProperty("SkipToPickupRestaurantsScreen", false);
        o.add("DeliveryLocations", list);
        return o;
    }

    /** Adds or updates a location; without a session it is a device location, given to the account at login. */
    private static Location store(Call c, Location l) {
        if (l.id == 0) {
            l.id = c.state.newLocationId();
            Account account = c.account();
            l.userId = account == null ? null : account.userId;
            c.state.locations.put(l.id, l);
        }
        if (l.autoSelect) {
            for (Location other : c.state.locations.values()) {
                if (other != l && other.userId != null && other.userId.equals(l.userId)) other.autoSelect = false;
            }
        }
        return l;
    }

    private static Object saveLegacy(Call c, Location l) {
        JsonObject body = c.json();
        l.fields.clear();
        for (String f : LEGACY_FIELDS) {
            String value = string(body, f);
            l.fields.put(f, value == null ? "" : value.trim());
        }
        l.addressString = string(body, "AddressString");
        if (l.fields.values().stream().allMatch(String::isBlank) && (l.addressString == null || l.addressString.isBlank())) {
            throw new Fail("Please enter your address");
        }
        l.countryCode = c.state.data.getAsJsonObject("AppConfig").get("CountryCode").getAsString();
        readCommon(c, body, l);
        return store(c, l).id;
    }

    private static Object saveForm(Call c, Location l) {
        JsonObject body = c.json();
        String country = string(body, "CountryCode");
        JsonObject form = c.state.data.getAsJsonObject("AddressForms").getAsJsonObject(country == null ? "" : country.toUpperCase(Locale.ROOT));
        if (form == null) throw new Fail("Delivery is not available in this country");
        JsonObject fields = has(body, "AddressFields") ? body.getAsJsonObject("AddressFields") : new JsonObject();
        l.fields.clear();
        for (JsonElement e : form.getAsJsonArray("FormData")) {
            JsonObject field = e.getAsJsonObject();
            String id = field.get("Identifier").getAsString();
            String value = string(fields, id);
            value = value == null ? "" : value.trim();
            String problem = ruleProblem(field.getAsJsonObject("Rules"), value);
            if (problem != null) throw new Fail(problem);
            l.fields.put(id, value);
        }
        l.countryCode = form.get("CountryCode").getAsString();
        readCommon(c, body, l);
        JsonObject response = new JsonObject();
        response.addProperty("DeliveryLocationId", store(c, l).id);
        return response;
    }

    /** Coordinates (found from the known addresses when absent), instructions and flags. */
    private static void readCommon(Call c, JsonObject body, Location l) {
        if (has(body, "Coordinates")) {
            JsonObject at = body.getAsJsonObject("Coordinates");
            l.latitude = at.get("Latitude").getAsDouble();
            l.longitude = at.get("Longitude").getAsDouble();
        }
        if (l.latitude == 0 && l.longitude == 0) {
            String street = (l.fields.getOrDefault("Building", "") + " " + l.fields.getOrDefault("Street", "")).trim();
            List<JsonObject> found = matchPlaces(c, street.isEmpty() ? (l.addressString == null ? "" : l.addressString) : street);
            if (found.isEmpty()) found = matchPlaces(c, l.fields.getOrDefault("Street", ""));
            if (found.isEmpty()) throw new Fail("We could not find this address on the map");
            l.latitude = found.get(0).get("Lat").getAsDouble();
            l.longitude = found.get(0).get("Lng").getAsDouble();
        }
        String instructions = string(body, "DeliveryInstructions");
        l.deliveryInstructions = instructions == null ? "" : instructions.trim();
        l.autoSelect = has(body, "AutoSelectThisLocation") && body.get("AutoSelectThisLocation").getAsBoolean();
        l.isCustomAddress = has(body, "IsCustomAddress") && body.get("IsCustomAddress").getAsBoolean();
        l.isDisplayed = !has(body, "IsDisplayed") || body.get("IsDisplayed").getAsBoolean();
    }

    static String ruleProblem(JsonObject rules, String value) {
        if (rules == null) return null;
        JsonObject required = has(rules, "Required") ? rules.getAsJsonObject("Required") : null;
        if (value.isEmpty()) {
            return required != null && required.get("IsRequired").getAsBoolean() ? required.get("ErrorMessage").getAsString() : null;
        }
        if (has(rules, "MinLength") && value.length() < rules.getAsJsonObject("MinLength").get("InputLength").getAsInt()) {
            return rules.getAsJsonObject("MinLength").get("ErrorMessage").getAsString();
        }
        if (has(rules, "MaxLength") && value.length() > rules.getAsJsonObject("MaxLength").get("InputLength").getAsInt()) {
            return rules.getAsJsonObject("MaxLength").get("ErrorMessage").getAsString();
        }
        if (has(rules, "Pattern") && !value.matches(rules.getAsJsonObject("Pattern").get("Pattern").getAsString())) {
            return rules.getAsJsonObject("Pattern").get("ErrorMessage").getAsString();
        }
        if (has(rules, "Predefined")) {
            boolean allowed = false;
            for (JsonElement p : rules.getAsJsonArray("Predefined")) allowed |= p.getAsJsonObject().get("Value").getAsString().equals(value);
            if (!allowed) return "Please choose one of the values offered";
        }
        return null;
    }

    /** The address form of a country, filled in from Google address components when given. */
    private static Object form(Call c, String countryCode, JsonArray components) {
        JsonObject form = c.state.data.getAsJsonObject("AddressForms").getAsJsonObject(countryCode.toUpperCase(Locale.ROOT));
        if (form == null) throw new Fail("Delivery is not available in this country");
        form = form.deepCopy();
        if (components != null) {
            for (JsonElement e : form.getAsJsonArray("FormData")) {
                JsonObject field = e.getAsJsonObject();
                String value = null;
                switch (field.get("Identifier").getAsString()) {
                    case "Building": value = component(components, "street_number", false); break;
                    case "Street": value = component(components, "route", false); break;
                    case "Town":
                        value = component(components, "locality", false);
                        if (value == null) value = component(components, "postal_town", false);
                        break;
                    case "PostCode": value = component(components, "postal_code", false); break;
                    default: break;
                }
                field.addProperty("Value", value == null ? "" : value);
            }
        }
        return form;
    }

    private static String component(JsonArray components, String type, boolean shortName) {
        if (components == null) return null;
        for (JsonElement e : components) {
            JsonObject comp = e.getAsJsonObject();
            for (JsonElement t : comp.getAsJsonArray("types")) {
                if (t.getAsString().equals(type)) return comp.get(shortName ? "short_name" : "long_name").getAsString();
            }
        }
        return null;
    }

    // ---- Google Places / geocoding over data.json "Places"

    /** Places whose description contains every word of the text. */
    private static List<JsonObject> matchPlaces(Call c, String text) {
        // Only places in the Places list can match, and only when each word occurs in a
        // description; Google searches its own map data with looser matching.
        String[] words = text.toLowerCase(Locale.ROOT).replace(",", " ").trim().split("\\s+");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.data.getAsJsonArray("Places")) {
            String description = e.getAsJsonObject().get("Description").getAsString().toLowerCase(Locale.ROOT);
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String w : words) all &= description.contains(w);
            if (all) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject googleResult(JsonObject place) {
        JsonObject result = new JsonObject();
        result.add("place_id", place.get("PlaceId"));
        result.add("name", place.get("Name"));
        result.add("formatted_address", place.get("Description"));
        result.add("address_components", place.get("Components").deepCopy());
        JsonObject location = new JsonObject();
        location.add("lat", place.get("Lat"));
        location.add("lng", place.get("Lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        result.add("geometry", geometry);
        return result;
    }

    private static JsonObject google(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    /**
     * Any non-empty key passes in this stub, whereas Google also answers REQUEST_DENIED for a key
     * it does not accept.
     */
    private static boolean keyMissing(Call c) {
        return c.query("key") == null || c.query("key").isEmpty();
    }

    private static Object autocomplete(Call c) {
        if (keyMissing(c)) return new Raw(google("REQUEST_DENIED"));
        String input = c.query("input");
        if (input == null || input.isBlank()) return new Raw(google("INVALID_REQUEST"));
        List<JsonObject> found = matchPlaces(c, input);
        String location = c.query("location");
        if (location != null && location.contains(",")) {
            double lat = Double.parseDouble(location.split(",")[0]);
            double lng = Double.parseDouble(location.split(",")[1]);
            // Sorted strictly by distance here, while Google treats location only as a bias.
            found.sort(Comparator.comparingDouble(p -> BackendState.distanceKm(lat, lng, p.get("Lat").getAsDouble(), p.get("Lng").getAsDouble())));
        }
        JsonArray predictions = new JsonArray();
        for (JsonObject p : found.subList(0, Math.min(5, found.size()))) {
            // Predictions carry only place_id and description; Google also sends fields such as
            // terms, types and structured_formatting.
            JsonObject prediction = new JsonObject();
            prediction.add("place_id", p.get("PlaceId"));
            prediction.add("description", p.get("Description"));
            predictions.add(prediction);
        }
        JsonObject response = google(found.isEmpty() ? "ZERO_RESULTS" : "OK");
        response.add("predictions", predictions);
        return new Raw(response);
    }

    private static Object placeDetails(Call c) {
        if (keyMissing(c)) return new Raw(google("REQUEST_DENIED"));
        for (JsonElement e : c.state.data.getAsJsonArray("Places")) {
            if (e.getAsJsonObject().get("PlaceId").getAsString().equals(c.query("placeid"))) {
                JsonObject response = google("OK");
                response.add("result", googleResult(e.getAsJsonObject()));
                return new Raw(response);
            }
        }
        // A missing placeid also ends here as NOT_FOUND, whereas Google answers INVALID_REQUEST
        // when the id is absent.
        return new Raw(google("NOT_FOUND"));
    }

    /** Forward (address=) or reverse (latlng=, nearest known address within 1 km) geocoding. */
    private static Object geocode(Call c) {
        if (keyMissing(c)) return new Raw(google("REQUEST_DENIED"));
        List<JsonObject> found = new ArrayList<>();
        if (c.query("latlng") != null) {
            String[] at = c.query("latlng").split(",");
            double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
            JsonObject best = null;
            // Reverse lookups here give at most one result, the nearest listed place within 1 km,
            // else ZERO_RESULTS; Google usually returns several results, from street address up to
            // country.
            double bestKm = 1.0;
            for (JsonElement e : c.state.data.getAsJsonArray("Places")) {
                JsonObject p = e.getAsJsonObject();
                double km = BackendState.distanceKm(lat, lng, p.get("Lat").getAsDouble(), p.get("Lng").getAsDouble());
                if (km <= bestKm) {
                    best = p;
                    bestKm = km;
                }
            }
            if (best != null) found.add(best);
        } else if (c.query("address") != null) {
            found = matchPlaces(c, c.query("address"));
        } else {
            return new Raw(google("INVALID_REQUEST"));
        }
        JsonArray results = new JsonArray();
        for (JsonObject p : found) results.add(googleResult(p));
        JsonObject response = google(found.isEmpty() ? "ZERO_RESULTS" : "OK");
        response.add("results", results);
        return new Raw(response);
    }

}
