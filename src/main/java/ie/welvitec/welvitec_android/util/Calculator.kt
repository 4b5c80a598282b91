/*
 * Sums basket prices and taxes over selected items, adding each item's own amount plus the amounts
 * of only those option elements whose ids were chosen. Food and tax totals use the same nested
 * fold, while tip tax is derived from a percentage rate.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem

object Calculator {


    /**
     * A null item price, or a null price on a chosen element, throws; unchosen elements add
     * nothing. Example: item 8.0 with chosen elements 1.5 and 0.5 gives 10.0.
     */
    fun calculateTotalFoodPrice(products: List<SelectedSectionItem>) = products.fold(0.0) { totalPrice, product ->
        totalPrice + product.sectionItem.price!! +
                product.selectedItemOptions.fold(0.0) { optionTotal, selectedProductOption ->
                    optionTotal +
                            selectedProductOption.itemOption.optionElements.fold(0.0) { elementTotal, optionElement ->
                                elementTotal +
                                        if (optionElement.id in selectedProductOption.optionElementIds) {
                                            optionElement.price!!
                                        } else 0.0
                            }
                }
    }

    /**
     * Delivery fee tax arrives precomputed and is added once, not per item.
     */
    fun calculateTotalTaxDisplayed(products: List<SelectedSectionItem>, deliveryFeeTaxAmount: Double) =
        calculateProductTaxAmount(products) + deliveryFeeTaxAmount


    /**
     * Unlike the price total, missing tax values count as zero instead of throwing.
     */
    private fun calculateProductTaxAmount(products: List<SelectedSectionItem>): Double {
        return products.fold(0.0) { totalPrice: Double, product: SelectedSectionItem ->
            totalPrice +
                    (product.sectionItem.taxValue ?: 0.0) +
                    product.selectedItemOptions.fold(0.0) { optionTotal, selectedProductOption ->
                        optionTotal +
                                selectedProductOption.itemOption.optionElements.fold(0.0) { elementTotal, optionElement ->
                                    elementTotal +
                                            if (optionElement.id in selectedProductOption.optionElementIds) {
                                                optionElement.taxValue ?: 0.0
                                            } else {
                                                0.0
                                            }
                                }
                    }
        }
    }

    /**
     * Treats tipTaxRate as a percentage of tipTax: 5.0 at rate 23.0 gives 1.15; a null rate yields
     * 0.0.
     */
    fun calculateTipTaxAmount(tipTax: Double, tipTaxRate: Double?): Double {
        return tipTaxRate?.let {
            (tipTax / 100) * it
        } ?: 0.0
    }
}
