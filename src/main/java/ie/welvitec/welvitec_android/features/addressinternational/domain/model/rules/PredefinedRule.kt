/*
 * Pairs one predefined value with a separate display string; ViewRules keeps a list of these.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules

data class PredefinedRule(val value: String, val display: String)
