/*
 * Loads restaurant summaries for one query and keeps reloading them in a coroutine loop tied to
 * viewModelScope. loadRestaurants stores the query and starts the loop. updateRestaurantsList
 * restarts it for the stored query, and stopUpdates cancels it, so a screen can pause and resume
 * polling. Each round publishes either the list, clearing the error, or the error message, then
 * waits. After a failure the last good list stays published.
 */
package ie.welvitec.welvitec_android.features.restaurants.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ie.welvitec.welvitec_android.Constants
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantSummary
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetRestaurantsSummaryUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Restaurant list of the chosen address and order type, reloaded every minute (2 s after a failure). */
class RestaurantViewModel(private val getRestaurantsSummaryUseCase: GetRestaurantsSummaryUseCase) : ViewModel() {

    /**
     * Immutable snapshot, so a running loop keeps its own parameters even if loadRestaurants
     * replaces query.
     */
    private class Query(val isDelivery: Boolean, val latitude: Double, val longitude: Double, val deliveryLocationId: Int?)

    /**
     * Null until loadRestaurants runs; until then the getters below report 0.0 and null.
     */
    private var query: Query? = null
    private var refreshJob: Job? = null

    private val _restaurants = MutableLiveData<List<RestaurantSummary>>()
    val restaurants: LiveData<List<RestaurantSummary>> = _restaurants

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    var isDelivery = false
        private set
    val latitude get() = query?.latitude ?: 0.0
    val longitude get() = query?.longitude ?: 0.0
    val deliveryLocationId get() = query?.deliveryLocationId

    fun loadRestaurants(isDelivery: Boolean, latitude: Double, longitude: Double, deliveryLocationId: Int?) {
        this.isDelivery = isDelivery
        query = Query(isDelivery, latitude, longitude, deliveryLocationId)
        updateRestaurantsList()
    }

    fun updateRestaurantsList() {
        // Without a query there is nothing to load, so no loop starts.
        val query = query ?: return
        // Cancels the old loop first, so only one loop polls at a time.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            while (true) {
                val next = try {
                    // Setting value directly is allowed because viewModelScope runs on the main
                    // thread.
                    _restaurants.value = getRestaurantsSummaryUseCase(
                        query.isDelivery, query.latitude, query.longitude, query.deliveryLocationId
                    )
                    _error.value = null
                    Constants.INTERVAL_FOR_RESEARCH_RESTAURANTS
                } catch (e: CancellationException) {
                    // Rethrown so that cancel ends the loop instead of being reported as an error
                    // and retried.
                    throw e
                } catch (e: Throwable) {
                    // Falls back to toString for exceptions without a message.
                    _error.value = e.message ?: e.toString()
                    Constants.INTERVAL_FOR_RESEARCH_RESTAURANTS_AFTER_ERROR
                }
                // Also a cancellation point, so stopUpdates takes effect during the wait.
                delay(next)
            }
        }
    }

    fun stopUpdates() {
        refreshJob?.cancel()
    }
}
