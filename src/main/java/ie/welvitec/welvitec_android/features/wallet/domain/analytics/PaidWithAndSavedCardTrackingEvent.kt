package ie.welvitec.welvitec_android.features.wallet.domain.analytics


import timber.log.Timber

/** Analytics event "Paid With And Saved Card" (logged; no analytics backend here). */
class PaidWithAndSavedCardTrackingEvent {
    operator fun invoke(numOfSavedCards: Int) {
        Timber.i("%s %s", "Paid With And Saved Card", listOf(numOfSavedCards))
    }
}
