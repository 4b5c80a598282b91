/*
 * Drives the developer options held by the AppSettings singleton. The tests cover which server URL
 * is in use, whether that choice persists through save and init, and whether the app config is the
 * server's or an editable developer copy. setUp resets the config and the options each time
 * because the singleton outlives a single test.
 */
package ie.welvitec.welvitec_android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Developer options: which server the app talks to and which config it runs with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeveloperOptionsTest {

    private AppSettings settings;

    @Before
    public void setUp() {
        settings = AppSettings.getInstance();
        settings.init(RuntimeEnvironment.getApplication());
        settings.setAppConfig(null);
        settings.setDeveloperOptions(DeveloperOptions.defaultOptions());
    }

    private static AppConfigDTO config(boolean deliveryEnabled) {
        return new Gson().fromJson("{\"CountryCode\":\"IE\",\"DeliveryEnabled\":" + deliveryEnabled + "}", AppConfigDTO.class);
    }

    @Test
    public void serverChoiceGivesItsUrl() {
        DeveloperOptions options = settings.getDeveloperOptions();
        // Default options point at the production URL.
        assertEquals(options.getServerUrlProd(), options.getServerUrl());

        options.setServerDevEnable();
        assertEquals(options.getServerUrlDev(), options.getServerUrl());
        assertTrue(options.isServerDevEnable());

        // The custom URL is stored first and then selected; getServerUrl returns it as given.
        options.setServerUrlCustom("https://staging.example/");
        options.setServerCustomEnable();
        assertEquals("https://staging.example/", options.getServerUrl());

        // Turning production back on leaves the custom URL unused.
        options.setServerProdEnable();
        assertEquals(options.getServerUrlProd(), options.getServerUrl());
    }

    @Test
    public void serverChoiceSurvivesRestart() {
        settings.getDeveloperOptions().setServerDevEnable();
        // save writes the choice, and init reads it back.
        settings.save();

        settings.init(RuntimeEnvironment.getApplication());

        assertEquals(settings.getDeveloperOptions().getServerUrlDev(), settings.getDeveloperOptions().getServerUrl());
    }

    @Test
    public void customConfigurationWithoutServerConfigIsNull() {
        // With default config off and no server config ever set, there is nothing to copy, so the
        // app config is null.
        settings.getDeveloperOptions().setConfigurationDefaultEnable(false);

        assertNull(settings.getAppConfig());
    }

    @Test
    public void customConfigurationIsEditedCopyOfServerConfig() {
        AppConfigDTO serverConfig = config(true);
        settings.setAppConfig(serverConfig);
        DeveloperOptions options = settings.getDeveloperOptions();
        options.setConfigurationDefaultEnable(false);

        // The developer config is a separate object from the server one; editing it leaves the
        // server's DeliveryEnabled true.
        AppConfigDTO devConfig = options.getDevAppConfig();
        devConfig.setDeliveryEnabled(false);

        assertNotSame(serverConfig, devConfig);
        // While default config is off, settings hand out the developer copy.
        assertSame(devConfig, settings.getAppConfig());
        assertEquals(Boolean.TRUE, serverConfig.getDeliveryEnabled());

        options.setConfigurationDefaultEnable(true);
        // Re-enabling default returns the very same server object again.
        assertSame(serverConfig, settings.getAppConfig());
    }
}
