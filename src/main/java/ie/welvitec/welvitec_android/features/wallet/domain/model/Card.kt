/*
 * Holds the raw card number, expiry text and CVV together.
 */
package ie.welvitec.welvitec_android.features.wallet.domain.model

data class Card(val number: String,
                val expiryDate: String,
                val cvv: String)
