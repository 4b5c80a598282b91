/*
 * Robolectric tests of RequestSmsCodeCounter, the countdown before a login code can be requested
 * again. The test class is its own LifecycleOwner and is resumed before each test. Its callback
 * records every tick as "<seconds> sms" or "<seconds> call" and the end as "finished". Each test
 * advances the main looper's virtual clock with idleFor and then compares the recorded list with
 * the expected one.
 */
package ie.welvitec.welvitec_android.util.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestSmsCodeCounterTest implements LifecycleOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final List<String> calls = new ArrayList<>();

    /**
     * The last constructor argument picks the label: true gives "call" and false gives "sms".
     */
    private final RequestCallButtonCallback callback = new RequestCallButtonCallback() {
        @Override
        public void onUpdateButtonCounter(long secondsLeft, boolean isCallRequested) {
            calls.add(secondsLeft + (isCallRequested ? " call" : " sms"));
        }

        @Override
        public void onFinishCounter() {
            calls.add("finished");
        }
    };

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Before
    public void resume() {
        // The counter starts on a resumed screen; the pause test moves it on from here.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Test
    public void countsDownTheSecondsThenLetsTheCodeBeRequestedAgain() {
        new RequestSmsCodeCounter(callback, 3000L, 1000L, lifecycle, false);
        // Idling 4 s runs past the 3 s total, so the ticks at 3, 2 and 1 seconds left and the
        // finish all run; no tick reports 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(List.of("3 sms", "2 sms", "1 sms", "finished"), calls);
    }

    @Test
    public void stopsWhenTheScreenPauses() {
        new RequestSmsCodeCounter(callback, 30000L, 1000L, lifecycle, true);
        // 1.5 s lets the ticks at 30 and 29 seconds through before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        // After ON_PAUSE, 40 more seconds produce nothing, not even "finished".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));

        assertEquals(List.of("30 call", "29 call"), calls);
    }

    @Test
    public void aNewCounterReplacesTheRunningOne() {
        new RequestSmsCodeCounter(callback, 30000L, 1000L, lifecycle, false);
        // The second counter starts before the first one ticks; none of the first counter's ticks
        // is recorded, not even its first.
        new RequestSmsCodeCounter(callback, 2000L, 1000L, lifecycle, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));

        assertEquals(List.of("2 call", "1 call", "finished"), calls);
    }
}
