/*
 * Displays a sectioned menu in a RecyclerView, with one view holder type each for the search row,
 * section headers, dishes, calorie information and the empty state. Items and the item count come
 * from the injected data set, not from the ListAdapter's own list. At construction the adapter
 * registers itself as that data set's observer and turns each change notice into the matching
 * RecyclerView notify call. Taps on dish and header rows are forwarded to the menu item callback.
 * The shimmer loading view is hidden on a full data set change, and the stored menu message is
 * pushed to the row at position 0.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.databinding.ItemListMenuCaloriesBinding
import ie.welvitec.welvitec_android.databinding.ItemListMenuEmptyBinding
import ie.welvitec.welvitec_android.databinding.ItemMenuSearchBinding
import ie.welvitec.welvitec_android.databinding.ItemSectionMenuBinding
import ie.welvitec.welvitec_android.databinding.MenuItemViewBinding
import ie.welvitec.welvitec_android.features.menu.MenuItemCallback
import ie.welvitec.welvitec_android.features.menu.view.menu.data.CaloriesInformationItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.DishListItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.EmptyListItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.HeaderListItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.ListItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.SearchListItem
import ie.welvitec.welvitec_android.features.menu.view.menu.viewholder.CaloriesInformationViewHolder
import ie.welvitec.welvitec_android.features.menu.view.menu.viewholder.EmptyViewHolder
import ie.welvitec.welvitec_android.features.menu.view.menu.viewholder.HeaderViewHolder
import ie.welvitec.welvitec_android.features.menu.view.menu.viewholder.MenuItemViewHolder
import ie.welvitec.welvitec_android.features.menu.view.menu.viewholder.SearchViewHolder

/**
 * widthList is passed unchanged to every dish row on bind.
 */
class MenuSectionAdapter(
    private val shimmerFrameLayout: ShimmerFrameLayout,
    private val dataSet: IMenuSectionsAdapterDataSet,
    private val widthList: Int,
    private val menuItemCallback: MenuItemCallback,
    private val onSearchClickListener: View.OnClickListener
) :
    ListAdapter<ListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Rows count as the same item when their ids match, whatever their contents.
         */
        override fun areItemsTheSame(
            oldItem: ListItem,
            newItem: ListItem
        ): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Relies on ListItem equality, so data classes compare field by field here.
         */
        override fun areContentsTheSame(
            oldItem: ListItem,
            newItem: ListItem
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * A non-null payload asks RecyclerView to rebind the existing holder in place, instead of
         * running a change animation on a new one.
         */
        override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
            // dont care about changed properties of the ListItems; just want to rebind the entire thing
            return newItem
        }


    }), IMenuSectionsAdapterDataSet.Observer {

    // Passes header taps, with the expand state the header asks for, on to menuItemCallback.
    private val headerItemCallback = object : HeaderViewHolder.Callback {
        override fun onClicked(id: Long?, newState: HeaderListItem.ExpandState) {
            menuItemCallback.headerClicked(id, newState)
        }
    }

    // Starts empty until setMenuMessage is called; it is read when search holders are created and
    // again each time one is bound.
    private var menuMessage = ""

    // View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder switch
    // on the same values.
    companion object {
        const val TYPE_MENU_ITEM = 1
        const val TYPE_SECTION_HEADER_ITEM = 2
        const val TYPE_EMPTY = 3
        const val TYPE_SEARCH = 4
        const val TYPE_CALORIES = 5
    }

    init {
        setHasStableIds(false)
        // From here on, the data set reports its changes through the Observer methods below.
        dataSet.setObserver(this)
    }

    // The view type is chosen by the item's class, for example a HeaderListItem gives 2. Any other
    // ListItem subclass throws, so new item kinds need a type here and a holder in
    // onCreateViewHolder.
    override fun getItemViewType(index: Int): Int {
        return when (dataSet.getItem(index)) {
            is SearchListItem -> TYPE_SEARCH
            is HeaderListItem -> TYPE_SECTION_HEADER_ITEM
            is DishListItem -> TYPE_MENU_ITEM
            is CaloriesInformationItem -> TYPE_CALORIES
            is EmptyListItem -> TYPE_EMPTY
            else -> throw RuntimeException("Invalid item type")
        }
    }

    // Taken from the data set, so the adapter's count always matches what getItem can return.
    override fun getItemCount(): Int {
        return dataSet.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = when (viewType) {
            TYPE_MENU_ITEM -> MenuItemViewHolder(
                MenuItemViewBinding.inflate(inflater, parent, false),
                onAddDishClicked = ::onAddDishClicked,
                onRemoveDishClicked = ::onRemoveDishClicked,
                onDishClicked = ::onDishClicked,
                )

            TYPE_SECTION_HEADER_ITEM -> {
                HeaderViewHolder(
                    ItemSectionMenuBinding.inflate(inflater, parent, false).root,
                    headerItemCallback
                )
            }

            TYPE_EMPTY -> {
                EmptyViewHolder(
                    ItemListMenuEmptyBinding.inflate(inflater, parent, false).root
                )
            }

            // The search holder gets the message as it stands at creation; later changes reach it
            // through onBindViewHolder.
            TYPE_SEARCH -> {
                SearchViewHolder(
                    ItemMenuSearchBinding.inflate(inflater, parent, false).root,
                    this.onSearchClickListener,
                    this.menuMessage,
                )
            }

            TYPE_CALORIES -> {
                CaloriesInformationViewHolder(
                    ItemListMenuCaloriesBinding.inflate(inflater, parent, false).root,
                )
            }


            else -> throw RuntimeException("Invalid view type")
        }
        return viewHolder
    }

    private fun onAddDishClicked(sectionItem: SectionItem, concessionStoreId: String?) {
        menuItemCallback.onAddDishClicked(sectionItem, concessionStoreId)
    }

    private fun onRemoveDishClicked(sectionItem: SectionItem) {
        menuItemCallback.onRemoveDishClicked(sectionItem)
    }

    // Adds the index of the last row, itemCount - 1, so with 10 rows the callback gets 9.
    private fun onDishClicked(sectionItem: SectionItem, index: Int, isLastItem: Boolean, concessionStoreId: String?) {
        menuItemCallback.onDishClicked(
            sectionItem,
            index,
            isLastItem,
            itemCount -1,
            concessionStoreId
        )
    }


    // Empty and calories rows take no data here; they show only what their layouts hold.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_MENU_ITEM -> {
                (holder as MenuItemViewHolder).setMenuItemData(
                    dataSet.getItem(position) as DishListItem,
                    widthList
                )
            }

            TYPE_SECTION_HEADER_ITEM -> {
                (holder as HeaderViewHolder).updateView(dataSet.getItem(position) as HeaderListItem)
            }

            TYPE_SEARCH -> (holder as SearchViewHolder).setMenuMessage(menuMessage)

        }
    }

    // Refreshes position 0 so that row is bound again with the new message.
    fun setMenuMessage(menuMessage: String) {
        this.menuMessage = menuMessage
        this.notifyItemChanged(0)
    }

    // The shimmer is stopped and hidden only while it is running, so later full refreshes leave it
    // alone. The whole list is then rebound.
    override fun onDatasetChanged() {
        if (shimmerFrameLayout.isShimmerStarted) {
            shimmerFrameLayout.stopShimmer()
            shimmerFrameLayout.visibility = View.GONE
        }
        notifyDataSetChanged()
    }

    // Index and ranges from the data set are used as adapter positions as they come, with no
    // offset.
    override fun onItemChanged(index: Int) {
        notifyItemChanged(index)
    }

    override fun onItemsInserted(startIndex: Int, itemCount: Int) {
        notifyItemRangeInserted(startIndex, itemCount)
    }

    override fun onItemsRemoved(startIndex: Int, itemCount: Int) {
        notifyItemRangeRemoved(startIndex, itemCount)
    }
}
