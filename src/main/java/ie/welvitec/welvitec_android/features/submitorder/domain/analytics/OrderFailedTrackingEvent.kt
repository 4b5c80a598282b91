package ie.welvitec.welvitec_android.features.submitorder.domain.analytics


import timber.log.Timber

/** Analytics event "Order Failed" (logged; no analytics backend here). */
class OrderFailedTrackingEvent {
    operator fun invoke(code: Int, message: String) {
        Timber.i("%s %s", "Order Failed", listOf(code, message))
    }
}
