/*
 * Fills a menu section header row with the section's name and description, and reports taps to a
 * Callback with the section id and expand state.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.databinding.ItemSectionMenuBinding
import ie.welvitec.welvitec_android.features.menu.view.menu.data.HeaderListItem

class HeaderViewHolder(itemView: View, private val callback: Callback) : RecyclerView.ViewHolder(itemView) {

    interface Callback {
        // newState: the section's state at the time of the click
        fun onClicked(id: Long?, newState: HeaderListItem.ExpandState)
    }

    private val binding = ItemSectionMenuBinding.bind(itemView)

    fun updateView(item: HeaderListItem) {
        binding.tvSectionName.text = item.menuSection.name
        binding.tvSectionDescription.text = item.menuSection.description
        // A null or empty description is hidden with GONE, so it takes no space.
        binding.tvSectionDescription.visibility = if (item.menuSection.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is replaced on every bind and captures this item, so a recycled row reports
        // its current section, reading expandState when the tap happens.
        itemView.setOnClickListener { callback.onClicked(item.menuSection.id, item.expandState) }
    }
}
