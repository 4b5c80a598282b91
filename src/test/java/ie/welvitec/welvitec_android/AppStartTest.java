package ie.welvitec.welvitec_android;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

/**
 * The program's start against the stand-in backend: the splash loads what it needs and opens MainActivity, which shows
 * its first screen. Also the start command for people (see README): prints the screen and saves target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelvitecApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * JUnit needs the rule public. It brings up the backend before the test and ends the app after
     * it.
     */
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void splashOpensMainActivityWithItsFirstScreen() throws IOException {
        MainActivity activity = app.launch();
        Fragment screen = AppStart.screen(activity);
        assertNotNull(screen);

        // These lines are what a person reads when the test is run as the start command.
        System.out.println("Activity on screen: " + activity.getClass().getName());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            System.out.println("Fragment on screen: " + fragment.getClass().getName() + (fragment == screen ? " (in the container)" : ""));
        }
        // The path is relative to the working directory, so a target directory must exist there.
        System.out.println("Screenshot: " + AppStart.screenshot(activity.getWindow().getDecorView(), new File("target/app-start.png")).getAbsolutePath());
    }
}
