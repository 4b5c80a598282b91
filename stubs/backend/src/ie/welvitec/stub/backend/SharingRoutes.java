/*
 * Part of the stand-in for the Welvitec REST backend (see WelvitecBackend): /Sharing/... calls of
 * SharingRestServiceRx — app configuration, contact-us messages, push token, app rating.
 */
package ie.welvitec.stub.backend;

import com.google.gson.JsonObject;

import ie.welvitec.stub.backend.BackendState.Account;
import ie.welvitec.stub.backend.BackendState.ContactMessage;
import ie.welvitec.stub.backend.WelvitecBackend.Fail;

final class SharingRoutes {

    private SharingRoutes() {
    }

    static void register(WelvitecBackend b) {
        b.route("GET", "/Sharing/AppConfig", c -> c.state.data.getAsJsonObject("AppConfig"));
        b.route("POST", "/Sharing/ContactUs", c -> {
            String email = c.query("email");
            String message = c.query("message");
            if (email == null || !email.trim().matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) throw new Fail("Please enter a valid e-mail address");
            if (message == null || message.isBlank()) throw new Fail("Please write your message");
            ContactMessage m = new ContactMessage();
            m.email = email.trim();
            m.message = message.trim();
            Account account = c.account();
            m.userId = account == null ? null : account.userId;
            m.time = System.currentTimeMillis();
            c.state.contactMessages.add(m);
            System.out.println("[contact] from " + m.email + ": " + m.message);
            return null;
        });
        b.route("PUT", "/Sharing/ApnToken", c -> {
            JsonObject body = c.json();
            String deviceId = AccountRoutes.string(body, "deviceId");
            if (deviceId == null || AccountRoutes.string(body, "id") == null) throw new Fail("Device id and token are required");
            c.state.apnTokens.put(deviceId, body);
            return null;
        });
        b.route("PUT", "/Sharing/RateApp", c -> {
            int rating = c.intQuery("rating", 0);
            if (rating < 1 || rating > 5) throw new Fail("The rating must be between 1 and 5");
            c.state.appRatings.add(rating);
            return null;
        });
    }
}
