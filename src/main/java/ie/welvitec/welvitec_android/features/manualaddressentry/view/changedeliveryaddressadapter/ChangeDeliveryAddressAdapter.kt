/*
 * Binds a list of SavedDeliveryLocation items to rows inflated from the change-delivery-address
 * item layout. The selected id given at construction is handed to every view holder so it can mark
 * the matching row. A tap on a row reports the row's adapter position to the click listener kept
 * by the base adapter.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view.changedeliveryaddressadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ie.welvitec.welvitec_android.adapter.BaseRecyclerAdapter
import ie.welvitec.welvitec_android.databinding.ItemChangeDeliveryAddressBinding
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.SavedDeliveryLocation

class ChangeDeliveryAddressAdapter(
    onItemClickListener: BaseRecyclerAdapter.OnItemClickListener,
    data: List<SavedDeliveryLocation>,
    private val selectedAddressId: Int?,
) : BaseRecyclerAdapter<ChangeDeliveryAddressVH, SavedDeliveryLocation>(
    onItemClickListener,
    data
) {
    override fun doCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChangeDeliveryAddressVH {
        val binding = ItemChangeDeliveryAddressBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        // The selection is fixed for the life of this adapter, so showing a different selection
        // needs a new adapter.
        val viewHolder = ChangeDeliveryAddressVH(binding.root, selectedAddressId)
        binding.root.setOnClickListener {
            // The position is read at tap time rather than captured at creation, so recycled
            // holders report their current row; !! throws if the base listener field is null.
            mOnItemClickListener!!.onItemClick(viewHolder.adapterPosition)
        }
        return viewHolder
    }
}
