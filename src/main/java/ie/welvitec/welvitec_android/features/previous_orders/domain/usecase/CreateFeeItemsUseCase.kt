/*
 * Builds the fee rows for a previous order, each with a localized label and an amount formatted
 * for the order's ISO currency. The rows come in a fixed order: delivery, processing, tax, tip.
 */
package ie.welvitec.welvitec_android.features.previous_orders.domain.usecase

import android.content.Context
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.features.previous_orders.domain.model.FeeItem
import ie.welvitec.welvitec_android.util.CurrencyUtil

class CreateFeeItemsUseCase(
    val context: Context
) {
    operator fun invoke(order: PreviousOrderDto, tax: Double?): List<FeeItem> {
        return mutableListOf<FeeItem>().apply {

            val formatter = CurrencyUtil.Formatter.priceForCode(order.isoCurrency)

            // Delivery fee
            if (order.deliveryType == 0) {
                // This row depends only on deliveryType, so it is added even when deliveryAmount
                // is zero.
                add(
                    FeeItem(
                        context.getString(R.string.Delivery_Fee),
                        formatter.format(order.deliveryAmount)
                    )
                )
            }

            // Processing fee
            if (order.onlineOrderingFee > 0) {
                // Added only for a positive amount, like the tip below; zero or negative amounts
                // give no row.
                add(
                    FeeItem(
                        context.getString(R.string.Processing_Fee),
                        formatter.format(order.onlineOrderingFee)
                    )
                )
            }

            // Tax
            tax?.also {
                // The tax comes from the caller rather than the order, and any non-null value,
                // zero included, gives a row.
                add(
                    FeeItem(
                        context.getString(R.string.Tax),
                        formatter.format(it)
                    )
                )
            }

            // Tip
            if (order.tipAmount > 0) {
                add(
                    FeeItem(
                        context.getString(R.string.Tip),
                        formatter.format(order.tipAmount)
                    )
                )
            }

        }
    }
}
