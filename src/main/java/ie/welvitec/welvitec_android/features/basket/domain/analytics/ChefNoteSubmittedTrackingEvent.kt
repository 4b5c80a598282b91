package ie.welvitec.welvitec_android.features.basket.domain.analytics


import timber.log.Timber

/** Analytics event "Chef Note Submitted" (logged; no analytics backend here). */
class ChefNoteSubmittedTrackingEvent {
    operator fun invoke(noteLength: Int) {
        Timber.i("%s %s", "Chef Note Submitted", listOf(noteLength))
    }
}
