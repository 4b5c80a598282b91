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

import ie.welvitec.stub.backend.WelvitecBackend;
import ie.welvitec.welvitec_android.data.api.NetworkModuleKt;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.Basket;
import ie.welvitec.welvitec_android.model.DeveloperOptions;

import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.Supplier;

/** The program's start for the job tests: the stand-in backend, the app pointed at it, splash to MainActivity's first screen. */
final class AppStart {

    final WelvitecBackend backend;

    private AppStart(WelvitecBackend backend) {
        this.backend = backend;
    }

    /** Starts the stand-in backend and, as in the developer options screen, saves it as the custom server URL. */
    static AppStart backend() throws IOException {
        // a new process starts with none of the last test's presenters (Moxy's static store) or dishes (the basket singleton)
        MvpFacade.getInstance().setPresenterStore(new PresenterStore());
        Basket.getInstance().clearBasket();
        Basket.getInstance().setPreOrderKey(null);
        WelvitecBackend backend = WelvitecBackend.start(0);
        DeveloperOptions options = AppSettings.getInstance().getDeveloperOptions();
        options.setServerUrlCustom(backend.url());
        options.setServerCustomEnable();
        AppSettings.getInstance().save();
        GlobalContext.INSTANCE.get().setProperty(NetworkModuleKt.GEO_CODING_BASE_URL_PROPERTY, backend.url());
        return new AppStart(backend);
    }

    /** Launches SplashActivity, then the MainActivity it starts, until MainActivity shows its first screen. */
    MainActivity launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = runUntil(() -> {
            Intent started = shadowOf(splash.get()).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(MainActivity.class.getName()) ? started : null;
        });
        splash.pause().stop().destroy(); // it called finish(), which the device follows with these
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        runUntil(() -> screen(activity));
        return activity;
    }

    void stop() {
        GlobalContext.INSTANCE.stopKoin();
        backend.stop();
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
