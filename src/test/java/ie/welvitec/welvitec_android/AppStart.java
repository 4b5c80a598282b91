package ie.welvitec.welvitec_android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpFacade;
import com.arellomobile.mvp.PresenterStore;
import com.arellomobile.mvp.PresentersCounter;

import ie.welvitec.stub.backend.WelvitecBackend;
import ie.welvitec.welvitec_android.data.api.NetworkModuleKt;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.Basket;
import ie.welvitec.welvitec_android.model.DeveloperOptions;
import ie.welvitec.welvitec_android.model.LocationSingleton;
import ie.welvitec.welvitec_android.util.SharedPreferenceManager;
import ie.welvitec.welvitec_android.util.WelvitecEventTracker;

import org.junit.rules.ExternalResource;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.Supplier;

/** The program's start for the job tests, as a rule around each: the stand-in backend, the app pointed at it, splash to MainActivity's first screen. */
final class AppStart extends ExternalResource {

    WelvitecBackend backend;
    private ActivityController<MainActivity> main;

    /** Starts the stand-in backend and, as in the developer options screen, saves it as the custom server URL. */
    @Override
    protected void before() throws IOException {
        backend = WelvitecBackend.start(0);
        DeveloperOptions options = AppSettings.getInstance().getDeveloperOptions();
        options.setServerUrlCustom(backend.url());
        options.setServerCustomEnable();
        AppSettings.getInstance().save();
        GlobalContext.INSTANCE.get().setProperty(NetworkModuleKt.GEO_CODING_BASE_URL_PROPERTY, backend.url());
    }

    /** Launches SplashActivity, then the MainActivity it starts, until MainActivity shows its first screen. */
    MainActivity launch() {
        closeMain(); // started again: the last screen closed
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = runUntil(() -> {
            Intent started = shadowOf(splash.get()).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(MainActivity.class.getName()) ? started : null;
        });
        splash.pause().stop().destroy(); // it called finish(), which the device follows with these
        this.main = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = this.main.get();
        runUntil(() -> screen(activity));
        return activity;
    }

    /** Turns the screen: MainActivity is destroyed and made again, its fragments restored by the system. */
    MainActivity recreate() {
        main.recreate();
        return main.get();
    }

    /** Ends the app as its process ends: the screen closes, and the next test starts with none of its singletons or presenters. */
    @Override
    protected void after() {
        closeMain();
        GlobalContext.INSTANCE.stopKoin();
        backend.stop();
        for (Class<?> singleton : new Class<?>[] {AppSettings.class, Basket.class, LocationSingleton.class, SharedPreferenceManager.class, WelvitecEventTracker.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
                    field.setAccessible(true);
                    try {
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        MvpFacade.getInstance().setPresenterStore(new PresenterStore());
        MvpFacade.getInstance().setPresentersCounter(new PresentersCounter());
    }

    private void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** The fragment in MainActivity's container. */
    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper, moving the clock on, while the app's HTTP calls run on their threads, until there is a result. */
    static <T> T runUntil(Supplier<T> result) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = result.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("The app did not get there in time");
    }

    static File screenshot(View decor, File file) throws IOException {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
