/*
 * Bundles form field elements with a country code; delivery instructions default to empty.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model

data class DeliveryAddressForm(
    val addressFormElements: List<AddressFormElement>,
    val deliveryInstructions: String = "",
    val countryCode: String
)
