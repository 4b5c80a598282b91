/*
 * Merges two LiveData sources into one pair, re-emitted whenever either source changes.
 */
package ie.welvitec.welvitec_android.features.basket.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class PairMediatorLiveData<F, S>(firstLiveData: LiveData<F>, secondLiveData: LiveData<S>) :
    MediatorLiveData<Pair<F?, S?>>() {

    init {
        // The other half reads that source's current value, which is null until it first emits.
        this.addSource(firstLiveData) { value = Pair(it, secondLiveData.value) }
        this.addSource(secondLiveData) {
            value = Pair(firstLiveData.value, it)
        }
    }
}
