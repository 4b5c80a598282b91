/*
 * A basket list entry holding a menu zone's name and an optional image URL.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter

class MenuZoneTitle(val name: String, val imageUrl: String?) : BasketListItem()
