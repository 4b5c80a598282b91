/*
 * Defines the row types of the order-placed list as a sealed hierarchy, each wrapping the model it
 * shows, plus an id for telling rows apart.
 */
package ie.welvitec.welvitec_android.features.submitorder.view

import ie.welvitec.welvitec_android.features.submitorder.view.model.DeliveryTypeItem
import ie.welvitec.welvitec_android.features.submitorder.view.model.NotProductItem
import ie.welvitec.welvitec_android.features.submitorder.view.model.PurchasedItem

/** Rows of the order-placed list. */
sealed class BaseSubmitOrderItem {
    /**
     * By default the item itself is its id, so data classes match by equal content and
     * ThankYouItem matches as the single object.
     */
    open val id: Any get() = this
}

data class DeliveryItem(val deliveryItem: DeliveryTypeItem) : BaseSubmitOrderItem()

data class YourOrderItem(var isDividerLineVisible: Boolean = true) : BaseSubmitOrderItem() {
    /**
     * The class is used as the id, so this header row stays the same item when its divider flag
     * changes.
     */
    override val id: Any get() = YourOrderItem::class
}

data class MenuZoneItemSubmitAdapter(val name: String?, val imageUrl: String?) : BaseSubmitOrderItem()

data class BasketItem(val orderItem: PurchasedItem) : BaseSubmitOrderItem()

data class FeeItem(val fee: NotProductItem) : BaseSubmitOrderItem()

data class VoucherItem(val voucherItem: NotProductItem) : BaseSubmitOrderItem()

data class PriceItem(val priceItem: NotProductItem) : BaseSubmitOrderItem()

object ThankYouItem : BaseSubmitOrderItem()
