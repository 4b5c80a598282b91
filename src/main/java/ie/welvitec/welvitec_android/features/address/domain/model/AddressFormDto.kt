/*
 * Pairs a form locale with the address lines that make up the form.
 */
package ie.welvitec.welvitec_android.features.address.domain.model

data class AddressFormDto (
    val formLocale:String,
    val formData: List<AddressLineDto>,
)
