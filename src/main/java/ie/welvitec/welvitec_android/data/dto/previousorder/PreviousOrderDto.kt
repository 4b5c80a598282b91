package ie.welvitec.welvitec_android.data.dto.previousorder

import com.google.gson.annotations.SerializedName
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.CoordinatesDto

data class PreviousOrderDto(
    /**
     * Items in the order
     */
    @SerializedName("PreviousOrderItemVms")
    var previousOrderItemVms: List<PreviousOrderItemDto>,

    /**
     * The unique order ID
     */
    @SerializedName("OrderId")
    var orderId: Int,

    /**
     * The ISO code of the currency used for the order, e.g. EUR
     */
    @SerializedName("IsoCurrency")
    val isoCurrency: String,

    @SerializedName("DeliveryType")
    var deliveryType: Int,

    /**
     * Restaurant name
     */
    @SerializedName("RestaurantName")
    var restaurantName: String,

    /**
     * Amount of money to be tipped
     */
    @SerializedName("TipAmount")
    var tipAmount: Double,

    /**
     * Delivery amount
     */
    @SerializedName("DeliveryAmount")
    var deliveryAmount: Double,

    /**
     * total amount
     */
    @SerializedName("TotalAmount")
    var totalAmount: Double,

    @SerializedName("TsUpdate")
    var tsUpdate: String? = null,

    /**
     * user rating for the order
     */
    @SerializedName("UserRating")
    var userRating: Int? = null,

    @SerializedName("PaymentAccountDescription")
    var paymentAccountDescription: String? = null,

    @SerializedName("TsOrderPlaced")
    private val tsOrderPlaced: String,

    @SerializedName("DeliveryLocationAddressString")
    var deliveryLocationAddressString: String? = null,

    @SerializedName("Coordinates")
    var coordinates: CoordinatesDto? = null,

    @SerializedName("DeliveryLocationId")
    var deliveryLocationId: Int? = null,

    @SerializedName("VirtualRestaurantId")
    var virtualRestaurantId: Int,

    @SerializedName("PhysicalRestaurantId")
    var physicalRestaurantId: Int,

    @SerializedName("IsHiddenFromRecentOrdersList")
    var isHiddenFromRecentOrdersList: Boolean,

    @SerializedName("TimeOrder")
    private val timeOrder: Long? = null,

    @SerializedName("OrderState")
    val orderState: Int = 0,

    @SerializedName("OnlineOrderingFee")
    val onlineOrderingFee: Double,

    @SerializedName("TotalTax")
    val totalTax: Double,

    /**
     * 1 means cash, any other value means card
     */
    @SerializedName("PaymentAccountType")
    var paymentAccountType: Int
) {
    /**
     * Falls back to the digits of [tsOrderPlaced] when no time was sent
     */
    fun getTimeOrder(): Long =
        timeOrder ?: run {
            if (tsOrderPlaced.isNotEmpty()) {
                tsOrderPlaced.replace("[^\\d.]".toRegex(), "").toLong()
            } else 0L
        }

    val paymentType: PaymentType
        get() = if (paymentAccountType == 1) {
            PaymentType.Cash
        } else {
            PaymentType.Card
        }

    sealed class PaymentType {
        object Cash: PaymentType()
        object Card: PaymentType()
    }
}
