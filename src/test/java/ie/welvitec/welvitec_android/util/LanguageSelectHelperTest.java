/*
 * Runs LanguageSelectHelper against the AppSettings singleton and a Robolectric activity. The JVM
 * default locale is set to German, and each test picks the config's language list through offer.
 * The tests change the stored user locale and check what the helper stores and applies to the
 * activity's resources.
 */
package ie.welvitec.welvitec_android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.provider.LocaleProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * The app's language follows the user's choice when the config offers it, otherwise the system
 * language, otherwise the config's first language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageSelectHelperTest {

    /**
     * Captured at construction, before setUp changes the default, and restored after each test so
     * other tests see the real default.
     */
    private final Locale systemLocale = Locale.getDefault();
    private AppSettings settings;
    private Activity activity;

    @Before
    public void setUp() {
        // Gives the fallback case a known system language.
        Locale.setDefault(new Locale("de", "DE"));
        settings = AppSettings.getInstance();
        settings.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() {
        Locale.setDefault(systemLocale);
    }

    private void offer(String... languages) {
        settings.setAppConfig(null);
        StringBuilder items = new StringBuilder();
        for (String id : languages) {
            if (items.length() > 0) items.append(',');
            // Builds each entry with the JSON keys the config DTO reads; each name is "name-" plus
            // the id.
            items.append("{\"LangageId\":\"").append(id).append("\",\"Name\":\"name-").append(id).append("\"}");
        }
        settings.setAppConfig(new Gson().fromJson("{\"MapBoundryMinLatitude\":51,\"MapBoundryMaxLatitude\":56,"
                + "\"MapBoundryMinLongitude\":-11,\"MapBoundryMaxLongitude\":-5,\"Languages\":[" + items + "]}", AppConfigDTO.class));
    }

    private LanguageSelectHelper helper() {
        return new LanguageSelectHelper(RuntimeEnvironment.getApplication(), settings, new LocaleProvider());
    }

    @Test
    public void keepsChosenLanguageWhenOffered() {
        offer("en", "fr", "de");
        settings.setUserLocale("fr");

        helper().setAppLanguageIfNeeded(activity);

        assertEquals("fr", settings.getUserLocale());
        // The choice is also applied to the activity's configuration.
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void fallsBackToSystemLanguageThenToFirstOffered() {
        offer("en", "de");
        settings.setUserLocale("nl");
        // "nl" is not offered, so the system language "de", which is offered, replaces it.
        helper().setAppLanguageIfNeeded(activity);
        assertEquals("de", settings.getUserLocale());

        offer("es", "fr");
        // Neither the stored "de" nor the system language is offered now, so the first offered
        // language, "es", is stored.
        helper().setAppLanguageIfNeeded(activity);
        assertEquals("es", settings.getUserLocale());
    }

    @Test
    public void languageRowShowsChosenLanguage() {
        offer("en", "fr-CA");
        LanguageSelectHelper helper = helper();

        helper.setLocale(activity, new Locale("fr", "CA"));

        // The comparison includes the region: "fr-CA" matches, "en" does not.
        assertTrue(helper.matchesCurrentSystemLang("fr-CA"));
        assertFalse(helper.matchesCurrentSystemLang("en"));
        // The drawer shows the configured name of the matching entry.
        assertEquals("name-fr-CA", helper.getSystemLanguageNameForDrawer());
    }
}
