/*
 * Holds the confirmation data for a submitted order: message, items, fees, voucher, total and
 * cancel window.
 */
package ie.welvitec.welvitec_android.features.submitorder.domain.model

data class Order(
    val additionalText: String,
    val isGroupRateVisible: Boolean,
    val address: Pair<DeliveryType, String>,
    val purchasedItems: List<OrderItem>,
    val fees: Fees,
    val voucher: OrderItem?,
    val price: OrderItem,
    val cancelOrderPeriodSeconds: Int,
    val redirectUri: String? = null
) {
    /**
     * True only when redirectUri is neither null nor empty.
     */
    fun hasRedirectUri(): Boolean {
        return !redirectUri.isNullOrEmpty()
    }

    data class Fees(
        val processingFee: Double = 0.0,
        val deliveryFee: Double = 0.0,
        val tip: Double = 0.0,
        val taxes: Double = 0.0
    )
}
