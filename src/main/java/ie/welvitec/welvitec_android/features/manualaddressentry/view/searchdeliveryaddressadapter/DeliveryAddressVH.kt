/*
 * Shows one Place's description in the row's tvDeliveryAddress text view when the base holder
 * passes it a model.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view.searchdeliveryaddressadapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.holder.BaseViewHolder
import ie.welvitec.welvitec_android.model.net.place.Place

class DeliveryAddressVH(itemView: View) : BaseViewHolder(itemView) {

    override fun updateView(model: Any?) {
        // Any other model, or null, leaves the text as it was.
        if (model is Place) {
            itemView.findViewById<AppCompatTextView>(R.id.tvDeliveryAddress)?.text =
                model.description
        }
    }
}
