/*
 * Checks one field's content against its rules in order (required, minimum length, maximum length,
 * pattern) and reports only the first rule that fails.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.features.addressinternational.domain.model.AddressFormElement
import ie.welvitec.welvitec_android.features.addressinternational.extensions.hasNoContent
import ie.welvitec.welvitec_android.features.addressinternational.extensions.isInputTooLong
import ie.welvitec.welvitec_android.features.addressinternational.extensions.isInputTooShort
import ie.welvitec.welvitec_android.features.addressinternational.extensions.isNotValid

/** (valid, error message of the first broken rule). */
class GetIsFormValidUseCase {
    operator fun invoke(addressFormElement: AddressFormElement?, content: String): Pair<Boolean, String?> {
        // A null element has no rules, so any content, even empty, gives (true, null).
        val rules = addressFormElement?.rules ?: return true to null
        val error = when {
            rules.requiredRule?.hasNoContent(content) == true -> rules.requiredRule?.errorMessage
            rules.minLengthRule?.isInputTooShort(content) == true -> rules.minLengthRule?.errorMessage
            rules.maxLengthRule?.isInputTooLong(content) == true -> rules.maxLengthRule?.errorMessage
            // The pattern is skipped for empty content, so an optional blank field passes even
            // when its pattern would reject "".
            content.isNotEmpty() && rules.patternRule?.isNotValid(content) == true -> rules.patternRule?.errorMessage
            else -> null
        }
        return (error == null) to error
    }
}
