package ie.welvitec.welvitec_android.features.basket.view.adapter

/** Rows of the basket list: products, zone titles, fees and the tip, chef-notes and voucher rows. */
abstract class BasketListItem {
    open val id: Any get() = this
}

class TipItem : BasketListItem() {
    override val id: Any get() = javaClass
}

class ChefNotesItem : BasketListItem() {
    override val id: Any get() = javaClass
}

class VoucherItem : BasketListItem() {
    override val id: Any get() = javaClass
}
