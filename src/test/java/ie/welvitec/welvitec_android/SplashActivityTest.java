/*
 * Starts SplashActivity under the real application class with Robolectric, installs an app config
 * parsed from JSON, then fires the location-failure callback by hand. It then checks that
 * AppSettings' last location holds DUBLIN_LOCATION_STUB's coordinates. Koin, which the application
 * starts, is shut down after each test.
 */
package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.LocationSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * When the app doesn't need the user's location (address not picked on the map), a failed location
 * lookup goes on with the stand-in location instead of asking again and again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        // Koin is global, so stopping it lets the next test's newly created application start it
        // again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void noLocationNeededGoesOnWithStandInLocation() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // setup() has already run the activity through resume, so the failure handler below reads
        // these values rather than whatever the activity saw at startup.
        AppSettings.getInstance().setAppConfig(new Gson().fromJson("{\"AddressEntryType\":1,"
                + "\"MapBoundryMinLatitude\":51,\"MapBoundryMaxLatitude\":56,"
                + "\"MapBoundryMinLongitude\":-11,\"MapBoundryMaxLongitude\":-5}", AppConfigDTO.class));

        // Called directly, with no location provider involved.
        controller.get().onLocationConnectFailed(LocationSingleton.Error.ERROR_LOCATION_NOT_AVAILABLE);

        // Latitude and longitude are compared separately as doubles within 1e-9.
        assertEquals(AppSettings.DUBLIN_LOCATION_STUB.getLatitude(), AppSettings.getInstance().getLastLocation().latitude, 1e-9);
        assertEquals(AppSettings.DUBLIN_LOCATION_STUB.getLongitude(), AppSettings.getInstance().getLastLocation().longitude, 1e-9);
    }
}
