/*
 * Checks the address-field validator on an Eircode-style element. Rules run in the order required,
 * minimum length, maximum length, pattern. The first broken rule gives false with its message, and
 * valid input gives true with null.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.features.addressinternational.domain.model.AddressFormElement
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.InputLengthRule
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.PatternRule
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.RequiredRule
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.ViewRules
import org.junit.Assert.assertEquals
import org.junit.Test

class GetIsFormValidUseCaseTest {

    private val validate = GetIsFormValidUseCase()

    private val eircode = AddressFormElement(
        "PostCode", "Eircode", "", ViewRules(
            maxLengthRule = InputLengthRule("Too long", 8),
            minLengthRule = InputLengthRule("Too short", 7),
            patternRule = PatternRule("Not an Eircode", "[a-z]\\d{2} ?[a-z0-9]{4}"),
            predefinedRule = null,
            requiredRule = RequiredRule("Required", true)
        ), null, 2
    )

    @Test
    fun reportsTheFirstBrokenRule() {
        // "D02" is both short and off-pattern, yet "Too short" is reported, so length is checked
        // before the pattern.
        assertEquals(false to "Required", validate(eircode, ""))
        assertEquals(false to "Too short", validate(eircode, "D02"))
        assertEquals(false to "Too long", validate(eircode, "D02 X2850"))
        assertEquals(false to "Not an Eircode", validate(eircode, "D02-X285"))
    }

    @Test
    fun acceptsValidInputIgnoringCase() {
        // Uppercase letters pass the lowercase pattern, so matching ignores case; the space is
        // optional.
        assertEquals(true to null, validate(eircode, "d02 x285"))
        assertEquals(true to null, validate(eircode, "D02X285"))
    }

    @Test
    fun optionalEmptyFieldSkipsLengthAndPattern() {
        // With required off, an empty value passes even though it is shorter than 7 and fails the
        // pattern.
        val optional = eircode.copy(rules = eircode.rules.copy(requiredRule = RequiredRule("Required", false)))
        assertEquals(true to null, validate(optional, ""))
    }
}
