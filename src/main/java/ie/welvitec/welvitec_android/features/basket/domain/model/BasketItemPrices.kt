/*
 * Groups delivery, processing fee, tax and voucher amounts; every field defaults to 0.0.
 */
package ie.welvitec.welvitec_android.features.basket.domain.model

data class BasketItemPrices(
    var delivery: Double = 0.0,
    var processingFee: Double = 0.0,
    var tax: Double = 0.0,
    var voucherPrice: Double = 0.0,
    var voucherTax: Double = 0.0
)
