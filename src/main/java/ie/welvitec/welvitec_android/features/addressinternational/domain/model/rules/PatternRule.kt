/*
 * Pairs a pattern string with the error message tied to it.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules

data class PatternRule(val errorMessage: String, val pattern: String)
