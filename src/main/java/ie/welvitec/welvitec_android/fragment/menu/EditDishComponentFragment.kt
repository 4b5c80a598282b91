/*
 * Edits the chosen elements of one option set for DishComponentsFragment. The set arrives as a
 * copy through the activity-scoped ChangeDishComponentViewModel, and the adapter shows only that
 * set. confirm writes the new element ids back into the same view model item and closes.
 * DishComponentsFragment then applies the item in onResume. Confirming happens on the Next tap, or
 * by itself once the adapter reports the set complete.
 */
package ie.welvitec.welvitec_android.fragment.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.adapter.DishComponentsAdapter
import ie.welvitec.welvitec_android.dao.model.OptionElement
import ie.welvitec.welvitec_android.databinding.FragmentEditDishComponentBinding
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.view_model.ChangeDishComponentViewModel

/** Changes the chosen elements of one option set of the dish being built, within its min/max. */
class EditDishComponentFragment : BaseFragment(), DishComponentsAdapter.Callback {

    private var _binding: FragmentEditDishComponentBinding? = null
    private val binding get() = _binding!!

    private val changeDishComponentViewModel: ChangeDishComponentViewModel by activityViewModels()
    /**
     * Set to null by confirm, so later callbacks do nothing and confirm runs at most once.
     */
    private var adapter: DishComponentsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditDishComponentBinding.inflate(inflater, container, false)
        attachToActivity()
        return binding.root
    }

    override fun getLayoutResourceId() = 0

    override fun initActions(savedInstanceState: Bundle?) {
        // With no item handed over in the view model, the screen closes at once.
        val item = changeDishComponentViewModel.item ?: return onClose()
        val isoCurrencyCode = arguments?.getString(DishComponentsFragment.ARG_ISO_CURRENCY_CODE)
        // No item-click listener and a single option set: only this set's elements are shown.
        adapter = DishComponentsAdapter(null, this, listOf(item.itemOption), isoCurrencyCode, false).also {
            // a single-choice set starts empty so that one tap picks the new element
            if (item.itemOption.maxSelectCount > 1) it.updateItem(item)
            it.setWidthList(resources.displayMetrics.widthPixels)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Add to basket never shows here, so the bar acts only as a Next button that confirms.
        binding.nextContainer.addToBasketTextView.visibility = View.GONE
        binding.nextContainer.groupCheckout.setOnClickListener {
            if (binding.nextContainer.nextTextView.visibility == View.VISIBLE) confirm()
        }
        // If the pre-filled selection already counts as complete, this call confirms and closes at
        // once.
        onSomethingChanged()
    }

    /**
     * Clears the field first, because the closing can cause further onSomethingChanged calls that
     * must not confirm again.
     */
    private fun confirm() {
        val adapter = adapter ?: return
        this.adapter = null
        // Replaces the ids of the shared item, which DishComponentsFragment reads on resume.
        // Without a selection, the item keeps its earlier ids.
        adapter.selectedItems.firstOrNull()?.let { changeDishComponentViewModel.item?.optionElementIds = it.optionElementIds }
        onClose()
    }

    override fun enableForwardAnimator() {}

    override fun enableBackAnimator() {}

    override fun onItemSelected(optionElement: OptionElement) {}

    override fun onItemDeselected(optionElement: OptionElement) {}

    override fun onTooManyItemsCheckAttempt() {
        Toast.makeText(requireContext(), R.string.You_cant_choose_more_options, Toast.LENGTH_SHORT).show()
    }

    // Reaching the set's maximum completes it; otherwise confirming needs the set's minimum
    override fun onSomethingChanged() {
        val adapter = adapter ?: return
        if (_binding == null) return
        if (adapter.isChoiceProcedureCompleted) return confirm()
        binding.nextContainer.nextTextView.visibility =
            if (adapter.isNeedShowBasketInLastStep) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
