/*
 * Works out a tip amount in one of two ways, chosen by the tip type.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.features.basket.domain.model.BasketItemPrices
import ie.welvitec.welvitec_android.features.basket.view.BasketViewModel

class CalculateTipUseCase(private val tipableTotalBasketUseCase: GetTipableTotalBasketUseCase) {

    operator fun invoke(
        typeTip: BasketViewModel.TypeTip,
        tipFlatAmount: Double,
        tipPercentage: Double,
        basketItemPrices: BasketItemPrices
    ): Double {
        return when (typeTip) {
            // The percentage is multiplied in as a fraction: a tipable total of 40.0 at 0.15 gives
            // 6.0.
            BasketViewModel.TypeTip.Percentage -> tipableTotalBasketUseCase.invoke(basketItemPrices) * tipPercentage
            BasketViewModel.TypeTip.FlatAmount -> tipFlatAmount
        }
    }
}
