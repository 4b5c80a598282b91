/*
 * Binds a fee row, showing the fee's name and its price formatted by the NumberFormat passed in.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter

import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.databinding.ItemListFeeBinding
import ie.welvitec.welvitec_android.features.basket.domain.model.FeeItem
import java.text.NumberFormat

class FeeViewHolder(
    val binding: ItemListFeeBinding,
    var formatter: NumberFormat
) : RecyclerView.ViewHolder(binding.root) {

    fun updateView(feeItem: FeeItem) {
        binding.feeName.text = feeItem.name
        binding.feePrice.text = getPriceFormatted(feeItem.price)
    }

    private fun getPriceFormatted(itemPrice: Double): String {
        // Every comma becomes a period, so a formatted "1,50" shows as "1.50", and a grouping
        // comma is changed as well.
        return formatter.format(itemPrice).replace(",".toRegex(), ".")
    }

}
