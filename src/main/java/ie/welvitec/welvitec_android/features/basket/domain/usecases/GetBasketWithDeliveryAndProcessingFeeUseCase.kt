/*
 * Adds the food price of the validated items held in the shared Basket singleton to the delivery
 * fee and processing fee taken from the given prices.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.features.basket.domain.model.BasketItemPrices
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.util.Calculator

class GetBasketWithDeliveryAndProcessingFeeUseCase {

    operator fun invoke(basketItemPrices: BasketItemPrices): Double {
        val listOfValidatedItems = Basket.getInstance().listOfValidatedItems
        return (Calculator.calculateTotalFoodPrice(listOfValidatedItems) +
                basketItemPrices.delivery +
                basketItemPrices.processingFee)
    }
}
