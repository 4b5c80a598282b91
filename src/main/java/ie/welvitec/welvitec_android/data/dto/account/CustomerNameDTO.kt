/*
 * Holds one customer name, which Gson reads from the JSON key "customerName".
 */
package ie.welvitec.welvitec_android.data.dto.account

data class CustomerNameDTO(
    val customerName: String
)
