/*
 * Holds one fee row's label and its already formatted price.
 */
package ie.welvitec.welvitec_android.features.previous_orders.domain.model

data class FeeItem(
    val name: String,
    val price: String,
)
