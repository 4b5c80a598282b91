/*
 * Shows a submitted order's summary as one RecyclerView list made of several kinds of rows.
 * populateOrderItemDetails flattens the order state into rows in display order: the delivery
 * address, the "your order" header, a store header and purchased rows for each group, the optional
 * fee and voucher rows, the total and a closing row. It then hands that list to submitList.
 * getItemViewType turns each row's class into a number from 0 to 7, onCreateViewHolder turns that
 * number into a holder, and onBindViewHolder casts the row to the type that holder expects, so
 * these three mappings must stay in step. The nested holder classes only copy row fields into
 * their bindings.
 */
package ie.welvitec.welvitec_android.features.submitorder.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.ItemListSubmitDeliveryBinding
import ie.welvitec.welvitec_android.databinding.ItemListSubmitItemBinding
import ie.welvitec.welvitec_android.databinding.ItemListSubmitMenuZoneBinding
import ie.welvitec.welvitec_android.databinding.ItemListSubmitNotPrductItemBinding
import ie.welvitec.welvitec_android.databinding.ItemListSubmitThankYouBinding
import ie.welvitec.welvitec_android.databinding.ItemListSubmitYourOrderBinding
import ie.welvitec.welvitec_android.features.submitorder.view.model.DeliveryTypeItem
import ie.welvitec.welvitec_android.features.submitorder.view.model.MenuZoneItem
import ie.welvitec.welvitec_android.features.submitorder.view.model.NotProductItem
import ie.welvitec.welvitec_android.features.submitorder.view.model.PurchasedItem
import ie.welvitec.welvitec_android.features.submitorder.view.model.SubmitOrderViewState

/**
 * ListAdapter compares old and new lists with the callback below and applies only the differences,
 * so each submitted list needs stable ids and meaningful equality.
 */
class SubmitOrderAdapter(val context: Context) :
    ListAdapter<BaseSubmitOrderItem, RecyclerView.ViewHolder>(object :
        DiffUtil.ItemCallback<BaseSubmitOrderItem>() {
        override fun areItemsTheSame(
            oldItem: BaseSubmitOrderItem,
            newItem: BaseSubmitOrderItem
        ): Boolean {
            // Rows count as the same row when their ids match, so an edited row is updated in
            // place instead of being removed and inserted again.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: BaseSubmitOrderItem,
            newItem: BaseSubmitOrderItem
        ): Boolean = oldItem == newItem

        /**
         * Returning the new item as a non-empty payload lets the default item animator reuse the
         * existing holder instead of cross-fading. This adapter ignores payloads, so the
         * two-argument onBindViewHolder still rebinds the whole row.
         */
        override fun getChangePayload(
            oldItem: BaseSubmitOrderItem,
            newItem: BaseSubmitOrderItem
        ): Any = newItem
    }) {
    // The view type is the item's kind, so the item decides which holder is created
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // For example, a FeeItem row has view type 4 and gets createFeeViewHolder. Any number not
        // listed here, which in practice is only 7, gets the thank-you holder.
        val holder = when (viewType) {
            0 -> createDeliveryHolder(parent, inflater)
            1 -> createYourOrderHolder(parent, inflater)
            2 -> createMenuZoneViewHolder(parent, inflater)
            3 -> createBasketItemViewHolder(parent, inflater)
            // Fee, voucher and price rows share one layout but have separate view types. A
            // recycled holder therefore never carries, say, the voucher's green price color into a
            // fee row.
            4 -> createFeeViewHolder(parent, inflater)
            5 -> createVoucherItemViewHolder(parent, inflater)
            6 -> createPriceItemViewHolder(parent, inflater)
            else -> createThankYouHolder(parent, inflater)
        }
        return holder
    }

    private fun createDeliveryHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        // Passing parent with attachToParent false gives the row correct layout params while
        // leaving the attaching to RecyclerView.
        val binding = ItemListSubmitDeliveryBinding.inflate(
            inflater,
            parent,
            false
        )
        // Holders that look up string or color resources receive the adapter's context; the others
        // need none.
        return DeliveryViewHolder(context, binding)
    }

    private fun createYourOrderHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val binding = ItemListSubmitYourOrderBinding.inflate(
            inflater,
            parent,
            false
        )
        return YourOrderViewHolder(binding)
    }

    private fun createMenuZoneViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val binding = ItemListSubmitMenuZoneBinding.inflate(
            inflater,
            parent,
            false
        )
        return MenuZoneViewHolder(binding)
    }

    private fun createBasketItemViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val binding = ItemListSubmitItemBinding.inflate(
            inflater,
            parent,
            false
        )
        return BasketItemViewHolder(binding)
    }

    private fun createFeeViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val binding = ItemListSubmitNotPrductItemBinding.inflate(
            inflater,
            parent,
            false
        )
        return FeeViewHolder(context, binding)
    }

    private fun createVoucherItemViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val binding = ItemListSubmitNotPrductItemBinding.inflate(
            inflater,
            parent,
            false
        )
        return VoucherItemViewHolder(context, binding)
    }

    private fun createPriceItemViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val binding = ItemListSubmitNotPrductItemBinding.inflate(
            inflater,
            parent,
            false
        )
        return PriceItemViewHolder(context, binding)
    }

    private fun createThankYouHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val binding = ItemListSubmitThankYouBinding.inflate(
            inflater,
            parent,
            false
        )
        return ThankYouViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when has no else. A row whose class does not match its holder fails at the cast with
        // ClassCastException, which cannot happen while getItemViewType and onCreateViewHolder
        // agree.
        when (holder) {
            is DeliveryViewHolder -> {
                // DeliveryItem wraps the delivery state, and the holder gets only the inner
                // DeliveryTypeItem.
                holder.setup((getItem(position) as DeliveryItem).deliveryItem)
            }
            is YourOrderViewHolder -> {
                holder.setup(getItem(position) as YourOrderItem)
            }
            is MenuZoneViewHolder -> {
                holder.setup(getItem(position) as MenuZoneItemSubmitAdapter)
            }
            is BasketItemViewHolder -> {
                holder.setup((getItem(position) as BasketItem).orderItem)
            }
            is FeeViewHolder -> {
                holder.setup((getItem(position) as FeeItem).fee)
            }
            is VoucherItemViewHolder -> {
                holder.setup((getItem(position) as VoucherItem).voucherItem)
            }
            is PriceItemViewHolder -> {
                holder.setup((getItem(position) as PriceItem).priceItem)
            }
            is ThankYouViewHolder -> {
                holder.setup()
            }
        }

    }

    // Rebuilds the full list on every call. Ids let the diff keep unchanged rows, and the order of
    // the adds below is the order on screen.
    fun populateOrderItemDetails(orderItems: SubmitOrderViewState.OrderItemsState) {
        val items = mutableListOf<BaseSubmitOrderItem>()
        items.add(DeliveryItem(orderItems.deliveryAddress))

        items.add(YourOrderItem())
        // items.last() is the YourOrderItem just added, so the cast always holds. Its divider is
        // hidden whenever the order counts as having store headers.
        if (orderItemsContainsMenuZone(orderItems.listItems)) {
            (items.last() as YourOrderItem).isDividerLineVisible = false
        }

        // Each group adds a store header only when it has a concessionStore, followed by all of
        // its purchased items in list order.
        orderItems.listItems.forEach { itemGroup ->
            itemGroup.concessionStore?.let { concessionStore ->
                items.add(MenuZoneItemSubmitAdapter(concessionStore.name, concessionStore.imageUrl))
            }
            items.addAll(
                itemGroup.purchasedItems.map {
                    BasketItem(it)
                }
            )
        }

        // Fees appear in this fixed order (processing, delivery, taxes, tip), and each one only
        // when it is non-null. The voucher follows them, and the total is always present.
        orderItems.processingFee?.let { items.add(FeeItem(it)) }
        orderItems.deliveryFee?.let { items.add(FeeItem(it)) }
        orderItems.taxes?.let { items.add(FeeItem(it)) }
        orderItems.tip?.let { items.add(FeeItem(it)) }
        orderItems.voucher?.let { items.add(VoucherItem(it)) }
        items.add(PriceItem(orderItems.totalPrice))

        // ThankYouItem is used without a constructor, so every list shares the same single
        // instance.
        items.add(ThankYouItem)

        // A new list instance is submitted each time. ListAdapter ignores a resubmission of the
        // same instance.
        submitList(items)
    }

    // Two or more groups return true whether or not any group has a store. One group returns true
    // only if it has a store, and an empty list returns false.
    private fun orderItemsContainsMenuZone(menuZoneItems: List<MenuZoneItem>) =
        menuZoneItems.size > 1 || (menuZoneItems.size == 1 && menuZoneItems[0].concessionStore != null)

    // The when is an expression with no else, so it must cover every subtype of
    // BaseSubmitOrderItem. Adding a subtype stops compilation here until it gets a number.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is DeliveryItem -> 0
        is YourOrderItem -> 1
        is MenuZoneItemSubmitAdapter -> 2
        is BasketItem -> 3
        is FeeItem -> 4
        is VoucherItem -> 5
        is PriceItem -> 6
        is ThankYouItem -> 7
    }

    class DeliveryViewHolder(
        val context: Context, val binding: ItemListSubmitDeliveryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun setup(deliveryItem: DeliveryTypeItem) {
            // prefix is a string resource formatted with the address as its argument. The icon
            // resource goes on the start side, and 0 leaves the other sides empty.
            binding.deliveryAddress.text = context.getString(deliveryItem.prefix, deliveryItem.address)
            binding.deliveryAddress.setCompoundDrawablesWithIntrinsicBounds(deliveryItem.icon, 0, 0, 0)
        }
    }

    class YourOrderViewHolder(val binding: ItemListSubmitYourOrderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setup(item: YourOrderItem) {
            // GONE removes the divider's space from the layout, not just its drawing.
            binding.divider.visibility = if (item.isDividerLineVisible) View.VISIBLE else View.GONE
        }
    }

    class MenuZoneViewHolder(val binding: ItemListSubmitMenuZoneBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setup(menuZone: MenuZoneItemSubmitAdapter) {
            // The image is hidden only when there is no URL or into returns null. With no URL no
            // load starts, so the view is never made visible without a fresh load.
            if (menuZone.imageUrl == null ||
                Glide.with(itemView.context)
                    .load(menuZone.imageUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(binding.image) == null
            ) {
                // INVISIBLE keeps the image's space, so the store name keeps the same position
                // whether or not an image shows.
                binding.image.visibility = View.INVISIBLE
            } else {
                binding.image.visibility = View.VISIBLE
            }
            binding.menuZone.text = menuZone.name
        }
    }

    class BasketItemViewHolder(val binding: ItemListSubmitItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setup(orderItem: PurchasedItem) {
            binding.title.text = orderItem.name
            // Both branches set visibility because holders are recycled. Otherwise a row without
            // ingredients could show a previous row's subtitle.
            if (orderItem.ingredients != null) {
                binding.subtitle.visibility = View.VISIBLE
                binding.subtitle.text = orderItem.ingredients
            } else {
                binding.subtitle.visibility = View.GONE
            }
            binding.price.text = orderItem.formattedPrice
            // Whether a purchased row draws its closing divider comes from isClosingLineVisible on
            // the item, not from the row's position in this adapter.
            binding.divider.visibility =
                if (orderItem.isClosingLineVisible) View.VISIBLE else View.GONE
        }
    }

    class FeeViewHolder(
        val context: Context, val binding: ItemListSubmitNotPrductItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun setup(
            priceItem: NotProductItem
        ) {
            // title is a string resource id, while formattedPrice is shown exactly as given.
            binding.title.text = context.getString(priceItem.title)
            binding.price.text = priceItem.formattedPrice
            // Fee rows never show a subtitle, and only fee rows reach this holder, so hiding it
            // each time is enough.
            binding.subtitle.visibility = View.GONE
        }
    }

    class VoucherItemViewHolder(
        val context: Context, val binding: ItemListSubmitNotPrductItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun setup(
            voucher: NotProductItem
        ) {
            binding.title.text = context.getString(voucher.title)
            // Only a non-null subtitle is written. This method does not change the subtitle's
            // visibility.
            voucher.subtitle?.let { binding.subtitle.text = it }
            binding.price.text = voucher.formattedPrice
            // The green price color stays on this holder, since voucher rows have their own view
            // type.
            binding.price.setTextColor(ContextCompat.getColor(context, R.color.green_A800))
        }
    }

    class PriceItemViewHolder(
        val context: Context, val binding: ItemListSubmitNotPrductItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun setup(
            priceItem: NotProductItem
        ) {
            binding.title.text = context.getString(priceItem.title)
            // A null or empty subtitle shows the cash string instead.
            binding.subtitle.text =
                if (priceItem.subtitle.isNullOrEmpty()) context.getString(R.string.cash)
                else priceItem.subtitle
            binding.price.text = priceItem.formattedPrice
        }
    }

    class ThankYouViewHolder(val binding: ItemListSubmitThankYouBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The thank-you row shows its layout unchanged, so there is nothing to bind.
         */
        fun setup() {
        }
    }
}
