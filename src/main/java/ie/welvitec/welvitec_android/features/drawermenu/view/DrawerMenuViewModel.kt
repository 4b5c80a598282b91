/*
 * Holds a one-shot event that tells the drawer menu to override its icon colours, raised only for
 * white-label ids in a fixed list.
 */
package ie.welvitec.welvitec_android.features.drawermenu.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings

class DrawerMenuViewModel(appSettings: AppSettings) : BaseViewModel(appSettings) {

    companion object {
        private const val COJEAN_WLID = 6095

        private val LIST_WLID_SHOULD_OVERRIDE_ICON_COLORS = listOf(COJEAN_WLID)
    }

    private val _overrideIconColors = MutableLiveData<Event<Unit>>()
    val overrideIconColors: LiveData<Event<Unit>>
        get() = _overrideIconColors

    /**
     * Other ids emit nothing, so observers keep their default colours. Each matching call posts a
     * new Event, and assigning value must happen on the main thread.
     */
    fun checkShouldOverrideIconColors() {
        if (LIST_WLID_SHOULD_OVERRIDE_ICON_COLORS.contains(appSettings.whiteLabelId)) {
            _overrideIconColors.value = Unit.toEvent()
        }
    }
}
