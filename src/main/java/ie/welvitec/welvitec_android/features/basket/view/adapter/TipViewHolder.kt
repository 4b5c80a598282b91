package ie.welvitec.welvitec_android.features.basket.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.common.extensions.setVisible
import ie.welvitec.welvitec_android.dao.model.RestaurantTipItem
import ie.welvitec.welvitec_android.databinding.ItemBasketTipBinding
import ie.welvitec.welvitec_android.features.basket.view.BasketViewModel
import ie.welvitec.welvitec_android.util.CurrencyUtil

class TipViewHolder(
    private val binding: ItemBasketTipBinding,
    private val basketViewModel: BasketViewModel,
    private val isoCurrencyCode: String
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.optionCustomAmount.setOnClickListener {
            basketViewModel.onCustomTipTapped()
        }

        binding.toggleButtonGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
            basketViewModel.onTipPercentageClicked(group.checkedButtonId, isChecked)
        }
    }

    fun updateView(
        tippingValues: List<RestaurantTipItem>?,
        isCustomTipEnabled: Boolean
    ) {
        val tipPriceFormatter = CurrencyUtil.Formatter.priceForCode(isoCurrencyCode)
        binding.tipPrice.text = tipPriceFormatter.format(basketViewModel.tip.value)

        val buttons = listOf(
            binding.tipValueOne,
            binding.tipValueTwo,
            binding.tipValueThree,
            binding.tipValueFour,
            binding.tipValueFive
        )

        // Buttons are filled only once, while the first one has no label yet
        if (binding.tipValueOne.text.isNullOrEmpty()) {
            tippingValues?.forEachIndexed { i, value ->
                buttons[i].apply {
                    isChecked = value.isDefaultAmount
                    text = basketViewModel.getPercentageDisplayValue(value.percentage)
                    setVisible()
                }
            }
        }

        if (isCustomTipEnabled) {
            binding.optionCustomAmount.setVisible()
        }

        if (basketViewModel.tipFlatAmount.value != 0.0) {
            binding.optionCustomAmount.text = tipPriceFormatter.format(basketViewModel.tipFlatAmount.value)
        } else {
            binding.optionCustomAmount.text = ""
        }

        binding.root.visibility =
            if (basketViewModel.shouldDisplayTips) View.VISIBLE else View.GONE
    }

}
