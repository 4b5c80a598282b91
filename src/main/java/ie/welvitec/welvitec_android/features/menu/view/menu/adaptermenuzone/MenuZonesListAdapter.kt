/*
 * Shows a list of ConcessionStore rows in a RecyclerView with a single view type, each bound by
 * MenuZoneViewHolder and wired to the given MenuZoneItemCallback. Row count and bound items both
 * come from the constructor's menuZones list. The DiffUtil callback passed to ListAdapter matches
 * rows by id, then compares contents with equals.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenuzone

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.databinding.BottomSheetItemConcessionStoreBinding

/**
 * MenuZonesListAdapter is the adapter for the concession stores recyclerview
 *
 * @property menuZones [List] of [ConcessionStore] to show
 * @property menuZoneListener [MenuZoneItemCallback] callback to use for input
 */
class MenuZonesListAdapter(
    private val menuZones: List<ConcessionStore>,
    private val menuZoneListener: MenuZoneItemCallback
) : ListAdapter<ConcessionStore, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ConcessionStore>() {
        /**
         * Rows count as the same store when ids match, even if other fields changed; two null ids
         * also match.
         */
        override fun areItemsTheSame(oldItem: ConcessionStore, newItem: ConcessionStore): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ConcessionStore,
            newItem: ConcessionStore
        ): Boolean {
            // Relies on ConcessionStore's equals implementation.
            return oldItem == newItem
        }

        /**
         * The whole new item is returned as the change payload.
         */
        override fun getChangePayload(oldItem: ConcessionStore, newItem: ConcessionStore): Any? {
            return newItem
        }
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType always returns ITEM_TYPE_DEFAULT, so any other value throws.
        return when (viewType) {
            ITEM_TYPE_DEFAULT -> {
                // attachToParent is false because RecyclerView attaches the row itself.
                val binding = BottomSheetItemConcessionStoreBinding.inflate(inflater, parent, false)
                MenuZoneViewHolder(binding, menuZoneListener)
            }

            else -> throw RuntimeException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_DEFAULT -> {
                // The cast holds because onCreateViewHolder only creates MenuZoneViewHolder for
                // this type.
                val menuZoneViewHolder = holder as MenuZoneViewHolder
                menuZoneViewHolder.init(menuZones[position])
            }
        }
    }

    // Counting menuZones keeps each bound position a valid index into that same list.
    override fun getItemCount(): Int {
        return menuZones.size
    }

    override fun getItemViewType(position: Int): Int {
        return ITEM_TYPE_DEFAULT
    }

    companion object {
        private const val ITEM_TYPE_DEFAULT = 0
    }
}
