/*
 * Reduces the server's pickup type codes and the order kind to one of four combinations.
 */
package ie.welvitec.welvitec_android.util.pickup

enum class PICKUP_TYPE_COMBINATION {
    TAKE_OUT_ONLY,
    TABLE_SERVICE_ONLY,
    DINE_IN_AND_TAKE_OUT,
    TABLE_SERVICE_AND_TAKE_OUT;

    companion object {
        /** Table service and dine-in are only offered on collection orders. */
        @JvmStatic
        fun fromValue(codes: IntArray, isPickup: Boolean): PICKUP_TYPE_COMBINATION {
            // Delivery orders ignore the codes.
            if (!isPickup) return TAKE_OUT_ONLY
            val table = PICKUP_TYPE.TABLE_SERVICE.code() in codes
            val takeOut = PICKUP_TYPE.TAKE_OUT.code() in codes
            return when {
                table && takeOut -> TABLE_SERVICE_AND_TAKE_OUT
                table -> TABLE_SERVICE_ONLY
                // Reached only without table service, so codes [2, 3] give TABLE_SERVICE_ONLY,
                // while [3] alone still gives DINE_IN_AND_TAKE_OUT.
                PICKUP_TYPE.DINE_IN.code() in codes -> DINE_IN_AND_TAKE_OUT
                else -> TAKE_OUT_ONLY
            }
        }
    }
}
