/*
 * Lets the user build one menu dish step by step and add it to the basket. The dish and its option
 * sets arrive as Gson JSON arguments. DishComponentsAdapter walks through the sets and calls back
 * here on each change. onSomethingChanged then updates the bottom bar's price and its Next or Add
 * to basket label. Tapping a chosen set puts a copy of it in the activity-scoped
 * ChangeDishComponentViewModel and opens EditDishComponentFragment. onResume takes the edited set
 * back and clears the view model.
 */
package ie.welvitec.welvitec_android.fragment.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.adapter.BaseRecyclerAdapter
import ie.welvitec.welvitec_android.adapter.DishComponentsAdapter
import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.dao.model.OptionElement
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.databinding.ElementDishActionsBinding
import ie.welvitec.welvitec_android.databinding.FragmentDishComponentsBinding
import ie.welvitec.welvitec_android.databinding.MenuItemWithTopBannerImageBinding
import ie.welvitec.welvitec_android.features.basket.domain.analytics.ItemAddedToBasketTrackingEvent
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedItemOption
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem
import ie.welvitec.welvitec_android.features.menu.domain.analytics.ModifierDeselectedTrackingEvent
import ie.welvitec.welvitec_android.features.menu.domain.analytics.ModifierSelectedTrackingEvent
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.util.CurrencyUtil
import ie.welvitec.welvitec_android.util.EventTrackerUtils
import ie.welvitec.welvitec_android.view_model.ChangeDishComponentViewModel
import org.koin.android.ext.android.inject

/** Builds a dish one option set at a time (see [DishComponentsAdapter]) and adds it to the basket. */
class DishComponentsFragment : BaseFragment(), DishComponentsAdapter.Callback, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Argument keys. Each value is a string: plain for the currency code and Gson JSON for the
     * models. EditDishComponentFragment reads ARG_ISO_CURRENCY_CODE too.
     */
    companion object {
        const val ARG_SECTION_ITEM = "sectionItem"
        const val ARG_ISO_CURRENCY_CODE = "arg.iso.currency.code"
        const val ARG_RESTAURANT = "restaurant"
        const val ARG_RESTAURANT_KT = "restaurantKt"
        const val ARG_CONCESSION_STORE = "concessionStore"
    }

    private var _binding: FragmentDishComponentsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * The bottom bar, holding the price, the Next label and the Add to basket label.
     */
    private val actions: ElementDishActionsBinding get() = binding.nextContainer

    private val modifierSelectedTrackingEvent: ModifierSelectedTrackingEvent by inject()
    private val modifierDeselectedTrackingEvent: ModifierDeselectedTrackingEvent by inject()
    private val itemAddedToBasketTrackingEvent: ItemAddedToBasketTrackingEvent by inject()
    /**
     * Scoped to the activity, so this fragment and EditDishComponentFragment share one instance
     * and pass the edited option set through it.
     */
    private val changeDishComponentViewModel: ChangeDishComponentViewModel by activityViewModels()

    private lateinit var sectionItem: SectionItem
    private lateinit var adapter: DishComponentsAdapter
    private var isoCurrencyCode: String? = null
    private var concessionStore: ConcessionStore? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDishComponentsBinding.inflate(inflater, container, false)
        attachToActivity()
        return binding.root
    }

    /**
     * No layout id, because the view comes from the binding inflated in onCreateView.
     */
    override fun getLayoutResourceId() = 0

    override fun initActions(savedInstanceState: Bundle?) {
        val args = requireArguments()
        sectionItem = Gson().fromJson(args.getString(ARG_SECTION_ITEM), SectionItem::class.java)
        isoCurrencyCode = args.getString(ARG_ISO_CURRENCY_CODE)
        concessionStore = Gson().fromJson(args.getString(ARG_CONCESSION_STORE), ConcessionStore::class.java)

        // Each new view gets a fresh layout manager while the adapter carries over. The header
        // view is first detached from the destroyed RecyclerView because an Android view can have
        // only one parent.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // the dish being built outlives the view (back from EditDishComponentFragment)
        if (::adapter.isInitialized) adapter.headers.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        else adapter = DishComponentsAdapter(this, this, sectionItem.itemOptions, isoCurrencyCode, true).apply { addHeader(createDishHeader()) }
        // The screen width in pixels goes to the adapter for sizing the option rows.
        adapter.setWidthList(resources.displayMetrics.widthPixels)
        binding.recyclerView.adapter = adapter

        // A single tap area whose action follows whichever label onSomethingChanged left visible.
        // Add to basket wins over Next, and with neither label visible a tap does nothing.
        actions.groupCheckout.setOnClickListener {
            when {
                actions.addToBasketTextView.visibility == View.VISIBLE -> addToBasket()
                actions.nextTextView.visibility == View.VISIBLE -> adapter.nextStep(false)
            }
        }
        // Sets the price and the labels for the starting state, or for the state kept in a reused
        // adapter.
        onSomethingChanged()
    }

    /**
     * The header shows the dish's name, description and base price. Without an image URL the image
     * view is hidden rather than left empty.
     */
    private fun createDishHeader(): View {
        val header = MenuItemWithTopBannerImageBinding.inflate(layoutInflater, binding.recyclerView, false)
        header.dishNameImg.text = sectionItem.name
        header.dishDescriptionImg.text = sectionItem.description
        header.valuePriceImg.text = format(sectionItem.actualPrice)
        if (sectionItem.imageUrl.isNullOrEmpty()) {
            header.dishImageImg.visibility = View.GONE
        } else {
            Glide.with(this).load(sectionItem.imageUrl).into(header.dishImageImg)
        }
        return header.root
    }

    /**
     * A null price shows as zero, and commas become dots, so a formatted "1,50" is shown as
     * "1.50".
     */
    private fun format(price: Double?) =
        CurrencyUtil.Formatter.priceForCode(isoCurrencyCode).format(price ?: 0.0).replace(",", ".")

    /**
     * Builds the basket entry from the adapter's current selections. The restaurant comes from the
     * RestaurantKt argument when present and otherwise from the Restaurant argument. The item is
     * then tracked and the screen closed.
     */
    private fun addToBasket() {
        val selectedSectionItem = SelectedSectionItem(sectionItem, adapter.selectedItems, concessionStore = concessionStore)
        val args = requireArguments()
        val restaurantKt = args.getString(ARG_RESTAURANT_KT)
        if (restaurantKt != null) {
            Basket.getInstance().addProduct(selectedSectionItem, Gson().fromJson(restaurantKt, RestaurantKt::class.java))
        } else {
            Basket.getInstance().addProduct(selectedSectionItem, Gson().fromJson(args.getString(ARG_RESTAURANT), Restaurant::class.java))
        }
        itemAddedToBasketTrackingEvent("Dish Screen", selectedSectionItem)
        EventTrackerUtils.addItemToBasket(sectionItem.name)
        onClose()
    }

    /**
     * Takes back the set handed to EditDishComponentFragment once and clears it, so a later resume
     * does not apply it again. A cancelled edit hands back the untouched copy.
     */
    override fun onResume() {
        super.onResume()
        changeDishComponentViewModel.item?.let { adapter.updateItem(it) }
        changeDishComponentViewModel.item = null
    }

    /**
     * Back first steps through earlier option sets. Returning true lets the screen close only when
     * the adapter cannot step back or was never built.
     */
    override fun goingToClose(): Boolean {
        if (::adapter.isInitialized && adapter.canGoBack()) {
            adapter.stepBack()
            return false
        }
        return true
    }

    /**
     * Only rows of already-chosen sets open the editor. The element ids are copied with
     * toMutableSet, so edits stay apart from the dish until they are confirmed and applied in
     * onResume.
     */
    override fun onItemClick(position: Int) {
        if (!adapter.isItemAtPositionASelectedItem(position)) return
        val itemOptionId = adapter.getItemOptionIdForSelectedItemAtPosition(position)
        val selected = adapter.selectedItems.firstOrNull { it.itemOption.id == itemOptionId } ?: return
        changeDishComponentViewModel.item =
            SelectedItemOption(selected.itemOption, selected.optionElementIds.toMutableSet())
        mNavigationHandler.openFragment(EditDishComponentFragment::class.java, Bundle().apply {
            putString(ARG_ISO_CURRENCY_CODE, isoCurrencyCode)
        })
    }

    // no change animations: the dish header is one view, it cannot be shown twice while it changes
    override fun enableForwardAnimator() {
        binding.recyclerView.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
    }

    override fun enableBackAnimator() {
        // Same as the forward animator, except that added rows appear at once.
        binding.recyclerView.itemAnimator = DefaultItemAnimator().apply { addDuration = 0; supportsChangeAnimations = false }
    }

    override fun onItemSelected(optionElement: OptionElement) = modifierSelectedTrackingEvent(optionElement)

    override fun onItemDeselected(optionElement: OptionElement) = modifierDeselectedTrackingEvent(optionElement)

    override fun onTooManyItemsCheckAttempt() {
        Toast.makeText(requireContext(), R.string.You_cant_choose_more_options, Toast.LENGTH_SHORT).show()
    }

    // Price of the dish with its chosen elements; "Next" or "Add to basket" as the stepper allows
    override fun onSomethingChanged() {
        // Adapter callbacks can come before the adapter is assigned or after the view is gone;
        // both cases are skipped.
        if (_binding == null || !::adapter.isInitialized) return
        // Adds the price of every chosen element; ids the set cannot resolve count as zero. For
        // example, a base price of 8.00 with elements at 1.50 and 0.50 shows 10.00.
        val chosen = adapter.selectedItems.sumOf { option ->
            option.optionElementIds.sumOf { option.getById(it)?.price ?: 0.0 }
        }
        actions.priceTextView.text = format((sectionItem.actualPrice ?: 0.0) + chosen)
        // Any one of the adapter's three states allows adding. Next shows only when adding is not
        // allowed and the adapter permits the Next panel.
        val canAdd = adapter.isChoiceProcedureCompleted || adapter.isNeedShowBasketInLastStep || adapter.isSelectedCompleteItem
        actions.addToBasketTextView.visibility = if (canAdd) View.VISIBLE else View.GONE
        actions.nextTextView.visibility = if (!canAdd && adapter.canWeShowNextPanel()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter and its header are kept, but not the binding of the destroyed view.
        _binding = null
    }
}
