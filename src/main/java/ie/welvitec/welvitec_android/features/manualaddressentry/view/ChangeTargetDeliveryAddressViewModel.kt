/*
 * Answers one question for the address-change screen: whether address internationalization is on.
 * Each check posts a one-shot Event on exactly one of two LiveData streams, so the screen reacts
 * to the result once.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.IsAddressInternationalizationEnabledUseCase
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings

class ChangeTargetDeliveryAddressViewModel(
    private val isAddressInternationalizationEnabledUseCase: IsAddressInternationalizationEnabledUseCase,
    appSettings: AppSettings
) : BaseViewModel(appSettings) {

    /**
     * Two Unit streams are used instead of one Boolean. Wrapping each answer in an Event lets the
     * observer consume it a single time.
     */
    private val _isAddressInternationalizationEnabled = MutableLiveData<Event<Unit>>()
    private val _isNotAddressInternationalizationEnabled = MutableLiveData<Event<Unit>>()

    val onIsAddressInternationalizationEnabled: LiveData<Event<Unit>> = _isAddressInternationalizationEnabled
    val onIsNotAddressInternationalizationEnabled: LiveData<Event<Unit>> = _isNotAddressInternationalizationEnabled

    /**
     * Sets value directly, so it must be called on the main thread.
     */
    fun checkShouldDisplayAddressInternationalization() {
        if (isAddressInternationalizationEnabledUseCase()) {
            _isAddressInternationalizationEnabled.value = Unit.toEvent()
        } else {
            _isNotAddressInternationalizationEnabled.value = Unit.toEvent()
        }
    }
}
