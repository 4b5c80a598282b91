/*
 * Bundles an order's coordinates, delivery and pickup locations, payment account, pre-order key,
 * tip and minimum order.
 */
package ie.welvitec.welvitec_android.features.basket.domain.model

import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.CoordinatesDto
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel

/**
 * Only deliveryLocationId, tipAmount and minOrder are non-nullable.
 */
data class OrderBasketData(
    val coordinatesDto: CoordinatesDto?,
    val deliveryLocationId : Int,
    val paymentAccount: PaymentAccountServerModel?,
    val pickupLocationType: Int?,
    val pickupLocationId: Int?,
    val currentPreOrderKey: String?,
    val tipAmount: Double,
    val minOrder: Double
)
