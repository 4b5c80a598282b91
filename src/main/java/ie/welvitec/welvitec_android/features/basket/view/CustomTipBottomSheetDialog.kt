/*
 * A bottom sheet asks for a tip amount, turns the typed text into a number and gives it to the
 * basket's view model as a custom tip, then closes. newInstance passes the currency code through
 * the arguments and the view model through a field. When the system recreates the sheet, that
 * field is empty, so onViewCreated takes the view model from the parent BasketFragment instead.
 */
package ie.welvitec.welvitec_android.features.basket.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.BottomSheetCustomTipBinding
import ie.welvitec.welvitec_android.util.CurrencyUtil

/** Asks for a tip amount of the user's own; done sets it as the basket's flat tip. */
class CustomTipBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetCustomTipBinding
    /**
     * Not kept in the arguments bundle, so it is null in a copy the system recreates. The sheet
     * must then be a child of a BasketFragment, or requireParentFragment and the cast throw.
     */
    private var basketViewModel: BasketViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomSheetCustomTipBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // restored by the system without it: the view model of the basket screen it was opened on
        if (basketViewModel == null) basketViewModel = (requireParentFragment() as BasketFragment).basketViewModel
        binding.titleText.setText(R.string.Tip)
        binding.tipAmountEditText.setPrefix(CurrencyUtil.symbolFrom(requireArguments().getString(ARG_ISO_CURRENCY_CODE, "")))
        binding.done.setOnClickListener {
            // Commas become dots and every other non-digit character is dropped: "2,50" gives 2.5
            // and "€3" gives 3.0. Empty text, or "1.2.3" with two dots, gives null, which shows
            // the error and keeps the sheet open.
            val amount = binding.tipAmountEditText.text.toString().replace(',', '.')
                .filter { it.isDigit() || it == '.' }.toDoubleOrNull()
            if (amount == null) {
                binding.tipAmountTextInputLayout.error = getString(R.string.Required_field)
            } else {
                basketViewModel?.setCustomTip(amount)
                dismiss()
            }
        }
    }

    companion object {
        private const val ARG_ISO_CURRENCY_CODE = "arg.iso.currency.code"

        /**
         * The currency code goes in the arguments, which survive recreation; the view model goes
         * only in the field.
         */
        fun newInstance(isoCurrencyCode: String, basketViewModel: BasketViewModel) = CustomTipBottomSheetDialog().apply {
            arguments = bundleOf(ARG_ISO_CURRENCY_CODE to isoCurrencyCode)
            this.basketViewModel = basketViewModel
        }
    }
}
