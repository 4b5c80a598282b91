/*
 * One tip option: an optional percentage or flat amount; isDefaultAmount just returns
 * isDefaultTipAmount.
 */
package ie.welvitec.welvitec_android.dao.model

class RestaurantTipItem(
    val percentage: Double? = null,
    val flatAmount: Double? = null,
    val isDefaultTipAmount: Boolean = false
) {
    val isDefaultAmount: Boolean
        get() = isDefaultTipAmount
}
