/*
 * Four strings: price, ISO currency code, bank country code, restaurant name.
 */
package ie.welvitec.welvitec_android.fragment.paymentMethodTypes

data class TransactionInfo(
    val price: String,
    val isoCurrencyCode: String,
    val bankCountryCode: String,
    val restaurantName: String
)
