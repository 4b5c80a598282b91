/*
 * Lets Robolectric create the application, then checks what startup leaves behind. The static
 * application reference must match its getter, AppSettings must hold a context and developer
 * options, and Koin must resolve the helper and view models. Looking up a class twice shows how it
 * is registered: one shared LanguageSelectHelper, and a new AppConfigViewModel for each request.
 */
package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import ie.welvitec.welvitec_android.features.drawermenu.view.DrawerMenuViewModel;
import ie.welvitec.welvitec_android.features.main.model.AppConfigViewModel;
import ie.welvitec.welvitec_android.features.main.model.MainActivityViewModel;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.util.LanguageSelectHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app starts: settings and Koin are ready before the first activity, which gets its objects from Koin.
 * (Needs the network module next to the shell's modules.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
public class WelvitecApplicationTest {

    @After
    public void tearDown() {
        // Koin outlives the test, so it is stopped before the next application instance starts it
        // again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void startupPreparesWhatTheFirstScreensUse() {
        assertSame(WelvitecApplication.application, WelvitecApplication.getApplication());
        assertNotNull(AppSettings.getInstance().getApplicationContext());
        assertNotNull(AppSettings.getInstance().getDeveloperOptions());

        // Two lookups must return the same instance, so LanguageSelectHelper has to stay a single
        // shared definition.
        assertSame(KoinJavaComponent.<LanguageSelectHelper>get(LanguageSelectHelper.class),
                KoinJavaComponent.<LanguageSelectHelper>get(LanguageSelectHelper.class));
        // Only resolution is checked here; whether these view models are shared is not tested.
        assertNotNull(KoinJavaComponent.<DrawerMenuViewModel>get(DrawerMenuViewModel.class));
        assertNotNull(KoinJavaComponent.<MainActivityViewModel>get(MainActivityViewModel.class));
        // Two lookups must give different objects, so registering AppConfigViewModel as shared
        // would fail this line.
        assertNotSame(KoinJavaComponent.<AppConfigViewModel>get(AppConfigViewModel.class),
                KoinJavaComponent.<AppConfigViewModel>get(AppConfigViewModel.class));
    }
}
