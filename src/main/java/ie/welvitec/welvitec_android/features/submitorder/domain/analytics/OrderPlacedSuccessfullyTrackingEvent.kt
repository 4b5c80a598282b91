package ie.welvitec.welvitec_android.features.submitorder.domain.analytics


import timber.log.Timber

/** Analytics event "Order Placed Successfully" (logged; no analytics backend here). */
class OrderPlacedSuccessfullyTrackingEvent {
    operator fun invoke(price: Double) {
        Timber.i("%s %s", "Order Placed Successfully", listOf(price))
    }
}
