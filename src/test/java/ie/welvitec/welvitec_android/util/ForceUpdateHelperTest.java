/*
 * An update is required only when the current version is below the server minimum; equal versions
 * and a null minimum need none.
 */
package ie.welvitec.welvitec_android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ForceUpdateHelperTest {

    @Test
    public void updateIsNeededOnlyBelowServerMinimum() {
        assertTrue(ForceUpdateHelper.INSTANCE.isUpdateNeeded(41, 42));
        assertFalse(ForceUpdateHelper.INSTANCE.isUpdateNeeded(42, 42));
        assertFalse(ForceUpdateHelper.INSTANCE.isUpdateNeeded(41, null));
    }
}
