/*
 * Shows one chosen option set as a single row: its name, the names of its chosen elements and
 * their total price. Rows of completed sets show in full and the others dimmed. The edit icon is
 * set once, when the holder is built.
 */
package ie.welvitec.welvitec_android.holder.dish

import android.view.View
import ie.welvitec.welvitec_android.databinding.ItemOptionSelectedBinding
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedItemOption
import ie.welvitec.welvitec_android.holder.BaseViewHolder
import ie.welvitec.welvitec_android.util.CurrencyUtil

class SelectedOptionElementViewHolder(
    itemView: View,
    private val isoCurrencyCode: String?,
    canEdit: Boolean
) : BaseViewHolder(itemView) {

    enum class ViewStyle { COMPLETED, UNCOMPLETED }

    private val binding = ItemOptionSelectedBinding.bind(itemView)

    init {
        binding.editImageView.visibility = if (canEdit) View.VISIBLE else View.GONE
    }

    override fun updateView(model: Any?) {
        // Models that are not a SelectedItemOption leave the row unchanged.
        val option = model as? SelectedItemOption ?: return
        // Ids the set cannot resolve are dropped, from both the names and the price.
        val elements = option.optionElementIds.mapNotNull { option.getById(it) }
        // For example "Sauce: Mayo, Ketchup". An element without a name adds an empty entry.
        binding.nameTextView.text = option.itemOption.name + ": " + elements.joinToString { it.name ?: "" }
        // The element prices are summed and shown only when above zero.
        val price = elements.sumOf { it.price ?: 0.0 }
        binding.priceTextView.visibility = if (price > 0) View.VISIBLE else View.GONE
        binding.priceTextView.text = CurrencyUtil.Formatter.priceForCode(isoCurrencyCode).format(price)
    }

    fun setViewStyle(style: ViewStyle) {
        // Uncompleted sets are dimmed to 60% opacity.
        itemView.alpha = if (style == ViewStyle.COMPLETED) 1f else 0.6f
    }
}
