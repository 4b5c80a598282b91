/*
 * Robolectric tests of the SharedPreferenceManager singleton, run against a real Application
 * context so preference storage behaves as on a device. setUp initialises AppSettings, clears its
 * app config and then initialises the preferences manager, so each test starts with no compliance
 * setting. The tests cover parsing the 3DS return link, which data a logout-style wipe keeps, and
 * when user events may be logged.
 */
package ie.welvitec.welvitec_android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferenceManagerTest {

    private SharedPreferenceManager prefs;

    @Before
    public void setUp() {
        AppSettings.getInstance().init(RuntimeEnvironment.getApplication());
        // The last test sets a compliance config on the shared AppSettings instance; clearing it
        // here keeps that setting from carrying into the next test.
        AppSettings.getInstance().setAppConfig(null);
        prefs = SharedPreferenceManager.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void threeDSReturnLinkKeepsItsClientSecret() {
        // The secret is read from the payment_intent_client_secret query parameter; here that is
        // pi_1_secret_2.
        prefs.parseAndSave3DSClientSecret("welvitec://3ds?payment_intent=pi_1&payment_intent_client_secret=pi_1_secret_2");
        assertEquals("pi_1_secret_2", prefs.get3DSClientSecret());

        // A link without that parameter leaves the stored secret as it was instead of clearing it.
        prefs.parseAndSave3DSClientSecret("welvitec://3ds?other=1");
        assertEquals("pi_1_secret_2", prefs.get3DSClientSecret());

        prefs.clear3DSClientSecret();
        // After clearing, the getter gives an empty string, not null.
        assertEquals("", prefs.get3DSClientSecret());
    }

    @Test
    public void sessionDataGoesButCookieChoicesStay() {
        Gson gson = new Gson();
        prefs.saveFunctionalDataSelection(true);
        // The payment method is built by Gson from the server JSON shape, with account id 7 and
        // the card account type.
        prefs.savePaymentMethod(gson.fromJson("{\"PaymentAccountId\":7,\"PaymentAccountType\":\"CardPaymentAccount\"}",
                PaymentAccountServerModel.class), gson);
        prefs.setUserIsIdentifiedInAmpli();

        // The wipe should drop the payment method and the Ampli flag but keep the functional-data
        // (cookie) choice saved above.
        prefs.removeStoredSharedPreferencesData();

        assertNull(prefs.retrievePaymentMethod(gson));
        assertFalse(prefs.getIsUserIdentifiedInAmpli());
        assertTrue(prefs.getFunctionalDataSelection());
    }

    @Test
    public void userEventsAreLoggedUnlessGdprAppAndRefused() {
        // With no app config and no performance choice saved, logging is allowed.
        assertTrue(prefs.canLogUserEvents());

        // Only with ComplianceType 1 set does refusing performance data turn logging off;
        // accepting it turns logging back on.
        AppSettings.getInstance().setAppConfig(new Gson().fromJson("{\"ComplianceType\":1}", AppConfigDTO.class));
        prefs.savePerformanceDataSelection(false);
        assertFalse(prefs.canLogUserEvents());

        prefs.savePerformanceDataSelection(true);
        assertTrue(prefs.canLogUserEvents());
    }
}
