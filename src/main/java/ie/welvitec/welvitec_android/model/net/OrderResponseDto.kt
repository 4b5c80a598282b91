/*
 * Holds an order response mapped from JSON: the order id and an optional mutable list of voucher
 * basket items.
 */
package ie.welvitec.welvitec_android.model.net

import com.google.gson.annotations.SerializedName

import ie.welvitec.welvitec_android.data.dto.voucher.ApplyCodeToOrderDto

data class OrderResponseDto(
    @SerializedName("OrderId")
    var orderId: Int,

    @SerializedName("VoucherBasketItems")
    var voucherBasketItems: MutableList<ApplyCodeToOrderDto>? = null,
)
