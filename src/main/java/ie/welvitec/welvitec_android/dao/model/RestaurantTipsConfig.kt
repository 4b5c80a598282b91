/*
 * Mutable tip settings: two flags that start false and an item list that starts empty.
 */
package ie.welvitec.welvitec_android.dao.model

class RestaurantTipsConfig {
    var tipsEnabled: Boolean = false
    var allowCustomTip: Boolean = false
    var items: List<RestaurantTipItem> = ArrayList()
}
