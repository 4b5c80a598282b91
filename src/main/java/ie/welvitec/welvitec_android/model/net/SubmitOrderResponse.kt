/*
 * Carries the server's reply to a submitted order, which Gson maps from the listed JSON keys:
 * order id, delivery estimate in minutes, cancel window in seconds, flags for the tip and rate-app
 * controls, and restaurant details. deliveryType holds an integer code that isDeliveryType and
 * isPickupType can test.
 */
package ie.welvitec.welvitec_android.model.net

import com.google.gson.annotations.SerializedName

data class SubmitOrderResponse(
        @SerializedName("OrderId")
        var orderId: Int,

        @SerializedName("DeliveryTimeEstimateMinutes")
        var deliveryTimeEstimateMinutes: Int,

        @SerializedName("DisplayTipControl")
        var displayTipControl: Boolean,

        @SerializedName("DisplayRateAppControl")
        var displayRateAppControl: Boolean,

        @SerializedName("CancelOrderPeriodSeconds")
        var cancelOrderPeriodSeconds: Int,

        @SerializedName("RestaurantName")
        var restaurantName: String,

        @SerializedName("DeliveryType")
        var deliveryType: Int,

        @SerializedName("RedirectUri")
        var redirectUri: String? = null,

        @SerializedName("OrderPlacedMessage")
        var orderPlacedMessage: String,

        @SerializedName("PickupCode")
        var pickupCode: String? = null,

        @SerializedName("RestaurantAddress")
        var restaurantAddress: String? = null,
)
