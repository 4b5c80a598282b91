/*
 * Feeds the same Event to an EventObserver twice and checks that the handler runs once, while peek
 * still returns the content afterwards.
 */
package ie.welvitec.welvitec_android.livedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot events (navigation, dialogs): handled once, however often LiveData redelivers them.
 */
public class EventTest {

    @Test
    public void contentIsHandedOutOnceButCanBePeeked() {
        Event<String> event = new Event<>("open");
        List<String> handled = new ArrayList<>();
        EventObserver<String> observer = new EventObserver<>(value -> {
            handled.add(value);
            // The handler is a Kotlin function returning Unit, so the Java lambda returns
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });

        observer.onChanged(event);
        observer.onChanged(event);

        assertEquals(List.of("open"), handled);
        assertTrue(event.getConsumed());
        // A second consume gives null.
        assertNull(event.consume());
        assertEquals("open", event.peek());
    }
}
