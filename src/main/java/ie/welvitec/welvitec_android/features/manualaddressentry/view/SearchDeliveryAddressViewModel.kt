/*
 * Runs a two-step address search against Google Places: searchAddress sends the typed query,
 * biased toward a location, to the autocomplete endpoint and publishes the returned places. After
 * the user picks one, getAddressDetails fetches that place's details and emits exactly one of two
 * form-opening events, chosen by the internationalization use case. Both requests are skipped when
 * no Android Maps API key is configured. Each request runs on the io scheduler and delivers on the
 * ui scheduler. Subscriptions are tied to this view model through AutoDispose, and errors go to
 * the view model itself, which is passed as the error handler.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLng
import com.uber.autodispose.AutoDispose

import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.api.GooglePlacesApi
import ie.welvitec.welvitec_android.data.api.response.GeoResponse
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.IsAddressInternationalizationEnabledUseCase
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.geo.GeoAddress
import ie.welvitec.welvitec_android.model.net.place.Location
import ie.welvitec.welvitec_android.model.net.place.Place
import ie.welvitec.welvitec_android.model.net.place.Places
import ie.welvitec.welvitec_android.util.Utils

class SearchDeliveryAddressViewModel(
    private val googlePlacesApi: GooglePlacesApi,
    private val getIsAddressInternationalizationEnabledUseCase: IsAddressInternationalizationEnabledUseCase,
    private val schedulerProvider: SchedulerProvider,
    appSettings: AppSettings
) : BaseViewModel(appSettings) {

    private var _onOpenLegacyDeliveryAddressForm = MutableLiveData<Event<DeliveryAddressDto>>()
    val onOpenLegacyDeliveryAddressForm: LiveData<Event<DeliveryAddressDto>> get() = _onOpenLegacyDeliveryAddressForm

    private var _onOpenDeliveryAddressForm = MutableLiveData<Event<GeoResponse>>()
    val onOpenDeliveryAddressForm: LiveData<Event<GeoResponse>> get() = _onOpenDeliveryAddressForm

    private var _onSearchAddressSuccess: MutableLiveData<Event<List<Place>>> = MutableLiveData()
    val onSearchAddressSuccess: LiveData<Event<List<Place>>> get() = _onSearchAddressSuccess

    fun searchAddress(query: String, location: LatLng, language: String) {
        // Inside run, this is the API key; a null key means no request and no event.
        appSettings.appConfig.googleMapsApiKeyAndroid?.run {
            // The location is sent as "latitude,longitude", e.g. LatLng(53.35, -6.26) becomes
            // "53.35,-6.26"; results arrive on the ui scheduler, which LiveData.value assignment
            // needs.
            googlePlacesApi.findPlace(
                "https://maps.googleapis.com/maps/api/place/autocomplete/json",
                query,
                "${location.latitude},${location.longitude}",
                10000,
                language,
                this
            )
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .`as`(AutoDispose.autoDisposable<Places>(this@SearchDeliveryAddressViewModel))
                .subscribe({ places ->
                    _onSearchAddressSuccess.value = places.places.toEvent()
                }, this@SearchDeliveryAddressViewModel)
        }
    }

    /**
     * Looks the place up by place.id and keeps only the response's result as a GeoAddress before
     * choosing which form event to emit.
     */
    fun getAddressDetails(place: Place) {
        appSettings.appConfig.googleMapsApiKeyAndroid?.run {
            googlePlacesApi.getPlaceDetail(
                "https://maps.googleapis.com/maps/api/place/details/json",
                place.id,
                PLACE_DETAILS_FIELDS,
                this
            )
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .map { it.result }
                .`as`(AutoDispose.autoDisposable<GeoAddress>(this@SearchDeliveryAddressViewModel))
                .subscribe({ address ->
                    if (getIsAddressInternationalizationEnabledUseCase.invoke()) {
                        // Wraps the single address with status "OK" in a GeoResponse so the newer
                        // form gets the same shape it takes from a geocoding response.
                        _onOpenDeliveryAddressForm.value =
                            GeoResponse(listOf(address), "OK").toEvent()
                    } else {
                        // Uses the place for the legacy branch and the details geometry for
                        // coordinates, so geometry must stay in PLACE_DETAILS_FIELDS.
                        _onOpenLegacyDeliveryAddressForm.value = generateCurrentDeliveryAddress(
                            place, address, address.geometry.location
                        ).toEvent()
                    }
                }, this@SearchDeliveryAddressViewModel)
        }
    }

    /**
     * Fills the DTO from the details result or from the autocomplete place, depending on the
     * layout flag.
     */
    private fun generateCurrentDeliveryAddress(
        place: Place,
        geoAddress: GeoAddress,
        location: Location
    ): DeliveryAddressDto {
        val dto = DeliveryAddressDto()
        if (appSettings.appConfig.isNewAddressLayout()) {
            Utils.fillDeliveryAddressByNewAddressLayout(geoAddress, dto)
        } else {
            Utils.fillDeliveryAddressByNewAddressEntry(place, dto)
        }
        // Runs after either fill branch, so the coordinates always come from the details geometry.
        dto.setCoordinates(location.latitude, location.longitude)
        return dto
    }

    companion object {
        /**
         * Limits the details response to these fields; dropping geometry breaks the legacy branch,
         * which reads address.geometry.location.
         */
        const val PLACE_DETAILS_FIELDS = "name,address_components,geometry"
    }
}
