/*
 * Maps one saved delivery location from JSON through Gson, binding each property to its
 * capitalised key with @SerializedName.
 */
package ie.welvitec.welvitec_android.data.dto.deliveryaddressform

import com.google.gson.annotations.SerializedName
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.CoordinatesDto

/**
 * Some keys differ from the property names: "SingleLineDisplay" fills singleLineAddressFormat,
 * "TwoLinesDisplay" fills twoLineAddressFormat as a list of lines, and addressFields accepts any
 * string-to-string object.
 */
data class SavedDeliveryLocationDto(
    @SerializedName("AddressFields")
    val addressFields: Map<String, String>,
    @SerializedName("AutoSelectThisLocation")
    val autoSelectThisLocation: Boolean,
    @SerializedName("Coordinates")
    val coordinates: CoordinatesDto,
    @SerializedName("CountryCode")
    val countryCode: String,
    @SerializedName("DeliveryInstructions")
    val deliveryInstructions: String,
    @SerializedName("DeliveryLocationId")
    val deliveryLocationId: Int,
    @SerializedName("IsCustomAddress")
    val isCustomAddress: Boolean,
    @SerializedName("IsDisplayed")
    val isDisplayed: Boolean,
    @SerializedName("SingleLineDisplay")
    val singleLineAddressFormat: String,
    @SerializedName("TwoLinesDisplay")
    val twoLineAddressFormat: List<String>
)
