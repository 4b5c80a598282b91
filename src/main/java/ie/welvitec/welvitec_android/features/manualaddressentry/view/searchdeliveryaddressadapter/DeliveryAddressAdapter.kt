/*
 * Shows Place items as rows inflated from the delivery-address item layout, each held by a
 * DeliveryAddressVH, and reports row taps to the listener kept by the base adapter.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view.searchdeliveryaddressadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ie.welvitec.welvitec_android.adapter.BaseRecyclerAdapter
import ie.welvitec.welvitec_android.databinding.ItemDeliveryAddressBinding
import ie.welvitec.welvitec_android.model.net.place.Place

class DeliveryAddressAdapter(onItemClickListener: BaseRecyclerAdapter.OnItemClickListener, data: List<Place>) :
    BaseRecyclerAdapter<DeliveryAddressVH, Place>(onItemClickListener, data) {
    override fun doCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DeliveryAddressVH {
        val binding =
            ItemDeliveryAddressBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        val deliveryAddressVH = DeliveryAddressVH(binding.root)
        // The position is read at tap time, not when the holder is made, so it stays correct after
        // rows move.
        binding.root.setOnClickListener { mOnItemClickListener.onItemClick(deliveryAddressVH.adapterPosition) }
        return deliveryAddressVH
    }
}
