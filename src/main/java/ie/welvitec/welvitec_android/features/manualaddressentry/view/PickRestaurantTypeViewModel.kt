/*
 * Decides what the restaurant-type screen does about addresses. One call checks whether address
 * internationalization is enabled and fires exactly one of two events. Another call loads the
 * saved delivery locations in a coroutine, picks one and stores it as the current address in app
 * settings. It then publishes the full list together with that pick. Views observe the exposed
 * LiveData streams, and every non-empty load overwrites the stored current address.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.SavedDeliveryLocation
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetSavedDeliveryLocationsUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.IsAddressInternationalizationEnabledUseCase
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings
import kotlinx.coroutines.launch

class PickRestaurantTypeViewModel(
    private val isAddressInternationalizationEnabledUseCase: IsAddressInternationalizationEnabledUseCase,
    private val getSavedDeliveryLocationsUseCase: GetSavedDeliveryLocationsUseCase,
    appSettings: AppSettings,
) : BaseViewModel(appSettings) {

    /**
     * Each check posts to only one of these two streams, so an observer reacts only to the branch
     * it handles.
     */
    private val _isAddressInternationalizationEnabled = MutableLiveData<Event<Unit>>()
    private val _isNotAddressInternationalizationEnabled = MutableLiveData<Event<Unit>>()

    /**
     * The second element is null only when the saved list is empty.
     */
    private val _savedDeliveryLocationAndTargetLocation =
        MutableLiveData<Pair<List<SavedDeliveryLocation>, SavedDeliveryLocation?>>()

    val onIsAddressInternationalizationEnabled: LiveData<Event<Unit>> =
        _isAddressInternationalizationEnabled

    val onIsNotAddressInternationalizationEnabled: LiveData<Event<Unit>> =
        _isNotAddressInternationalizationEnabled

    val onSavedDeliveryLocationReceived: LiveData<Pair<List<SavedDeliveryLocation>, SavedDeliveryLocation?>> =
        _savedDeliveryLocationAndTargetLocation

    /**
     * This runs synchronously, and setting LiveData.value must happen on the main thread.
     */
    fun checkShouldDisplayAddressInternationalization() {
        if (isAddressInternationalizationEnabledUseCase()) {
            _isAddressInternationalizationEnabled.value = Unit.toEvent()
        } else {
            _isNotAddressInternationalizationEnabled.value = Unit.toEvent()
        }
    }

    /**
     * The target is matched against deliveryLocationId, and a null or unmatched id falls back to
     * the last saved location. For example, with ids [3, 7, 9], a target of 7 picks 7, while a
     * target of 5 or null picks 9.
     */
    fun retrieveSavedDeliveryLocations(targetDeliveryLocation: Int?) {
        viewModelScope.launch {
            val savedDeliveryLocations = getSavedDeliveryLocationsUseCase().savedDeliveryLocations

            if (savedDeliveryLocations.isEmpty()) {
                // An empty result publishes (empty list, null) and leaves
                // appSettings.currentAddress unchanged.
                _savedDeliveryLocationAndTargetLocation.value = Pair(emptyList(), null)
            } else {
                var selectedDeliveryLocation: SavedDeliveryLocation? = null

                if (targetDeliveryLocation != null) {
                    selectedDeliveryLocation =
                        savedDeliveryLocations.find { it.deliveryLocationId == targetDeliveryLocation }

                    if (selectedDeliveryLocation == null) {
                        selectedDeliveryLocation = savedDeliveryLocations.last()
                    }
                } else {
                    selectedDeliveryLocation = savedDeliveryLocations.last()
                }
                // The address is stored before the pair is published, so observers reading
                // settings on delivery see the new address.
                appSettings.currentAddress = selectedDeliveryLocation

                _savedDeliveryLocationAndTargetLocation.value =
                    Pair(savedDeliveryLocations, selectedDeliveryLocation)
            }
        }
    }
}
