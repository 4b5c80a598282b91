/*
 * Keeps the slot list in memory but reads the restaurant and the chosen key from the Basket
 * singleton at each call. Assigning deliverySlots sets true on the LiveData returned by
 * observeSlotsDataChanged.
 */
package ie.welvitec.welvitec_android.view

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.view.pre_order_view_slots.DeliverySlot

/** The basket restaurant's pre-order time slots and the one chosen (Basket.preOrderKey). */
class PreOrderManager {

    var deliverySlots: List<DeliverySlot> = emptyList()
        set(value) {
            field = value
            // Uses setValue, so assign on the main thread; LiveData throws on other threads.
            slotsChanged.value = true
        }

    private val slotsChanged = MutableLiveData<Boolean>()

    fun getRestaurantKt(): RestaurantKt = Basket.getInstance().restaurantKt

    @StringRes
    fun getTimePrefix(): Int = if (getRestaurantKt().isDelivery) R.string.Deliver_at_X else R.string.Collect_at_X

    fun canShowTimesForPreOrder(): Boolean = deliverySlots.isNotEmpty()

    fun getSelectedSlot(): DeliverySlot? = deliverySlots.firstOrNull { it.key == Basket.getInstance().preOrderKey }

    /**
     * Gives the chosen slot even if it is full, else the first slot with room; null when no slot
     * is chosen and all are full or the list is empty.
     */
    fun getInitialPreOrderTime(): DeliverySlot? = getSelectedSlot() ?: deliverySlots.firstOrNull { !it.isFull }

    /**
     * False for an empty list, where all() alone would give true.
     */
    fun areAllPreOrderSlotsFull(): Boolean = deliverySlots.isNotEmpty() && deliverySlots.all { it.isFull }

    fun isSelectedPreOrderTimeFull(): Boolean = getSelectedSlot()?.isFull == true

    fun clearPreOrderKey() {
        Basket.getInstance().preOrderKey = null
    }

    fun observeSlotsDataChanged(): LiveData<Boolean> = slotsChanged
}
