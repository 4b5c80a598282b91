/*
 * Formats a fraction as a whole-number percent string, so 0.15 gives "15%".
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

class GetFormattedPercentageUseCase {
    operator fun invoke(rawPercentage: Double): String {
        return "${"%.0f".format(rawPercentage * 100)}%"
    }
}
