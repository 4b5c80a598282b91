/*
 * Wraps a single delivery instructions string as its own immutable value type.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model

data class DeliveryInstructions(
    val deliveryInstructions: String,
)
