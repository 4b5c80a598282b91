/*
 * Instance wrapper that forwards each delivery, collection, address, basket and order-rating event
 * unchanged to the matching static EventTrackerUtils call, so callers hold an object instead of
 * calling the static helper.
 */
package ie.welvitec.welvitec_android.util

class WelviTecAnalyticsWrapper {

    fun logDeliverySelectedEvent() {
        EventTrackerUtils.logDeliverySelected()
    }

    fun logCollectionSelectedEvent() {
        EventTrackerUtils.logCollectionSelected()
    }

    fun logDeliveryAddressConfirmed() {
        EventTrackerUtils.logAddressConfirmed()
    }

    fun logItemAddedToBasket(itemName: String) {
        EventTrackerUtils.addItemToBasket(itemName)
    }

    fun logItemRemovedFromBasket(itemName: String) {
        EventTrackerUtils.logRemoveItemFromBasket(itemName)
    }

    fun logRateOrder(orderId: Int, rate: Int) {
        EventTrackerUtils.logRateOrder(orderId, rate)
    }
}
