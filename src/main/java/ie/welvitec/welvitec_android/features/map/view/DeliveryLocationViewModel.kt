/*
 * Loads delivery locations near a coordinate and publishes only successful results through
 * LiveData. A failed response or a thrown exception is just logged, so observers receive nothing
 * on error.
 */
package ie.welvitec.welvitec_android.features.map.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ie.welvitec.welvitec_android.data.api.MapRestServiceRx
import ie.welvitec.welvitec_android.model.net.DataDeliveryDto
import kotlinx.coroutines.launch
import timber.log.Timber

/** The user's saved delivery addresses near a point, with the server's skip-to-list flags. */
class DeliveryLocationViewModel(private val mapRestService: MapRestServiceRx) : ViewModel() {

    private val _onGetDeliveryLocationSuccess = MutableLiveData<DataDeliveryDto>()
    val onGetDeliveryLocationSuccess: LiveData<DataDeliveryDto> = _onGetDeliveryLocationSuccess

    fun getDeliveryLocation(latitude: Double, longitude: Double) {
        // viewModelScope cancels the request when the ViewModel is cleared, and it runs on the
        // main dispatcher, so setting value directly is allowed.
        viewModelScope.launch {
            try {
                val response = mapRestService.getDeliveryLocations(latitude, longitude)
                if (response.isSuccess) _onGetDeliveryLocationSuccess.value = response.data
                else Timber.e(response.developerMessage)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
