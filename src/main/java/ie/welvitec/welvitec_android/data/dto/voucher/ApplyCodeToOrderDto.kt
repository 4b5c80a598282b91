/*
 * Gson maps this to and from JSON with keys Name, Description, Amount and TaxAmount; only
 * Description is nullable.
 */
package ie.welvitec.welvitec_android.data.dto.voucher

import com.google.gson.annotations.SerializedName

data class ApplyCodeToOrderDto(
    @SerializedName("Name")
    var name: String,

    @SerializedName("Description")
    var description: String? = null,

    @SerializedName("Amount")
    var amount: Double,

    @SerializedName("TaxAmount")
    var taxAmount: Double
)
