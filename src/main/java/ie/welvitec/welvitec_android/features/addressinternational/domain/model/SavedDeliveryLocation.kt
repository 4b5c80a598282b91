/*
 * Holds one saved delivery location: address fields keyed by name, coordinates, country code,
 * delivery instructions and preformatted one- and two-line display text.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model

/**
 * Equality, hashCode and copy() span all ten constructor properties, including the address map and
 * line list.
 */
data class SavedDeliveryLocation(
    val addressFields: Map<String, String>,
    val autoSelectLocation: Boolean,
    val coordinates: Coordinates,
    val countryCode: String,
    val deliveryInstructions: String,
    val deliveryLocationId: Int,
    val isCustomAddress: Boolean,
    val isDisplayed: Boolean,
    val singleLineAddressFormat: String,
    val twoLineAddressFormat: List<String>
)
