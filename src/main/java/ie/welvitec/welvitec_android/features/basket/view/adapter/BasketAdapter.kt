/*
 * Flattens BasketData into one RecyclerView list and draws each entry with a matching holder.
 * swapData lists each menu zone (an optional title row, then one row per selected item), then the
 * fees, then the tip, chef-notes and voucher rows, and hands the list to ListAdapter for diffing.
 * getItemViewType maps each entry's subtype to a view type, onCreateViewHolder builds the holder
 * for it, and onBindViewHolder casts the holder back and fills it. The fixed rows talk to
 * BasketViewModel directly.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.dao.model.RestaurantTipItem
import ie.welvitec.welvitec_android.databinding.ItemBasketAddVoucherButtonBinding
import ie.welvitec.welvitec_android.databinding.ItemBasketMenuZoneBinding
import ie.welvitec.welvitec_android.databinding.ItemBasketNotesForChefBinding
import ie.welvitec.welvitec_android.databinding.ItemBasketDeprecatedTipBinding
import ie.welvitec.welvitec_android.databinding.ItemListBasketBinding
import ie.welvitec.welvitec_android.databinding.ItemListFeeBinding
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem
import ie.welvitec.welvitec_android.features.basket.view.BasketViewModel
import ie.welvitec.welvitec_android.features.basket.view.model.BasketData
import ie.welvitec.welvitec_android.util.CurrencyUtil

class BasketAdapter(
    private val context: Context,
    private val listener: BasketAdapterListener,
    private val isoCurrencyCode: String,
    private val basketViewModel: BasketViewModel
) : ListAdapter<BasketListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<BasketListItem>() {
    /**
     * Rows count as the same entry when their id values match.
     */
    override fun areItemsTheSame(oldItem: BasketListItem, newItem: BasketListItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: BasketListItem, newItem: BasketListItem): Boolean =
        oldItem == newItem

    /**
     * A non-null payload lets RecyclerView rebind the existing holder in place; the payload is
     * never read, so the two-argument bind refills the whole row.
     */
    override fun getChangePayload(oldItem: BasketListItem, newItem: BasketListItem): Any? {
        return newItem
    }
}) {

    // TYPE_ITEM has no branch of its own in onCreateViewHolder and is built by the default branch.
    companion object {
        private const val TYPE_ITEM = 1
        private const val TYPE_NOTES_FOR_CHEF = 2
        private const val TYPE_VOUCHER_BUTTON = 3
        private const val TYPE_TIP = 4
        private const val TYPE_MENU_ZONE = 5
        private const val TYPE_FEE = 6
    }

    // Read only when the tip row is bound; setting them does not notify the adapter, so a change
    // shows after that row is next rebound.
    var customTipEnabled = false
    var tippingValues: List<RestaurantTipItem> = ArrayList()

    // Builds a new list on each call. Example: zone A with a1, a2 and zone B with b1 give [A
    // title, a1, a2, B title, b1, fees, tip, notes, voucher].
    fun swapData(data : BasketData) {

        val listOfItems = mutableListOf<BasketListItem>()

        data.menuZoneItems.forEach { menuZoneItem ->
            menuZoneItem.concessionStore?.let {
                // The store name must be non-null because of !!; a zone without a store gets no
                // title row.
                listOfItems.add(MenuZoneTitle(it.name!!, it.imageUrl))
            }
            menuZoneItem.selectedSectionItems.forEach { item ->
                listOfItems.add(BasketMenuItem(item.key, item.value))
            }
            // Hides the separator under each zone's last row; the cast requires that row to be a
            // BasketMenuItem.
            hideLastItemLine(listOfItems)
        }
        // Turns the separator back on for the final menu row only, so a2 stays hidden while b1
        // shows its line; on an empty list nothing changes.
        displayLastItemLine(listOfItems)

        data.feesItems.forEach { feeItem ->
            listOfItems.add(BasketFeeItem(feeItem))
        }

        // These three rows are added on every call, after all fees, in this order.
        listOfItems.add(TipItem())
        listOfItems.add(ChefNotesItem())
        listOfItems.add(VoucherItem())
        submitList(listOfItems)
    }

    private fun displayLastItemLine(data: List<BasketListItem>) {
        (data.lastOrNull() as BasketMenuItem?)?.shouldDisplayLine = true
    }

    private fun hideLastItemLine(data: List<BasketListItem>) {
        (data.last() as BasketMenuItem).shouldDisplayLine = false
    }

    // Returns null when position is past the end or the row is not a menu item, such as a fee or
    // title row.
    fun getDataByPosition(position: Int): SelectedSectionItem? {
        var sectionItem: SelectedSectionItem? = null
        if(currentList.size > position){
            if(getItem(position) is BasketMenuItem) {
                sectionItem = (currentList[position] as BasketMenuItem).sectionItem
            }
        }
        return sectionItem
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val formatter = CurrencyUtil.Formatter.priceForCode(isoCurrencyCode)
        return when (viewType) {
            TYPE_NOTES_FOR_CHEF -> NotesForChefViewHolder(context, ItemBasketNotesForChefBinding.inflate(inflater, viewGroup, false), basketViewModel::setChefNotes, basketViewModel)
            TYPE_VOUCHER_BUTTON -> VoucherButtonViewHolder(ItemBasketAddVoucherButtonBinding.inflate(inflater, viewGroup, false), { basketViewModel.onApplyVoucherClick() }, basketViewModel)
            TYPE_TIP -> DeprecatedTipViewHolder(ItemBasketDeprecatedTipBinding.inflate(inflater, viewGroup, false),basketViewModel, isoCurrencyCode)
            TYPE_MENU_ZONE -> MenuZoneViewHolder(ItemBasketMenuZoneBinding.inflate(inflater, viewGroup, false))
            TYPE_FEE -> FeeViewHolder(ItemListFeeBinding.inflate(inflater, viewGroup, false), formatter)
            // Any other view type is shown as a basket item row
            else -> BasketViewHolder(context, ItemListBasketBinding.inflate(inflater, viewGroup, false), listener, formatter)
        }
    }

    // Each cast relies on onCreateViewHolder having built the holder for the same view type; the
    // tip row takes the adapter's tip fields instead of list data.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ITEM -> (holder as BasketViewHolder).updateView(getItem(position) as BasketMenuItem)
            TYPE_NOTES_FOR_CHEF -> (holder as NotesForChefViewHolder).updateView()
            TYPE_VOUCHER_BUTTON -> (holder as VoucherButtonViewHolder).updateView()
            TYPE_TIP -> (holder as DeprecatedTipViewHolder).updateView(tippingValues, customTipEnabled)
            TYPE_MENU_ZONE -> (holder as MenuZoneViewHolder).updateView(getItem(position) as MenuZoneTitle)
            TYPE_FEE -> (holder as FeeViewHolder).updateView((getItem(position) as BasketFeeItem).feeItem)
        }
    }

    // An unlisted subtype throws, so a new row kind needs a code here and branches in both create
    // and bind.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is BasketMenuItem -> TYPE_ITEM
        is BasketFeeItem -> TYPE_FEE
        is VoucherItem -> TYPE_VOUCHER_BUTTON
        is TipItem -> TYPE_TIP
        is ChefNotesItem -> TYPE_NOTES_FOR_CHEF
        is MenuZoneTitle -> TYPE_MENU_ZONE
        else -> throw RuntimeException("Invalid item type")
    }

    interface BasketAdapterListener {
        fun refreshOrder()
        fun deleteItem(position: Int)
        fun canScroll(canScroll: Boolean)
        fun showSnackBar()
    }

}
