/*
 * Binds a fee's name and its price, formatted with a caller-supplied NumberFormat, into a row.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter

import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.databinding.ItemListDeprecatedFeeBinding
import ie.welvitec.welvitec_android.features.basket.domain.model.FeeItem
import java.text.NumberFormat

class DeprecatedFeeViewHolder(val binding: ItemListDeprecatedFeeBinding, var formatter: NumberFormat) : RecyclerView.ViewHolder(binding.root) {

    fun updateView(feeItem: FeeItem) {
        binding.feeName.text = feeItem.name
        binding.feePrice.text = getPriceFormatted(feeItem.price)
    }

    /**
     * Every comma in the formatted text becomes a period, so "3,50" shows as "3.50".
     */
    private fun getPriceFormatted(itemPrice: Double): String =
        formatter.format(itemPrice).replace(",".toRegex(), ".")
}
