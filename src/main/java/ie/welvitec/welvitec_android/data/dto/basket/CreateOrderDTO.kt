/*
 * Order request body that Gson serializes with the PascalCase keys from its annotations, bundling
 * the items, tip, delivery or pickup choices and payment account.
 */
package ie.welvitec.welvitec_android.data.dto.basket

import com.google.gson.annotations.SerializedName
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.CoordinatesDto
import ie.welvitec.welvitec_android.model.net.OrderItemDmServerModel

/**
 * pickupLocationId has no serialized name, so Gson writes it under its Kotlin name. Being a var,
 * it can also be changed after construction. By Gson's default, null fields such as userLocation,
 * the restaurant ids or the requested time are left out of the JSON.
 */
data class CreateOrderDTO(
    @SerializedName("UserLocation")
    val userLocation: CoordinatesDto?,
    @SerializedName("TipAmount")
    val tipAmount: Double,
    @SerializedName("DeliveryLocationId")
    val deliveryLocationId: Int,
    @SerializedName("OrderItemVms")
    val orderItemVms: List<OrderItemDmServerModel>,
    @SerializedName("VirtualRestaurantId")
    val virtualRestaurantId: Long?,
    @SerializedName("PhysicalRestaurantId")
    val physicalRestaurantId: Long?,
    @SerializedName("DeliveryType")
    val deliveryType: Int,
    @SerializedName("RequestedDeliveryOrPickupTimeUtc")
    val requestedDeliveryOrPickupTimeUtc: String?,
    @SerializedName("PickupLocationType")
    val pickUpLocationType: Int?,
    var pickupLocationId: Int?,
    @SerializedName("PaymentAccountId")
    val paymentAccountId: Int?
)
