/*
 * Each row exposes an id that tells rows apart. By default it is the row's class; order lines use
 * their name; menu zones use their name, or the class when the name is null.
 */
package ie.welvitec.welvitec_android.features.previous_orders.view.adapter

/** Rows of a previous order's detail list. */
sealed class BaseOrderListItems {
    open val id: Any
        get() = javaClass
}

/**
 * Two order lines with the same name share an id.
 */
data class OrderItem(val name: String, val price: String, val isClosingLineVisible: Boolean) : BaseOrderListItems() {
    override val id: Any
        get() = name
}

data class MenuZoneItem(val name: String?, val imageUrl: String?) : BaseOrderListItems() {
    override val id: Any
        get() = name ?: javaClass
}

/**
 * HeaderItem keeps the class as its id, so every header shares one id.
 */
data class HeaderItem(val address: String?, val timeOrder: Long) : BaseOrderListItems()
