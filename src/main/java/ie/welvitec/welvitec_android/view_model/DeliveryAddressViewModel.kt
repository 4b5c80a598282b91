/*
 * Keeps two separate address lists: a legacy DeliveryAddressDto list and a SavedDeliveryLocation
 * list. Both target lookups share one stored id and fall back to the first entry, writing its id
 * back. setCurrentDeliveryAddressId either fires a one-off no-address event or publishes the
 * matching location. That match uses the SavedDeliveryLocation list, so setListOfDeliveryLocations
 * must run first.
 */
package ie.welvitec.welvitec_android.view_model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.SavedDeliveryLocation
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent

class DeliveryAddressViewModel() : ViewModel() {
    // Backing field for the LiveData
    private val liveData = MutableLiveData<List<DeliveryAddressDto>>()

    /**
     * Both target lookups read and rewrite this id, so a fallback in one changes what the other
     * returns.
     */
    private var targetDeliveryAddressId: Int? = null

    // Observe changes to the delivery addresses
    fun observe(owner: LifecycleOwner, observer: Observer<List<DeliveryAddressDto>>) {
      liveData.observe(owner, observer)
    }

    // Check if the list is empty
    fun isEmpty(): Boolean = liveData.value.isNullOrEmpty()

    // Update the delivery addresses
    fun setAddressList(deliveryLocations: List<DeliveryAddressDto>) {
      liveData.value = deliveryLocations
    }

    // Get the current list of addresses
    fun getLegacyAddressList(): List<DeliveryAddressDto> {
      return if (isEmpty()) {
        emptyList()
      } else {
        // isEmpty just returned false, so the value is non-null here.
        liveData.value!!
      }
    }

    fun getLegacyTargetDeliveryAddress(): DeliveryAddressDto? {
      val deliveryLocations = liveData.value ?: return null
      if (deliveryLocations.isEmpty()) return null
      val filteredLocation =
        deliveryLocations.find { it.deliveryLocationId == targetDeliveryAddressId }

      return if (filteredLocation != null) {
        filteredLocation
      } else {
        // Example: the stored id is 7 and the list ids are [3, 5]. This returns the entry with id
        // 3, and 3 becomes the stored target.
        val defaultLocation: DeliveryAddressDto = deliveryLocations[0]
        targetDeliveryAddressId = defaultLocation.deliveryLocationId
        defaultLocation
      }
    }

    fun getAddressList(): List<SavedDeliveryLocation> {
        // Reads the SavedDeliveryLocation list, not the legacy DTO list, and turns null into an
        // empty list.
        return _listDeliveryLocations.value ?: emptyList()
    }

    // LiveData
    private val _currentDeliveryAddressId : MutableLiveData<Int?> = MutableLiveData()
    /**
     * Set to null when the given id matches no location in the list.
     */
    private val _currentDeliveryAddress = MutableLiveData<SavedDeliveryLocation?>()
    private val _listDeliveryLocations = MutableLiveData<List<SavedDeliveryLocation>?>()
    private val _onNoAddressSelected = MutableLiveData<Event<Unit>>()

    val onCurrentDeliveryAddressChanged : LiveData<SavedDeliveryLocation?> = _currentDeliveryAddress
    val onNoAddressSelected : LiveData<Event<Unit>> = _onNoAddressSelected

    fun getTargetDeliveryAddress() : SavedDeliveryLocation? {
        val deliveryLocations = _listDeliveryLocations.value ?: return null
        if(deliveryLocations.isEmpty()) return null

        val filteredLocation = deliveryLocations.find { it.deliveryLocationId == targetDeliveryAddressId }

        return if (filteredLocation != null) {
            filteredLocation
        } else{
            // set first address as default
            val defaultLocation: SavedDeliveryLocation = deliveryLocations[0]
            // Same fallback as the legacy lookup, so later calls keep returning this entry while
            // it stays in the list.
            targetDeliveryAddressId = defaultLocation.deliveryLocationId
            defaultLocation
        }
    }

    fun getTargetDeliveryAddressId(): Int? = targetDeliveryAddressId

    fun setTargetDeliveryAddressId(deliveryAddressId: Int?){
        // Changes only the target id and emits nothing, unlike setCurrentDeliveryAddressId.
        targetDeliveryAddressId = deliveryAddressId
    }

    fun setListOfDeliveryLocations(deliveryLocations: List<SavedDeliveryLocation>){
        // Setting the list does not re-emit the current address.
        _listDeliveryLocations.value = deliveryLocations
    }

    fun setCurrentDeliveryAddressId(deliveryAddressId: Int?) {
        // Stored before branching, but no public LiveData exposes this value.
        this._currentDeliveryAddressId.value = deliveryAddressId
        if (deliveryAddressId == null) {
            // A null id sends the event and leaves the last published address unchanged.
            _onNoAddressSelected.value = Unit.toEvent()
        } else {
            // If no list has been set yet, nothing is published.
            _listDeliveryLocations.value?.let { deliveryLocations ->
                _currentDeliveryAddress.value = deliveryLocations.firstOrNull { it.deliveryLocationId == deliveryAddressId }
            }
        }
    }
}
