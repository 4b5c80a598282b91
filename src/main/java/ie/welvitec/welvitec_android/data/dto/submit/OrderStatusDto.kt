/*
 * Gson reads an order's id and its numeric state from the "OrderId" and "OrderState" fields.
 */
package ie.welvitec.welvitec_android.data.dto.submit

import com.google.gson.annotations.SerializedName

data class OrderStatusDto(
    @SerializedName("OrderId") val orderId: Int,
    @SerializedName("OrderState") val orderState: Int
)
