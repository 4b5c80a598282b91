/*
 * Binds an order's footer row: the formatted total, the payment label, and a three-way smiley
 * radio group. The group shows the stored rating and sends a newly picked rating to OrderRated.
 */
package ie.welvitec.welvitec_android.features.previous_orders.view.adapter

import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.OrderListFooterBinding
import ie.welvitec.welvitec_android.util.CurrencyUtil

/** Total, payment and the smiley rating (sad 1, neutral 3, happy 5). */
class FooterHolder(private val binding: OrderListFooterBinding, private val orderRated: OrderRated) :
    RecyclerView.ViewHolder(binding.root) {

    fun updateScreen(footer: FooterItem) {
        binding.totalPrice.text = CurrencyUtil.Formatter.getPriceFormatted(footer.totalAmount, footer.isoCurrencyCode)
        binding.cardName.text =
            if (footer.paymentType == PAYMENT_CASH) itemView.context.getString(R.string.cash) else footer.paymentDescription

        // Removing the listener first keeps the programmatic check below, and any listener left
        // from an earlier bind of a recycled row, from reporting a rating the user did not pick.
        binding.radioGroupSmile.setOnCheckedChangeListener(null)
        when {
            // Stored ratings map by range: 0 or less clears the group, 1 to 2 shows sad, 3 to 4
            // shows neutral, and 5 or more shows happy. A stored 4 shows neutral, and tapping
            // neutral then sends 3.
            footer.userRating <= 0 -> binding.radioGroupSmile.clearCheck()
            footer.userRating <= 2 -> binding.radioSad.isChecked = true
            footer.userRating <= 4 -> binding.radioNeutral.isChecked = true
            else -> binding.radioHappy.isChecked = true
        }
        // The listener is attached only after the state is set, so only user taps reach it; an id
        // matching no button sends nothing.
        binding.radioGroupSmile.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                binding.radioSad.id -> orderRated.onOrderRated(RATING_SAD)
                binding.radioNeutral.id -> orderRated.onOrderRated(RATING_NEUTRAL)
                binding.radioHappy.id -> orderRated.onOrderRated(RATING_HAPPY)
            }
        }
    }

    private companion object {
        const val PAYMENT_CASH = 1
        const val RATING_SAD = 1
        const val RATING_NEUTRAL = 3
        const val RATING_HAPPY = 5
    }
}
