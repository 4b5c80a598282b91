/*
 * Holds an applied code's name, optional description, amount and tax amount.
 */
package ie.welvitec.welvitec_android.features.basket.domain.model

data class ApplyCodeToOrder (
    var name: String,
    var description: String? = null,
    var amount: Double,
    var taxAmount: Double
)
