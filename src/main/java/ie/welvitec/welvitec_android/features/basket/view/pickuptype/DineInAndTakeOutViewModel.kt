/*
 * Keeps the dine-in or take-out choice as two LiveData flags that the two tap handlers flip
 * together, and fixes the dine-in label once, from the type given at construction.
 */
package ie.welvitec.welvitec_android.features.basket.view.pickuptype

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ie.welvitec.welvitec_android.R

/** Dine-in or take-out; take-out is chosen at first. The dine-in label reads "gate delivery" for gate restaurants. */
class DineInAndTakeOutViewModel(dineInType: Int) {

    private val _dineInLabel = MutableLiveData<Int?>(
        if (dineInType != TableServiceAndTakeOutViewModel.TYPE_GATE) R.string.Dine_In else R.string.Gate_delivery
    )
    val dineInLabel: LiveData<Int?> get() = _dineInLabel

    private val _dineInTapped = MutableLiveData(false)
    val dineInTapped: LiveData<Boolean> get() = _dineInTapped

    private val _takeOutTapped = MutableLiveData(true)
    val takeOutTapped: LiveData<Boolean> get() = _takeOutTapped

    /**
     * The other flag is cleared first, so an observer never sees both choices on at once.
     */
    fun onDineInTapped() {
        _takeOutTapped.value = false
        _dineInTapped.value = true
    }

    fun onTakeOutTapped() {
        _dineInTapped.value = false
        _takeOutTapped.value = true
    }
}
