package ie.welvitec.welvitec_android.features.basket.view.pickuptype

import androidx.fragment.app.Fragment
import ie.welvitec.welvitec_android.util.pickup.PICKUP_TYPE

/** Take-out is the only pickup type: nothing to choose, no view. */
class TakeOutFragment : Fragment(), IPickupTypeButtonsFragment {
    override fun getPickupType() = PICKUP_TYPE.TAKE_OUT

    override fun getPickupLocationId(): Int? = null
}
