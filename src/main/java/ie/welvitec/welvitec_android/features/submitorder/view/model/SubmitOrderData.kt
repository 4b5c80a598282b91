/*
 * Carries one order's payment ids, chef notes, total price, ISO currency code, purchase type,
 * delivery fee and payment method type, plus an optional delivery address, restaurant id and
 * Stripe method id.
 */
package ie.welvitec.welvitec_android.features.submitorder.view.model

import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto

data class SubmitOrderData(
    val paymentId: Int,
    val chefNotes: String,
    val stripePaymentMethodId: String?,
    val physicalRestaurantId: Long?,
    val totalPrice: Double,
    val orderId: Int,
    val isoCurrencyCode: String,
    val typeOfPurchase: Int,
    val deliveryFee: Double,
    val deliveryAddress: DeliveryAddressDto?,
    val paymentMethodType: String
)
