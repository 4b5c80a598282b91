/*
 * Saves a chosen locale, changes it in memory without saving, then re-inits AppSettings and
 * expects the saved value back.
 */
package ie.welvitec.welvitec_android.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingsLocaleTest {

    @Test
    public void chosenLanguageSurvivesRestart() {
        // AppSettings is a singleton, so the re-init works on the same object.
        AppSettings settings = AppSettings.getInstance();
        settings.init(RuntimeEnvironment.getApplication());
        settings.setUserLocale("fr-CA");
        settings.save();

        settings.setUserLocale("en");
        // init reloads from storage, which drops the unsaved "en".
        settings.init(RuntimeEnvironment.getApplication());

        assertEquals("fr-CA", settings.getUserLocale());
    }
}
