/*
 * Groups the address field list, read from the FormData key, with a country code.
 */
package ie.welvitec.welvitec_android.data.dto.deliveryaddressform

import com.google.gson.annotations.SerializedName

data class DeliveryAddressFormDTO(
    @SerializedName("FormData")
    val addressFormDtoList: List<AddressFormDTO>,
    @SerializedName("CountryCode")
    val countryCode: String
)
