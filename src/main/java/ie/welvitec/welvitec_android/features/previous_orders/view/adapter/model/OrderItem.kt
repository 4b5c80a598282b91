/*
 * Holds one purchased item's name, its preformatted price and a mutable isClosingLineVisible flag
 * that defaults to true.
 */
package ie.welvitec.welvitec_android.features.previous_orders.view.adapter.model

data class OrderItem (
    val name: String,
    val formattedPrice: String,
    var isClosingLineVisible: Boolean = true
)
