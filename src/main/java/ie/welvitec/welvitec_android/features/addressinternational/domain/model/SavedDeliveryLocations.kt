/*
 * Pairs a list of saved delivery locations with two read-only boolean flags named for delivery and
 * pickup restaurants.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model

data class SavedDeliveryLocations(
    val shouldSkipToDeliveryRestaurants: Boolean,
    val shouldSkipToPickupRestaurants: Boolean,

    val savedDeliveryLocations: List<SavedDeliveryLocation>,
)
