/*
 * Pairs a length limit with its error message; ViewRules uses it for minimum and maximum.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules

data class InputLengthRule(val errorMessage: String, val inputLength: Int)
