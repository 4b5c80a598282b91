/*
 * Part of the stand-in for the Welvitec REST backend (see WelvitecBackend): the data loaded from
 * stubs/backend/data.json and the state kept while it runs (accounts, sessions, login codes, delivery
 * locations, payment accounts, orders, messages).
 */
package ie.welvitec.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendState {

    final JsonObject data;
    final SecureRandom random = new SecureRandom();

    final Map<String, Account> accountsByPhone = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, LoginCode> loginCodes = new HashMap<>();
    final Map<Integer, Location> locations = new LinkedHashMap<>();
    final Map<Integer, PaymentAccount> paymentAccounts = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<ContactMessage> contactMessages = new ArrayList<>();
    final Map<String, JsonObject> apnTokens = new HashMap<>();
    final List<Integer> appRatings = new ArrayList<>();

    private int nextUserId = 5001;
    private int nextLocationId = 7001;
    private int nextPaymentAccountId = 9001;
    private int nextOrderId = 300001;

    BackendState(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- models

    static final class Account {
        int userId;
        String phoneNumber;
        String customerName;
        String emailAddress;
        boolean smsPromotionsEnabled;
        String language;
        Boolean consent;
        boolean mustShowDataSharingMessage = true;
        boolean overAlcoholAge;
        String apnToken;
        String pendingVoucherCode;
        final List<String> usedVoucherCodes = new ArrayList<>();
    }

    static final class LoginCode {
        String code;
        long expiresAt;
    }

    static final class Location {
        int id;
        Integer userId;
        double latitude;
        double longitude;
        String countryCode;
        final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        String addressString;
        String deliveryInstructions = "";
        boolean autoSelect;
        boolean isCustomAddress;
        boolean isDisplayed = true;

        String singleLine() {
            if (addressString != null && !addressString.isBlank() && fields.values().stream().allMatch(String::isBlank)) {
                return addressString;
            }
            List<String> parts = new ArrayList<>();
            String first = String.join(" ", nonBlank(fields.get("Building"), fields.get("Street"))).trim();
            if (!first.isEmpty()) parts.add(first);
            fields.forEach((k, v) -> {
                if (!k.equals("Building") && !k.equals("Street") && v != null && !v.isBlank()) parts.add(v);
            });
            return String.join(", ", parts);
        }

        List<String> twoLines() {
            String line = singleLine();
            int comma = line.indexOf(", ");
            List<String> lines = new ArrayList<>();
            lines.add(comma < 0 ? line : line.substring(0, comma));
            lines.add(comma < 0 ? "" : line.substring(comma + 2));
            return lines;
        }

        private static List<String> nonBlank(String... values) {
            List<String> out = new ArrayList<>();
            for (String v : values) if (v != null && !v.isBlank()) out.add(v);
            return out;
        }
    }

    static final class PaymentAccount {
        int id;
        int userId;
        String type;
        String description;
        String bin;
        boolean isDefault;
        boolean removable;
        boolean listed = true;

        boolean isCash() {
            return "CashPaymentAccount".equals(type);
        }
    }

    static final class OrderLine {
        long menuItemId;
        String name;
        double price;
        double priceWithOptions;
        final List<Object[]> options = new ArrayList<>(); // {Long id, String name, Double price}
        JsonObject concessionStore;
    }

    static final class Order {
        int id;
        int userId;
        JsonObject restaurant;
        int deliveryType;
        Integer deliveryLocationId;
        double latitude;
        double longitude;
        final List<OrderLine> lines = new ArrayList<>();
        double subtotal;
        double deliveryFee;
        double processingFee;
        double tip;
        JsonObject voucher;
        double voucherAmount;
        int paymentAccountId;
        String requestedTimeUtc;
        Integer pickupLocationType;
        Integer pickupLocationId;
        int state; // ORDER_CREATED, ORDER_PLACED, ORDER_CANCELLED
        long createdAt;
        long placedAt;
        long updatedAt;
        Integer rating;
        String chefNotes;
        String pickupCode;

        double total() {
            return round(subtotal + deliveryFee + processingFee + tip + voucherAmount);
        }
    }

    static final int ORDER_CREATED = 0;
    static final int ORDER_PLACED = 1;
    static final int ORDER_CANCELLED = 2;
    static final int ORDER_AWAITING_AUTHORISATION = 4;

    static final class ContactMessage {
        String email;
        String message;
        Integer userId;
        long time;
    }

    // ---- sessions and accounts

    /** The AppConfig served by /Sharing/AppConfig; a test turns the server's feature flags on here before the app starts. */
    public JsonObject appConfig() {
        return data.getAsJsonObject("AppConfig");
    }

    String sessionCookieName() {
        return data.get("SessionCookieName").getAsString();
    }

    Account accountOfSession(String token) {
        Integer userId = sessions.get(token);
        return userId == null ? null : accountById(userId);
    }

    Account accountById(int userId) {
        for (Account a : accountsByPhone.values()) if (a.userId == userId) return a;
        return null;
    }

    String newToken() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Makes a new login code for the number; it is valid for 10 minutes. */
    String newLoginCode(String phoneNumber) {
        LoginCode code = new LoginCode();
        code.code = String.format("%04d", random.nextInt(10000));
        code.expiresAt = System.currentTimeMillis() + 10 * 60 * 1000;
        loginCodes.put(phoneNumber, code);
        return code.code;
    }

    /** The current login code of a number (tests read it here instead of from the log). */
    public String loginCodeFor(String phoneNumber) {
        LoginCode code = loginCodes.get(normalisePhone(phoneNumber));
        return code == null ? null : code.code;
    }

    /** How login codes were sent, oldest first: "sms +353..." or "call +353...". */
    public final List<String> loginCodeRequests = new ArrayList<>();

    /** The account defaults new accounts and /Account/AccountDetails take (changed by tests as the backend's admin would). */
    public JsonObject accountDefaults() {
        return data.getAsJsonObject("AccountDefaults");
    }

    /** The contact-us messages received, as "e-mail: message". */
    public List<String> contactMessages() {
        List<String> out = new ArrayList<>();
        for (ContactMessage m : contactMessages) out.add(m.email + ": " + m.message);
        return out;
    }

    /** The data of a restaurant by its name (changed by tests as the restaurant's admin would); null if none. */
    public JsonObject restaurantNamed(String name) {
        for (JsonElement e : restaurants()) if (e.getAsJsonObject().get("Name").getAsString().equals(name)) return e.getAsJsonObject();
        return null;
    }

    /** The rating the user gave an order, or null. */
    public Integer orderRating(int orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : o.rating;
    }

    boolean checkLoginCode(String phoneNumber, String code) {
        LoginCode expected = loginCodes.get(phoneNumber);
        if (expected == null || expected.expiresAt < System.currentTimeMillis() || !expected.code.equals(code)) return false;
        loginCodes.remove(phoneNumber);
        return true;
    }

    Account accountFor(String phoneNumber) {
        Account account = accountsByPhone.get(phoneNumber);
        if (account != null) return account;
        JsonObject defaults = data.getAsJsonObject("AccountDefaults");
        account = new Account();
        account.userId = nextUserId++;
        account.phoneNumber = phoneNumber;
        account.language = defaults.get("Language").getAsString();
        account.smsPromotionsEnabled = defaults.get("SmsPromotionsEnabled").getAsBoolean();
        account.mustShowDataSharingMessage = defaults.get("MustShowWelvitecDataSharingMessage").getAsBoolean();
        accountsByPhone.put(phoneNumber, account);
        PaymentAccount cash = new PaymentAccount();
        cash.id = nextPaymentAccountId++;
        cash.userId = account.userId;
        cash.type = "CashPaymentAccount";
        cash.description = "Cash";
        cash.isDefault = true;
        cash.removable = false;
        paymentAccounts.put(cash.id, cash);
        OrderRoutes.seedPastOrders(this, account);
        return account;
    }

    static String normalisePhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[\\s()-]", "");
    }

    // ---- read by the basket job tests

    /** The newest order as /Order/PreviousOrder shows it, with what the kitchen gets (chef notes, pickup type, time); null if none. */
    public JsonObject lastOrder() {
        int last = 0;
        for (int id : orders.keySet()) last = id;
        return order(last);
    }

    /** An order as lastOrder() shows it; null if none. */
    public JsonObject order(int orderId) {
        Order o = orders.get(orderId);
        if (o == null) return null;
        JsonObject d = OrderRoutes.previousOrder(this, o);
        d.addProperty("ChefNotes", o.chefNotes);
        d.addProperty("PickupLocationType", o.pickupLocationType);
        d.addProperty("PickupLocationId", o.pickupLocationId);
        d.addProperty("RequestedTimeUtc", o.requestedTimeUtc);
        d.addProperty("VoucherAmount", o.voucherAmount);
        return d;
    }

    /** The listed payment accounts of a phone number: "description" for each, "*" after the default. */
    public List<String> paymentAccounts(String phoneNumber) {
        Account a = accountsByPhone.get(normalisePhone(phoneNumber));
        List<String> out = new ArrayList<>();
        for (PaymentAccount p : paymentAccounts.values()) {
            if (a != null && p.userId == a.userId && p.listed) out.add(p.description + (p.isDefault ? "*" : ""));
        }
        return out;
    }

    /** Whether the user of a phone number has confirmed being old enough to order alcohol. */
    public boolean overAlcoholAge(String phoneNumber) {
        Account a = accountsByPhone.get(normalisePhone(phoneNumber));
        return a != null && a.overAlcoholAge;
    }

    /** The app ratings received at /Sharing/RateApp. */
    public List<Integer> appRatings() {
        return new ArrayList<>(appRatings);
    }

    // ---- ids

    int newLocationId() {
        return nextLocationId++;
    }

    int newPaymentAccountId() {
        return nextPaymentAccountId++;
    }

    int newOrderId() {
        return nextOrderId++;
    }

    // ---- restaurants

    JsonArray restaurants() {
        return data.getAsJsonArray("Restaurants");
    }

    JsonObject restaurantByPhysicalId(long id) {
        for (JsonElement e : restaurants()) {
            if (e.getAsJsonObject().get("PhysicalRestaurantId").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject restaurantByVirtualId(long id) {
        for (JsonElement e : restaurants()) {
            if (e.getAsJsonObject().get("VirtualRestaurantId").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject menu(String menuId) {
        for (JsonElement e : data.getAsJsonArray("Menus")) {
            if (e.getAsJsonObject().get("MenuId").getAsString().equals(menuId)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject menuItem(JsonObject menu, long menuItemId) {
        for (JsonElement s : menu.getAsJsonArray("MenuSections")) {
            for (JsonElement i : s.getAsJsonObject().getAsJsonArray("MenuItems")) {
                if (i.getAsJsonObject().get("MenuItemId").getAsLong() == menuItemId) return i.getAsJsonObject();
            }
        }
        return null;
    }

    ZonedDateTime now(JsonObject restaurant) {
        return ZonedDateTime.now(ZoneId.of(restaurant.get("IanaTimeZone").getAsString()));
    }

    static LocalTime time(JsonObject restaurant, String key) {
        return LocalTime.parse(restaurant.get(key).getAsString());
    }

    boolean isOpen(JsonObject restaurant, ZonedDateTime at) {
        LocalTime t = at.toLocalTime();
        return !t.isBefore(time(restaurant, "OpenTime")) && t.isBefore(time(restaurant, "CloseTime"));
    }

    /** Pre-order times: every 15 minutes from 30 minutes after now (or after opening) until closing, today or else tomorrow. */
    List<String[]> preOrderTimes(JsonObject restaurant) {
        List<String[]> times = new ArrayList<>();
        if (!restaurant.get("AcceptPreOrders").getAsBoolean()) return times;
        ZonedDateTime now = now(restaurant);
        for (int day = 0; day < 2 && times.isEmpty(); day++) {
            ZonedDateTime date = now.plusDays(day);
            ZonedDateTime open = date.with(time(restaurant, "OpenTime")).plusMinutes(30);
            ZonedDateTime close = date.with(time(restaurant, "CloseTime"));
            ZonedDateTime slot = day == 0 && now.plusMinutes(30).isAfter(open) ? now.plusMinutes(30) : open;
            slot = slot.truncatedTo(ChronoUnit.MINUTES);
            int rest = slot.getMinute() % 15;
            if (rest != 0) slot = slot.plusMinutes(15 - rest);
            for (; slot.isBefore(close) && times.size() < 48; slot = slot.plusMinutes(15)) {
                String key = slot.toInstant().toString();
                String label = (day == 0 ? "Today " : "Tomorrow ") + slot.format(DateTimeFormatter.ofPattern("HH:mm"));
                times.add(new String[]{key, label});
            }
        }
        return times;
    }

    boolean isValidPreOrderTime(JsonObject restaurant, String key) {
        for (String[] t : preOrderTimes(restaurant)) if (t[0].equals(key)) return true;
        return false;
    }

    /** Every key of every restaurant DTO the app maps (summaries and details, delivery and collection). */
    JsonObject restaurantView(JsonObject r, int deliveryType, Double latitude, Double longitude) {
        JsonObject v = r.deepCopy();
        String name = r.get("Name").getAsString();
        v.addProperty("RestaurantName", name);
        v.addProperty("PhysicalRestaurantName", name);
        v.addProperty("VirtualRestaurantName", name);
        v.addProperty("DeliveryType", deliveryType);
        ZonedDateTime now = now(r);
        boolean open = isOpen(r, now);
        LocalTime openTime = time(r, "OpenTime");
        v.addProperty("IsOpen", open);
        v.addProperty("OpenTimeHour", openTime.getHour());
        v.addProperty("OpenTimeMinute", openTime.getMinute());
        v.addProperty("OpenTimeMessage", open ? "Open until " + time(r, "CloseTime") : "Opens at " + openTime);
        Long untilOpen = null;
        Long untilClose = null;
        if (open) {
            untilClose = now.until(now.with(time(r, "CloseTime")), ChronoUnit.SECONDS);
        } else {
            ZonedDateTime nextOpen = now.with(openTime);
            if (!nextOpen.isAfter(now)) nextOpen = nextOpen.plusDays(1);
            untilOpen = now.until(nextOpen, ChronoUnit.SECONDS);
        }
        v.addProperty("SecondsUntilRestaurantOpens", untilOpen);
        v.addProperty("SecondsUntilRestaurantCloses", untilClose);
        double distance = latitude == null || longitude == null ? 0.0
                : round(distanceKm(latitude, longitude, r.get("Latitude").getAsDouble(), r.get("Longitude").getAsDouble()));
        v.addProperty("DistanceKm", distance);
        v.addProperty("UserOutsideDeliveryZone", latitude != null && distance > r.get("DeliveryRadiusKm").getAsDouble());
        JsonObject menu = menu(r.get("MenuId").getAsString());
        v.addProperty("VersionGuid", menu.get("VersionGuid").getAsString());
        v.addProperty("MenuUrl", "/Restaurant/MenuFile/" + r.get("MenuId").getAsString());
        v.addProperty("MenuVersionNumber", 1);
        v.addProperty("SkipToThisVirtualRestaurant", false);
        v.addProperty("SkipToThisPhysicalRestaurant", false);
        v.add("UserRating", null);
        v.addProperty("UserRatingCount", 0);
        JsonArray cuisines = new JsonArray();
        for (JsonElement id : r.getAsJsonArray("CuisineTypeIds")) {
            for (JsonElement c : data.getAsJsonArray("CuisineTypes")) {
                if (c.getAsJsonObject().get("CuisineTypeId").getAsInt() == id.getAsInt()) cuisines.add(c.deepCopy());
            }
        }
        v.add("CuisineTypes", cuisines);
        if (r.get("AcceptPreOrders").getAsBoolean()) {
            JsonObject options = new JsonObject();
            JsonArray times = new JsonArray();
            for (String[] t : preOrderTimes(r)) {
                JsonObject o = new JsonObject();
                o.addProperty("Key", t[0]);
                o.addProperty("Value", t[1]);
                times.add(o);
            }
            options.add("PreOrderTimes", times);
            options.addProperty("PreOrderTimesDisplayRequired", !open);
            v.add("PreOrderOptions", options);
        } else {
            v.add("PreOrderOptions", null);
        }
        return v;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    static String dotNetDate(long millis) {
        return "/Date(" + millis + ")/";
    }

    static String isoNow() {
        return Instant.now().toString();
    }

    // ---- read and changed by tests as the backend's admin would

    /** The account of a phone number as /Account/AccountDetails shows it, with its consent answer; null if none. */
    public JsonObject accountDetails(String phoneNumber) {
        Account a = accountsByPhone.get(normalisePhone(phoneNumber));
        if (a == null) return null;
        JsonObject d = AccountRoutes.details(this, a);
        d.addProperty("Consent", a.consent);
        d.addProperty("SignedIn", sessions.containsValue(a.userId));
        return d;
    }

    /** The restaurant moves to a brand-new menu (a copy of its menu under a new id and version); returns the new menu id. */
    public synchronized String publishNewMenu(long physicalRestaurantId) {
        JsonObject restaurant = restaurantByPhysicalId(physicalRestaurantId);
        JsonObject menu = menu(restaurant.get("MenuId").getAsString()).deepCopy();
        long id = 0;
        for (JsonElement e : data.getAsJsonArray("Menus")) id = Math.max(id, e.getAsJsonObject().get("MenuId").getAsLong());
        menu.addProperty("MenuId", ++id);
        menu.addProperty("VersionGuid", java.util.UUID.randomUUID().toString());
        data.getAsJsonArray("Menus").add(menu);
        restaurant.addProperty("MenuId", String.valueOf(id));
        return String.valueOf(id);
    }

    /** The account's Google Pay wallet, listed among its payment accounts (as the backend lists it for a Google Pay user). */
    public synchronized void offerGooglePay(String phoneNumber) {
        PaymentAccount pay = new PaymentAccount();
        pay.id = nextPaymentAccountId++;
        pay.userId = accountsByPhone.get(phoneNumber).userId;
        pay.type = "GooglePaymentAccount";
        pay.description = "Google Pay";
        paymentAccounts.put(pay.id, pay);
    }
}
