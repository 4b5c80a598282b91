package ie.welvitec.welvitec_android.util.pickup

/** Pickup location types as the server codes them (PickupLocationType / PickupLocationTypes). */
enum class PICKUP_TYPE(private val code: Int) {
    TAKE_OUT(1),
    TABLE_SERVICE(2),
    DINE_IN(3);

    fun code(): Int = code
}
