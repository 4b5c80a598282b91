/*
 * Gson shapes for one address-form field's validation rules, each key matching the server's
 * capitalised JSON name. Every rule in RulesDTO is nullable, and a missing key means that rule is
 * not set. Gson fills fields by reflection, so a key absent from the JSON leaves even a
 * non-nullable property such as errorMessage null at runtime.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.dto

import com.google.gson.annotations.SerializedName

data class RulesDTO(
    @SerializedName("MaxLength") val maxLength: InputLengthRuleDTO?,
    @SerializedName("MinLength") val minLength: InputLengthRuleDTO?,
    @SerializedName("Pattern") val pattern: PatternRuleDTO?,
    @SerializedName("Predefined") val predefined: List<PredefinedRuleDTO>?,
    @SerializedName("Required") val required: RequiredRuleDTO?
)

data class InputLengthRuleDTO(
    @SerializedName("ErrorMessage") val errorMessage: String,
    @SerializedName("InputLength") val inputLength: Int
)

data class PatternRuleDTO(
    @SerializedName("ErrorMessage") val errorMessage: String,
    @SerializedName("Pattern") val pattern: String
)

data class PredefinedRuleDTO(
    @SerializedName("Value") val value: String,
    @SerializedName("Display") val display: String
)

data class RequiredRuleDTO(
    @SerializedName("ErrorMessage") val errorMessage: String,
    @SerializedName("IsRequired") val isRequired: Boolean
)
