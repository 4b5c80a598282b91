/*
 * Drives the manual delivery-address screen by choosing which of two entry modes the view shows
 * and turning a chosen coordinate into a geocoded address. The view first calls
 * checkShouldDisplayAddressInternationalization, which fires one of two LiveData streams. On
 * confirmation, onNextTapped records two analytics events and then starts a background geocode
 * whose result reaches the view through onAddressReceived.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.autoDispose
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.api.response.GeoResponse
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.IsAddressInternationalizationEnabledUseCase
import ie.welvitec.welvitec_android.features.map.domain.analytics.OrderMethodSelectedEventTrackingEvent
import ie.welvitec.welvitec_android.features.map.domain.analytics.OrderStartedTrackingEvent
import ie.welvitec.welvitec_android.features.map.domain.usecases.GeoCodeByLocationUseCase
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings

class DeliveryAddressManuallyViewModel(
    private val isAddressInternationalizationEnabledUseCase: IsAddressInternationalizationEnabledUseCase,
    private val geoCodeByLocationUseCase: GeoCodeByLocationUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val orderMethodSelectedEventTrackingEvent: OrderMethodSelectedEventTrackingEvent,
    private val orderStartedTrackingEvent: OrderStartedTrackingEvent,
    appSettings: AppSettings
) : BaseViewModel(appSettings) {

    private val _isAddressInternationalizationEnabled = MutableLiveData<Event<Unit>>()
    /**
     * Each check call fires exactly one of these two streams, so the view observes both instead of
     * reading a Boolean.
     */
    private val _isNotAddressInternationalizationEnabled = MutableLiveData<Event<Unit>>()
    private var _geoResponse = MutableLiveData<Event<GeoResponse>>()

    val onIsAddressInternationalizationEnabled: LiveData<Event<Unit>>
        get() = _isAddressInternationalizationEnabled

    val onIsNotAddressInternationalizationEnabled: LiveData<Event<Unit>>
        get() = _isNotAddressInternationalizationEnabled

    val onAddressReceived: LiveData<Event<GeoResponse>>
        get() = _geoResponse

    fun checkShouldDisplayAddressInternationalization() {
        if (isAddressInternationalizationEnabledUseCase()) {
            _isAddressInternationalizationEnabled.value = Unit.toEvent()
        } else {
            _isNotAddressInternationalizationEnabled.value = Unit.toEvent()
        }
    }

    /**
     * Both tracking events are recorded before the lookup starts, so they are sent even if
     * geocoding later fails.
     */
    fun onNextTapped(latitude: Double, longitude: Double) {
        orderMethodSelectedEventTrackingEvent("delivery")
        orderStartedTrackingEvent(true)
        getAddressFromCoordinate(
            latitude,
            longitude
        )
    }

    private fun getAddressFromCoordinate(latitude: Double, longitude: Double) {
        // The coordinates are joined with a comma, so 53.35 and -6.26 become "53.35,-6.26". The
        // work runs on the io scheduler, results come back on ui, and the subscription is tied to
        // this view model's lifecycle, with errors passed to this view model.
        geoCodeByLocationUseCase(
            "$latitude,$longitude",
            "street_address",
        )
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .autoDispose(this)
            .subscribe(
                {
                    // Setting value directly needs the main thread, which the observeOn(ui) call
                    // above provides.
                    _geoResponse.value = it.toEvent()
                },
                this
            )
    }
}
