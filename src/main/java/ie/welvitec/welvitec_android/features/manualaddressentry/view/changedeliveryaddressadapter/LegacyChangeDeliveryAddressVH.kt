/*
 * Binds one saved delivery address row, showing the address as a single line of text and marking
 * the row whose delivery location id matches the selected id.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view.changedeliveryaddressadapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.holder.BaseViewHolder

class LegacyChangeDeliveryAddressVH(itemView: View, private val selectedAddressId: Int?) : BaseViewHolder(itemView) {

    override fun updateView(model: Any) {
        // Models of any other type leave the row's views as they were.
        if (model is DeliveryAddressDto) {
            // INVISIBLE keeps the marker's space in the layout, and a null selected id marks no
            // row.
            itemView.findViewById<View>(R.id.ivTargetAddressMarker)?.visibility =
                if (selectedAddressId != null && model.deliveryLocationId == selectedAddressId) View.VISIBLE else View.INVISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tvDeliveryAddress)?.text = model.toAddressLine()
        }
    }
}
