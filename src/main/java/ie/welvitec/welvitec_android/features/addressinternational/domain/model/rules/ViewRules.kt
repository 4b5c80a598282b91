/*
 * Gathers the length, pattern, predefined-value and required rules for one view; each is nullable
 * and reassignable after construction.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules

data class ViewRules(
    var maxLengthRule: InputLengthRule?,
    var minLengthRule: InputLengthRule?,
    var patternRule: PatternRule?,
    var predefinedRule: List<PredefinedRule>?,
    var requiredRule: RequiredRule?
)
