package ie.welvitec.welvitec_android.features.wallet.domain.analytics


import timber.log.Timber

/** Analytics event "Paid Without Saving Card" (logged; no analytics backend here). */
class PaidWithoutSavingCardTrackingEvent {
    operator fun invoke(numOfSavedCards: Int) {
        Timber.i("%s %s", "Paid Without Saving Card", listOf(numOfSavedCards))
    }
}
