/*
 * Sends the store-selected details, in the same order, to the analytics wrapper: the name, the
 * mobile payments flag, the concession flag, the zone status and the order type.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.analytics

import ie.welvitec.welvitec_android.data.analytics.WelvitecAmplitude

class StoreSelectedTrackingEvent(val amplitude: WelvitecAmplitude) {
    operator fun invoke(
        restaurantName: String,
        mobilePaymentsEnabled: Int,
        concessionEnabled: Boolean,
        isInsideDeliveryZone: Boolean,
        orderType: String
    ) = amplitude.trackStoreSelected(restaurantName, mobilePaymentsEnabled, concessionEnabled, isInsideDeliveryZone, orderType)
}
