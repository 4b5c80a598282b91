/*
 * Holds one order's total, user rating, payment details and currency code as an order-list entry.
 */
package ie.welvitec.welvitec_android.features.previous_orders.view.adapter

class FooterItem(
    val totalAmount: Double,
    val userRating: Int,
    val paymentDescription: String,
    val paymentType: Int,
    val isoCurrencyCode: String,
) : BaseOrderListItems()
