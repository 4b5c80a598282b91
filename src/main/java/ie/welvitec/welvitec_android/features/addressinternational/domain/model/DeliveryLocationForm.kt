/*
 * Describes a delivery location as coordinates, a country code and address fields held as a string
 * map, plus selection and display flags.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model

/**
 * Only deliveryLocationId is a var, so it can change after construction; it defaults to 0.
 */
data class DeliveryLocationForm(
    val coordinates: Coordinates,
    val autoSelectThisLocation: Boolean,
    val countryCode: String,
    val addressFields: Map<String, String>,
    val deliveryInstructions: String = "",
    val isCustomAddress: Boolean = false,
    val isDisplayed: Boolean = true,
    var deliveryLocationId: Int = 0,
)
