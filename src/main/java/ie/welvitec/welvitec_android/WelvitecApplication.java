/*
 * Sets up the process at start: it stores itself in a static field for getApplication, plants a
 * debug logging tree, and initialises three app singletons with the application context. It then
 * defers the messaging SDK and starts the Koin container with the app modules.
 */
package ie.welvitec.welvitec_android;

import android.app.Application;

import ie.welvitec.welvitec_android.di.AppModuleKt;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.LocationSingleton;
import ie.welvitec.welvitec_android.util.SharedPreferenceManager;

import io.intercom.android.sdk.Intercom;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.GlobalContext;

import timber.log.Timber;

public class WelvitecApplication extends Application {

    /**
     * Null until onCreate runs, so getApplication returns null if called earlier.
     */
    public static WelvitecApplication application;

    public static WelvitecApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        application = this;

        // A tree is planted only when none exists, so a repeated onCreate in the same process does
        // not print every log line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }

        AppSettings.getInstance().init(this);
        LocationSingleton.getInstance().init(this);
        SharedPreferenceManager.getInstance().init(this);

        // Intercom is initialised by MainActivity once the config (keys) is loaded
        Intercom.registerForLaterInitialisation(this);

        // Robolectric creates an Application per test while Koin stays started in the JVM
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            GlobalContext.INSTANCE.startKoin(koinApplication -> {
                KoinExtKt.androidContext(koinApplication, this);
                koinApplication.modules(AppModuleKt.getAppModules());
                // A Kotlin function type called from Java must return a value, so the lambda
                // returns Unit.INSTANCE.
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
