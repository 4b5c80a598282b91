/*
 * Shows or hides a basket row that acts as an apply-voucher button, based on the view model's
 * isVoucherButtonVisible flag each time updateView runs. When visible, the row passes clicks to
 * onApplyVoucherClick; when gone, it drops its click listener.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.databinding.ItemBasketDeprecatedAddVoucherButtonBinding
import ie.welvitec.welvitec_android.features.basket.view.BasketViewModel

class DeprecatedVoucherButtonViewHolder(
    private val binding: ItemBasketDeprecatedAddVoucherButtonBinding,
    private val onApplyVoucherClick: () -> Unit,
    private val basketViewModel: BasketViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun updateView() {
        val voucherButton = binding.root
        when (basketViewModel.isVoucherButtonVisible) {
            true -> handleVoucherVisible(voucherButton)
            false -> handleVoucherGone(voucherButton)
        }
    }

    private fun handleVoucherVisible(
        voucherButton: ConstraintLayout
    ) {
        voucherButton.visibility = View.VISIBLE
        // The listener is set again on every update, but each call replaces the previous one, so a
        // click still runs the callback only once.
        voucherButton.setOnClickListener {
            onApplyVoucherClick.invoke()
        }
    }

    private fun handleVoucherGone(
        voucherButton: ConstraintLayout
    ) {
        voucherButton.visibility = View.GONE
        // Clearing the listener keeps a hidden, recycled row from running the callback.
        voucherButton.setOnClickListener(null)
    }

}
