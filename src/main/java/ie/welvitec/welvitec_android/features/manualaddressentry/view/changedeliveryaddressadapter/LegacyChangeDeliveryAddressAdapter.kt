/*
 * Does the same job as ChangeDeliveryAddressAdapter for legacy DeliveryAddressDto items. It
 * inflates the same item layout but binds each row through LegacyChangeDeliveryAddressVH. The
 * selected id given at construction goes to every holder, and row taps report the adapter position
 * to the listener kept by the base adapter.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view.changedeliveryaddressadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ie.welvitec.welvitec_android.adapter.BaseRecyclerAdapter
import ie.welvitec.welvitec_android.databinding.ItemChangeDeliveryAddressBinding
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto

class LegacyChangeDeliveryAddressAdapter(
    onItemClickListener: BaseRecyclerAdapter.OnItemClickListener,
    data: List<DeliveryAddressDto>,
    private val selectedAddressId: Int?,
) : BaseRecyclerAdapter<LegacyChangeDeliveryAddressVH, DeliveryAddressDto>(
    onItemClickListener,
    data
) {
    override fun doCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): LegacyChangeDeliveryAddressVH {
        val binding = ItemChangeDeliveryAddressBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        // The selection is fixed for the life of this adapter, so a new selection needs a new
        // adapter.
        val viewHolder = LegacyChangeDeliveryAddressVH(binding.root, selectedAddressId)
        binding.root.setOnClickListener {
            // The position is read at tap time so recycled rows report their current index; !!
            // throws if the base listener field is null.
            mOnItemClickListener!!.onItemClick(viewHolder.adapterPosition)
        }
        return viewHolder
    }
}
