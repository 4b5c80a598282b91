/*
 * Part of the stand-in for the Welvitec REST backend (see WelvitecBackend): /Account/... calls of
 * AccountRestServiceRx — SMS login with a session cookie, account details and settings, log-off.
 */
package ie.welvitec.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ie.welvitec.stub.backend.BackendState.Account;
import ie.welvitec.stub.backend.WelvitecBackend.Call;
import ie.welvitec.stub.backend.WelvitecBackend.Fail;

final class AccountRoutes {

    private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

    private AccountRoutes() {
    }

    static void register(WelvitecBackend b) {
        b.route("POST", "/Account/RequestPhoneLoginCodeSms", AccountRoutes::requestCode);
        b.route("POST", "/Account/LoginUsingPhoneNumber", AccountRoutes::login);
        b.route("POST", "/Account/LogOff", AccountRoutes::logOff);
        b.route("GET", "/Account/AccountDetails", c -> details(c.state, c.requireAccount()));
        b.route("GET", "/Account/PhoneNumberConfig", AccountRoutes::phoneNumberConfig);
        b.route("PUT", "/Account/EmailAddress", c -> setEmail(c.requireAccount(), string(c.json(), "emailAddress")));
        b.route("POST", "/Account/SetEmailAddress", c -> setEmail(c.requireAccount(), c.query("Email")));
        b.route("PUT", "/Account/CustomerName", c -> {
            String name = string(c.json(), "customerName");
            if (name == null || name.isBlank()) throw new Fail("Please enter your name");
            c.requireAccount().customerName = name.trim();
            return null;
        });
        b.route("PUT", "/Account/SmsPromotionsEnabledFlag", c -> {
            c.requireAccount().smsPromotionsEnabled = c.json().get("Enabled").getAsBoolean();
            return null;
        });
        b.route("PUT", "/Account/Language", c -> {
            String id = c.requireQuery("id");
            boolean known = false;
            for (JsonElement l : c.state.data.getAsJsonObject("AppConfig").getAsJsonArray("Languages")) {
                known |= l.getAsJsonObject().get("LangageId").getAsString().equalsIgnoreCase(id);
            }
            if (!known) throw new Fail("This language is not available");
            c.requireAccount().language = id.toLowerCase();
            return null;
        });
        b.route("PUT", "/Account/OverAlcoholAgeLimit/true", c -> {
            c.requireAccount().overAlcoholAge = true;
            return null;
        });
        b.route("POST", "/Account/DismissWelvitecDataSharingMessage", c -> {
            c.requireAccount().mustShowDataSharingMessage = false;
            return null;
        });
        b.route("PUT", "/Account/consent/{value}", c -> {
            c.requireAccount().consent = Boolean.parseBoolean(c.pathParams.get("value"));
            return null;
        });
    }

    private static Object requestCode(Call c) {
        JsonObject body = c.json();
        String phone = BackendState.normalisePhone(string(body, "PhoneNumber"));
        if (!phone.matches("^\\+?[0-9]{8,15}$")) throw new Fail("Please enter a valid phone number");
        String code = c.state.newLoginCode(phone);
        String channel = string(body, "Fallback") != null ? "call" : "sms";
        System.out.println("[" + channel + "] login code for " + phone + " is " + code);
        c.state.loginCodeRequests.add(channel + " " + phone);
        return code.length();
    }

    private static Object login(Call c) {
        JsonObject body = c.json();
        String phone = BackendState.normalisePhone(string(body, "PhoneNumber"));
        if (!c.state.checkLoginCode(phone, string(body, "SmsCode"))) {
            throw new Fail("The code you entered is not correct, please try again");
        }
        Account account = c.state.accountFor(phone);
        String apnToken = string(body, "apnToken");
        if (apnToken != null) account.apnToken = apnToken;
        JsonElement deviceLocation = body.get("selectedDeviceDeliveryLocationId");
        if (deviceLocation != null && !deviceLocation.isJsonNull()) {
            BackendState.Location location = c.state.locations.get(deviceLocation.getAsInt());
            if (location != null && location.userId == null) location.userId = account.userId;
        }
        String session = c.state.newToken();
        c.state.sessions.put(session, account.userId);
        c.setCookie(c.state.sessionCookieName() + "=" + session + "; Path=/; HttpOnly");
        return c.state.newToken();
    }

    private static Object logOff(Call c) {
        Account account = c.requireAccount();
        c.state.sessions.values().removeIf(id -> id == account.userId);
        c.setCookie(c.state.sessionCookieName() + "=; Path=/; Max-Age=0");
        return null;
    }

    private static Object phoneNumberConfig(Call c) {
        double lat = c.doubleQuery("coordinates.latitude", 0);
        double lng = c.doubleQuery("coordinates.longitude", 0);
        for (JsonElement e : c.state.data.getAsJsonArray("PhoneNumberConfigs")) {
            JsonObject p = e.getAsJsonObject();
            if (lat >= p.get("MinLatitude").getAsDouble() && lat <= p.get("MaxLatitude").getAsDouble()
                    && lng >= p.get("MinLongitude").getAsDouble() && lng <= p.get("MaxLongitude").getAsDouble()) {
                JsonObject config = new JsonObject();
                config.add("Prefix", p.get("Prefix"));
                config.add("Length", p.get("Length"));
                return config;
            }
        }
        return c.state.data.getAsJsonObject("AppConfig").get("PhoneNumberConfig");
    }

    private static Object setEmail(Account account, String email) {
        if (email == null || !email.trim().matches(EMAIL)) throw new Fail("Please enter a valid e-mail address");
        account.emailAddress = email.trim();
        return null;
    }

    static JsonObject details(BackendState state, Account a) {
        JsonObject defaults = state.data.getAsJsonObject("AccountDefaults");
        JsonObject d = new JsonObject();
        d.addProperty("UserId", a.userId);
        d.addProperty("PhoneNumber", a.phoneNumber);
        d.addProperty("CustomerName", a.customerName);
        d.addProperty("EmailAddress", a.emailAddress);
        d.add("PushNotificationsPromotionsEnabled", defaults.get("PushNotificationsPromotionsEnabled"));
        d.addProperty("SmsPromotionsEnabled", a.smsPromotionsEnabled);
        d.add("DefaultTipPercentage", defaults.get("DefaultTipPercentage"));
        d.add("ShareMessages", defaults.get("ShareMessages").deepCopy());
        JsonObject consent = defaults.getAsJsonObject("ConsentRequest").deepCopy();
        consent.addProperty("RequestConsent", a.consent == null);
        d.add("ConsentRequest", consent);
        d.addProperty("MustShowWelvitecDataSharingMessage", a.mustShowDataSharingMessage);
        d.addProperty("Language", a.language);
        d.addProperty("EmailRequestMode", a.emailAddress == null ? defaults.get("EmailRequestMode").getAsInt() : 0);
        JsonObject alcohol = defaults.getAsJsonObject("RequireAgeConfirmationForAlcoholOrdersData").deepCopy();
        alcohol.addProperty("DisplayConfirmationPrompt", !a.overAlcoholAge && alcohol.get("DisplayConfirmationPrompt").getAsBoolean());
        d.add("RequireAgeConfirmationForAlcoholOrdersData", alcohol);
        return d;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
