/*
 * Holds one nullable email address; with no annotation, Gson reads it from the JSON key
 * "emailAddress".
 */
package ie.welvitec.welvitec_android.data.dto.account

data class CustomerEmailDTO(
    val emailAddress: String?
)
