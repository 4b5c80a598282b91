/*
 * Checks text input against length, required and pattern rules, each returning true when the input
 * breaks its rule.
 */
package ie.welvitec.welvitec_android.features.addressinternational.extensions

import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.InputLengthRule
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.PatternRule
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.RequiredRule

internal fun InputLengthRule.isInputTooLong(input: String): Boolean {
    return input.orEmpty().length > inputLength
}

internal fun InputLengthRule.isInputTooShort(input: String): Boolean {
    // Empty input never counts as too short, so an empty optional field passes. With inputLength
    // 3, lengths 1 and 2 fail.
    return (input.orEmpty().length in 1..<inputLength)
}


internal fun RequiredRule.hasNoContent(input: String): Boolean {
    return input.orEmpty().isEmpty() && isRequired
}

internal fun PatternRule.isNotValid(input: String): Boolean {
    // The pattern is compiled on every call and ignores case, and matches requires the whole input
    // to fit, not just a substring.
    val regex = Regex(pattern, RegexOption.IGNORE_CASE)
    return regex.matches(input).not()
}
