/*
 * Shows one previous order as RecyclerView rows: a header, store, dish, fee and footer.
 * populateItems flattens an OrderData and a PreviousOrderDto into BaseOrderListItems and passes
 * them to submitList. getItemViewType maps each row class to a TYPE_ constant. onCreateViewHolder
 * inflates the binding for that constant, and onBindViewHolder casts the item and holder back by
 * the same constant, so these three methods must stay in step.
 */
package ie.welvitec.welvitec_android.features.previous_orders.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.databinding.ItemListOrderedDishBinding
import ie.welvitec.welvitec_android.databinding.ItemListPreviousOrderMenuZoneBinding
import ie.welvitec.welvitec_android.databinding.OrderListFooterBinding
import ie.welvitec.welvitec_android.databinding.OrderListHeaderBinding

/**
 * orderRated is read only when a footer holder is created, so reassigning it later does not reach
 * footer holders that already exist.
 */
class OrderListAdapter(var orderRated: OrderRated) :
    ListAdapter<BaseOrderListItems, RecyclerView.ViewHolder>(object :
        DiffUtil.ItemCallback<BaseOrderListItems>() {
        override fun areItemsTheSame(
            oldItem: BaseOrderListItems,
            newItem: BaseOrderListItems
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: BaseOrderListItems,
            newItem: BaseOrderListItems
        ): Boolean {
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: BaseOrderListItems,
            newItem: BaseOrderListItems
        ): Any? {
            // A non-null payload lets the item animator rebind the existing holder in place. The
            // default payload overload then calls the two-argument onBindViewHolder below.
            return newItem
        }
    }) {

    companion object {
        const val TYPE_ITEMS = 1
        const val TYPE_HEADER = 2
        const val TYPE_FOOTER = 3
        const val TYPE_MENU_ZONE = 4

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_ITEMS -> ViewHolder(
                ItemListOrderedDishBinding.inflate(inflater, parent, false)
            )

            TYPE_HEADER -> HeaderViewHolder(OrderListHeaderBinding.inflate(inflater, parent, false))

            TYPE_FOOTER -> FooterHolder(OrderListFooterBinding.inflate(inflater, parent, false), orderRated)
            TYPE_MENU_ZONE -> MenuZoneViewHolder(ItemListPreviousOrderMenuZoneBinding.inflate(inflater, parent, false))

            else -> {
                throw RuntimeException("Invalid view type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The casts rely on getItemViewType, so a row class mapped to the wrong constant would
        // fail here with a ClassCastException.
        when (getItemViewType(position)) {
            TYPE_ITEMS -> {
                val item = getItem(position) as OrderItem
                (holder as ViewHolder).updateView(item)
            }

            TYPE_HEADER -> {
                val item = getItem(position) as HeaderItem
                (holder as HeaderViewHolder).updateHeader(item)
            }
            TYPE_FOOTER -> {
                (holder as FooterHolder).updateScreen(getItem(position) as FooterItem)
            }

            TYPE_MENU_ZONE -> {
                (holder as MenuZoneViewHolder).updateScreen(getItem(position) as MenuZoneItem)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when is used as an expression without else, so it compiles only while its four
        // branches cover every subtype of BaseOrderListItems.
        return when (getItem(position)) {
            is OrderItem -> TYPE_ITEMS
            is HeaderItem -> TYPE_HEADER
            is FooterItem -> TYPE_FOOTER
            is MenuZoneItem -> TYPE_MENU_ZONE
        }
    }

    inner class ViewHolder(val binding: ItemListOrderedDishBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun updateView(orderItem: OrderItem) {
            binding.nameDish.text = orderItem.name
            // The divider under a row shows only when the item asks for it; fee rows always pass
            // false.
            binding.divider.isVisible = orderItem.isClosingLineVisible
            binding.valuePrice.text = orderItem.price
        }
    }

    fun populateItems(orderData: OrderData, order: PreviousOrderDto) {
        val listItems = mutableListOf<BaseOrderListItems>()
        listItems.apply {
            add(HeaderItem(order.deliveryLocationAddressString, order.getTimeOrder()))

            orderData.items.forEach {
                // A store row is added only when the zone has a concession store. The zone's
                // dishes follow either way.
                it.concessionStore?.let { cs ->
                    add(MenuZoneItem(cs.name, cs.imageUrl))
                }

                it.purchasedItems.forEach { item ->
                    add(OrderItem(item.name, item.formattedPrice, item.isClosingLineVisible))
                }
            }

            // Fees are shown as ordinary dish rows after all zones, with their divider hidden.
            orderData.feesItems.forEach {
                add(OrderItem(it.name, it.price, false))
            }

            // A missing rating becomes -1 and a missing payment description becomes an empty
            // string, so the footer always gets non-null values.
            add(
                FooterItem(
                    order.totalAmount,
                    order.userRating ?: -1,
                    order.paymentAccountDescription ?: "",
                    order.paymentAccountType,
                    isoCurrencyCode = order.isoCurrency,
                )
            )
        }
        // Each call builds a new list. submitList diffs it against the list on screen, so calling
        // again with equal data produces no visible change.
        this.submitList(listItems)
    }
}
