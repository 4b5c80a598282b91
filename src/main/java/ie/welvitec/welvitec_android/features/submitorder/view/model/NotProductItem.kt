/*
 * Holds an Int title, an optional subtitle and an already formatted price string.
 */
package ie.welvitec.welvitec_android.features.submitorder.view.model

data class NotProductItem(val title: Int, val subtitle: String?, val formattedPrice: String)
