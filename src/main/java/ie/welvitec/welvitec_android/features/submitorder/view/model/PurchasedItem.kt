/*
 * Holds one purchased item's name, optional ingredients, formatted price and a mutable
 * closing-line flag.
 */
package ie.welvitec.welvitec_android.features.submitorder.view.model

data class PurchasedItem(
    val name: String,
    val ingredients: String? = null,
    val formattedPrice: String,
    var isClosingLineVisible: Boolean = true
)
