/*
 * Maps the integer delivery type codes 0 and 1 to enum values and Int checks.
 */
package ie.welvitec.welvitec_android.model.net

enum class DeliveryType(val type: Int) {
    DELIVERY_TYPE(0),
    PICKUP_TYPE(1)
}

fun Int.isDeliveryType(): Boolean = this == DeliveryType.DELIVERY_TYPE.type

fun Int.isPickupType(): Boolean = this == DeliveryType.PICKUP_TYPE.type
