package ie.welvitec.welvitec_android.features.basket.view.pickuptype

import ie.welvitec.welvitec_android.util.pickup.PICKUP_TYPE

/** A child of the basket offering pickup types: what the guest chose, and the table (location) if any. */
interface IPickupTypeButtonsFragment {
    fun getPickupType(): PICKUP_TYPE

    fun getPickupLocationId(): Int?
}
