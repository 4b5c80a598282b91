/*
 * Shows one saved delivery location per row: its single-line address text and a marker that
 * appears only when the row's deliveryLocationId equals the selected id. The selected id is fixed
 * when the holder is created, and each call to updateView sets both views again, so a recycled
 * holder never keeps the previous row's marker state.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view.changedeliveryaddressadapter

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.SavedDeliveryLocation
import ie.welvitec.welvitec_android.holder.BaseViewHolder

class ChangeDeliveryAddressVH(
    itemView: View, private val selectedAddressId: Int?
) :
    BaseViewHolder(itemView) {

    /**
     * Any model that is not a SavedDeliveryLocation leaves the row unchanged.
     */
    override fun updateView(model: Any) {
        if (model is SavedDeliveryLocation) {

            val deliveryLocationId = model.deliveryLocationId
            // With selected id 7, row 7 shows the marker and row 3 hides it; a null selection
            // hides it on every row, and INVISIBLE keeps the marker's space so the text does not
            // shift.
            if (selectedAddressId == null || deliveryLocationId != selectedAddressId) {
                itemView.findViewById<AppCompatTextView>(R.id.ivTargetAddressMarker)?.visibility =
                    View.INVISIBLE
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.ivTargetAddressMarker)?.visibility =
                    View.VISIBLE
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvDeliveryAddress)?.text =
                model.singleLineAddressFormat
        }
    }
}
