/*
 * Holds a required flag together with the error message tied to it.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules

data class RequiredRule(val errorMessage: String, val isRequired: Boolean)
