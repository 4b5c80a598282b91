/*
 * Told by a pickup-type child which button the user selected.
 */
package ie.welvitec.welvitec_android.features.basket.view.pickuptype

import ie.welvitec.welvitec_android.util.pickup.PICKUP_TYPE

interface IPickupTypeButtonsHolder {
    fun selectedPickupTypeButton(pickupType: PICKUP_TYPE)
}
