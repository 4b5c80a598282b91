package ie.welvitec.welvitec_android.features.basket.domain.model

/**
 * Generic Fee item
 *
 */
data class FeeItem(
    val name: String,
    val price: Double
)
