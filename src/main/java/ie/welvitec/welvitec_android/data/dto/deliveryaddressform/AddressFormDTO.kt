/*
 * Describes one address form field as received in JSON, with Gson mapping each capitalised key to
 * a property.
 */
package ie.welvitec.welvitec_android.data.dto.deliveryaddressform

import com.google.gson.annotations.SerializedName
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.dto.RulesDTO

/**
 * Rules arrives as a nested JSON object and is parsed into RulesDTO.
 */
data class AddressFormDTO(
    @SerializedName("Identifier")
    val identifier: String,
    @SerializedName("Label")
    val label: String,
    @SerializedName("Placeholder")
    val placeholder: String,
    @SerializedName("Rules")
    val rules: RulesDTO,
    @SerializedName("Value")
    val value: String
)
