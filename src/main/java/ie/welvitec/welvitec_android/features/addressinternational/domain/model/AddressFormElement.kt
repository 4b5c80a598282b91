/*
 * Holds one address form field's mutable state: identifier, label, placeholder, validation rules,
 * a nullable current value and a view type.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model

import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.ViewRules

data class AddressFormElement(
    var viewIdentifier: String,
    var viewLabel: String,
    var viewPlaceholder: String,
    var rules: ViewRules,
    var viewValue: String?,
    var viewType: Int
)
