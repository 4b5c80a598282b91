/*
 * Carries a delivery location for JSON: coordinates, country code, address fields as key-value
 * pairs, plus instructions and flags.
 */
package ie.welvitec.welvitec_android.data.dto.deliveryaddressform

import com.google.gson.annotations.SerializedName
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.CoordinatesDto

/**
 * The defaults (empty instructions, not custom, displayed) apply when the object is built in
 * Kotlin code, so callers may leave those three out.
 */
data class DeliveryLocationFormDto(
    @SerializedName("Coordinates")
    val coordinates: CoordinatesDto,
    @SerializedName("AutoSelectThisLocation")
    val autoSelectThisLocation: Boolean,
    @SerializedName("CountryCode")
    val countryCode: String,
    @SerializedName("AddressFields")
    val addressFields: Map<String, String>,
    @SerializedName("DeliveryInstructions")
    val deliveryInstructions: String = "",
    @SerializedName("IsCustomAddress")
    val isCustomAddress: Boolean = false,
    @SerializedName("IsDisplayed")
    val isDisplayed: Boolean = true
)
