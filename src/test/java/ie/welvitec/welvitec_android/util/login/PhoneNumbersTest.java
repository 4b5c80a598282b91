/*
 * Plain JUnit tests of the Kotlin top-level functions normalisePhoneNumber and isValidPhoneNumber,
 * with an Irish config whose prefix is +353 and whose length is 9.
 */
package ie.welvitec.welvitec_android.util.login;

import static ie.welvitec.welvitec_android.util.login.PhoneNumbersKt.isValidPhoneNumber;
import static ie.welvitec.welvitec_android.util.login.PhoneNumbersKt.normalisePhoneNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ie.welvitec.welvitec_android.model.ConfigPhoneNumberModel;

import org.junit.Test;

public class PhoneNumbersTest {

    /**
     * The cases below show that 9 counts the digits after the prefix: 871234567 passes and
     * 87123456 fails.
     */
    private final ConfigPhoneNumberModel ireland = new ConfigPhoneNumberModel("+353", 9);

    @Test
    public void nationalNumbersGetTheCountryPrefix() {
        // Spaces, dashes and brackets are removed, then the trunk 0 is dropped and the prefix
        // added: "087 123-4567" becomes "+353871234567".
        assertEquals("+353871234567", normalisePhoneNumber("087 123-4567", ireland));
        assertEquals("+353871234567", normalisePhoneNumber("(87) 123 4567", ireland));
    }

    @Test
    public void internationalNumbersKeepTheirCountry() {
        assertEquals("+447700900123", normalisePhoneNumber("+44 7700 900123", ireland));
        // A leading 00 is read as the international "+", so the number keeps its own country code.
        assertEquals("+353871234567", normalisePhoneNumber("00353 87 123 4567", ireland));
        // With no config, only separators are stripped; the leading 0 stays and no prefix is
        // added.
        assertEquals("0871234567", normalisePhoneNumber("087 123 4567", null));
    }

    @Test
    public void lengthIsCheckedForTheConfiguredCountry() {
        assertTrue(isValidPhoneNumber("+353871234567", ireland));
        assertFalse(isValidPhoneNumber("+35387123456", ireland));
        // A number of another country is not held to the Irish length.
        assertTrue(isValidPhoneNumber("+447700900123", ireland));
        assertFalse(isValidPhoneNumber("+3538712x4567", ireland));
    }
}
