package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import ie.welvitec.stub.backend.WelvitecBackend;
import ie.welvitec.welvitec_android.data.api.NetworkModuleKt;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.DeveloperOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * The program's start against the stand-in backend: the splash loads what it needs and opens MainActivity, which shows
 * its first screen. Also the start command for people (see README): prints the screen and saves target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private WelvitecBackend backend;

    @Before
    public void pointTheAppAtTheStandInBackend() throws IOException {
        backend = WelvitecBackend.start(0);
        // as in the developer options screen: a custom server URL, enabled and saved
        DeveloperOptions options = AppSettings.getInstance().getDeveloperOptions();
        options.setServerUrlCustom(backend.url());
        options.setServerCustomEnable();
        AppSettings.getInstance().save();
        GlobalContext.INSTANCE.get().setProperty(NetworkModuleKt.GEO_CODING_BASE_URL_PROPERTY, backend.url());
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        backend.stop();
    }

    @Test
    public void splashOpensMainActivityWithItsFirstScreen() throws IOException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = runUntil(() -> {
            Intent started = shadowOf(splash.get()).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(MainActivity.class.getName()) ? started : null;
        });

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = controller.get();
        Fragment screen = runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertNotNull(screen);

        System.out.println("Activity on screen: " + activity.getClass().getName());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            System.out.println("Fragment on screen: " + fragment.getClass().getName() + (fragment == screen ? " (in the container)" : ""));
        }
        System.out.println("Screenshot: " + screenshot(activity.getWindow().getDecorView(), new File("target/app-start.png")).getAbsolutePath());
    }

    /** Runs the main looper, moving the clock on, while the app's HTTP calls run on their threads, until there is a result. */
    private static <T> T runUntil(Supplier<T> result) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = result.get();
            if (value != null) {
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

    private static File screenshot(View decor, File file) throws IOException {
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
