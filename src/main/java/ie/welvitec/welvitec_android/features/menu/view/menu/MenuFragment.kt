/*
 * Reads its arguments into MenuViewModel, which searches the menu; the results land in
 * MenuSectionAdapterDataSet, the two header views and a checkout bar. Traffic runs both ways.
 * Adapter and header callbacks, the search view and the app bar call the view model, and its
 * LiveData outputs, mostly wrapped in Event, open dialogs and screens through mNavigationHandler.
 * The Basket singleton is read for item counts, the total, and whether it holds this restaurant's
 * order. The menu is searched again on each resume, but a delivery menu waits until the address
 * line has arrived, whose observer starts the search itself.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import ie.welvitec.welvitec_android.BaseFragmentDrawerNavigatorActivity
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.NavigationHandler
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.databinding.MenuFragmentLayoutBinding
import ie.welvitec.welvitec_android.databinding.ToolBarTitleBinding
import ie.welvitec.welvitec_android.features.basket.view.BasketFragment
import ie.welvitec.welvitec_android.features.concession_store.view.ConcessionStoreListFragment
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.manualaddressentry.view.PickRestaurantTypeFragment
import ie.welvitec.welvitec_android.features.menu.MenuItemCallback
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu.MenuSectionAdapter
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu.MenuSectionAdapterDataSet
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenuzone.MenuZoneItemCallback
import ie.welvitec.welvitec_android.features.menu.view.menu.data.HeaderListItem
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantSummary
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.fragment.MapFragment
import ie.welvitec.welvitec_android.fragment.UserPhoneNumberFragment
import ie.welvitec.welvitec_android.fragment.Workflows
import ie.welvitec.welvitec_android.fragment.menu.DishComponentsFragment
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.model.net.DeliveryType
import ie.welvitec.welvitec_android.model.net.isDeliveryType
import ie.welvitec.welvitec_android.util.CurrencyUtil
import ie.welvitec.welvitec_android.util.EventTrackerUtils
import ie.welvitec.welvitec_android.util.SeparatorDecoration
import ie.welvitec.welvitec_android.view.LinearLayoutManagerWithSmoothScroller
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DecimalFormat

/**
 * The menu of a restaurant (new flow, [MenuViewModel]). Args: [ARG_RESTAURANT_SUMMARY] (Gson RestaurantSummary),
 * [DeprecatedMenuFragment.ARG_DEPRECATED_ADDRESS], [DeprecatedMenuFragment.ARG_DELIVERY_TYPE],
 * [DeprecatedMenuFragment.SCREEN_OPENED_FROM], [DeprecatedMenuFragment.KEY_CONCESSION_STORE_ID].
 */
class MenuFragment : BaseFragment(), MenuItemCallback, MenuZoneItemCallback {

    companion object {
        const val ARG_RESTAURANT_SUMMARY = "restaurantSummary"
        private const val ENABLED_ALPHA = 1.0f
        private const val DISABLED_ALPHA = 0.6f
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws outside that span;
     * observers use viewLifecycleOwner and stop with the view.
     */
    private var _binding: MenuFragmentLayoutBinding? = null
    private val binding get() = _binding!!

    private val menuViewModel: MenuViewModel by viewModel()
    /**
     * Shared model of the list: this fragment feeds it sections, the query, expand state and
     * selected counts, and hands it to the adapter and the menu header.
     */
    private val adapterDataSet = MenuSectionAdapterDataSet()
    private lateinit var adapter: MenuSectionAdapter
    /**
     * Parsed from the address argument; it stays null when the argument is missing, because Gson
     * returns null for null JSON.
     */
    private var address: DeliveryAddressDto? = null
    /**
     * Delivery type code; it falls back to the pickup code when the argument is absent.
     */
    private var deliveryType = 0
    /**
     * Empty until the delivery address parameters arrive. onResume waits for it before searching a
     * delivery menu, and the delivery toolbar title shows it.
     */
    private var addressLine = ""
    /**
     * The last text typed in the search view, reused by every later search so that a re-search
     * keeps the filter.
     */
    private var lastSearchQuery = ""
    /**
     * Null until the first successful menu search; updateCheckout, goToBasket and
     * openDishOptionsScreen return early while it is null.
     */
    private var restaurant: RestaurantKt? = null
    private var menuZoneBottomSheetFragment: MenuZoneBottomSheetFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MenuFragmentLayoutBinding.inflate(inflater, container, false)
        attachToActivity()
        bindViewModel()
        return binding.root
    }

    /**
     * The layout is inflated through view binding in onCreateView, so no resource id is given
     * here.
     */
    override fun getLayoutResourceId() = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same shimmer layout is handed to MenuSectionAdapter in initAdapter.
        binding.menuContent.shimmerFrameLayout.startShimmer()
        TintBackgroundColor(requireActivity(), binding.flags.background, R.color.primary)
    }

    override fun initActions(savedInstanceState: Bundle?) {
        EventTrackerUtils.logOpenRestaurantMenuScreen()
        val args = requireArguments()
        address = Gson().fromJson(args.getString(DeprecatedMenuFragment.ARG_DEPRECATED_ADDRESS), DeliveryAddressDto::class.java)
        // A missing summary argument below also yields null, through the same Gson rule.
        deliveryType = args.getInt(DeprecatedMenuFragment.ARG_DELIVERY_TYPE, DeliveryType.PICKUP_TYPE.type)
        menuViewModel.restaurantSummary = Gson().fromJson(args.getString(ARG_RESTAURANT_SUMMARY), RestaurantSummary::class.java)
        // isDelivery decides below whether address parameters are fetched, and in onResume whether
        // the search must wait for them.
        menuViewModel.isDelivery = deliveryType.isDeliveryType()
        menuViewModel.concessionStoreId = args.getString(DeprecatedMenuFragment.KEY_CONCESSION_STORE_ID)
        address?.let {
            menuViewModel.latitude = it.coordinates.latitude
            menuViewModel.longitude = it.coordinates.longitude
            // Runs only for deliveries. The answer arrives through
            // onGetDeliveryAddressParametersSuccess, which fills addressLine and searches again.
            if (menuViewModel.isDelivery) menuViewModel.getDeliveryAddressParameters(it)
        }
        initAdapter()
        binding.ivBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.ivMenu.setOnClickListener { (activity as? BaseFragmentDrawerNavigatorActivity)?.onDrawerMenuClick() }
        // Clicks are accepted even when the bar is dimmed; goToBasket does its own checks and may
        // stop without navigating.
        binding.groupCheckout.setOnClickListener {
            menuViewModel.onCheckoutClicked()
            goToBasket()
        }
        binding.menuHeaderView.setMenuZoneChangeClickListener { menuViewModel.onChangeMenuZoneTapped() }
        // With at most one entry on the activity back stack there is nothing behind this screen,
        // so the back arrow is hidden.
        if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) binding.ivBack.visibility = View.GONE
    }

    override fun initToolbar(toolbar: androidx.appcompat.widget.Toolbar?) {
        super.initToolbar(toolbar)
        binding.svMenu.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String) = false

            // Each change filters the data set locally and sends a new search to the view model;
            // returning false keeps SearchView's default handling.
            override fun onQueryTextChange(newText: String): Boolean {
                lastSearchQuery = newText
                adapterDataSet.setQuery(newText)
                menuViewModel.searchMenu(newText)
                return false
            }
        })
        // The header, the back and menu icons and the logo hide while the field is focused or
        // holds text. Example: losing focus with 'soup' typed keeps them hidden and hides the
        // search view. Losing focus on an empty field shows them again and turns the list's search
        // entry back on.
        binding.svMenu.setOnQueryTextFocusChangeListener { _, hasFocus ->
            binding.svMenu.isIconified = !hasFocus
            if (hasFocus) binding.mainAppbar.setExpanded(false, true)
            val hideHeader = hasFocus || binding.svMenu.query.isNotEmpty()
            val headerVisibility = if (hideHeader) View.GONE else View.VISIBLE
            binding.menuHeaderView.visibility = headerVisibility
            binding.svMenu.visibility = if (hasFocus) View.VISIBLE else View.GONE
            binding.ivBack.visibility = headerVisibility
            binding.ivMenu.visibility = headerVisibility
            binding.restaurantLogoHeaderView.visibility = headerVisibility
            binding.menuContent.listOfDishes.setIsZoomEnable(!hasFocus)
            if (!hideHeader) adapterDataSet.setEnabledSearch(true)
        }
        // Passes the offset together with the total scroll range. The header itself changes only
        // through the onMenuHeaderCollapsed and onMenuHeaderExpanded events observed in
        // bindViewModel.
        binding.mainAppbar.addOnOffsetChangedListener { appBarLayout, offset ->
            menuViewModel.listenForOffset(offset, appBarLayout.totalScrollRange)
        }
    }

    private fun initAdapter() {
        binding.menuContent.listOfDishes.setLayoutManager(LinearLayoutManagerWithSmoothScroller(requireActivity()))
        // The answer comes back through shouldDisplayCaloriesInformation and is applied to the
        // data set.
        menuViewModel.checkShouldDisplayCaloriesInformation()
        // The trailing lambda lets the adapter switch the screen into search mode.
        adapter = MenuSectionAdapter(binding.menuContent.shimmerFrameLayout, adapterDataSet,
            resources.displayMetrics.widthPixels, this) { setSearchMode() }
        binding.menuContent.listOfDishes.setAdapter(adapter)
        binding.menuContent.listOfDishes.setZoomView(binding.restaurantLogoHeaderView.getZoomView())
        binding.menuContent.listOfDishes.setHeaderContainer(binding.collapsingToolbarLayout)
        binding.menuContent.listOfDishes.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.menuContent.listOfDishes.recyclerView.addItemDecoration(
            SeparatorDecoration(requireActivity(), resources.getColor(R.color.line_divider_color), 1f)
        )
    }

    /**
     * Shows and expands the toolbar search view and turns off the list's own search entry; the
     * focus listener turns that entry back on once the header is visible again.
     */
    private fun setSearchMode() {
        binding.svMenu.visibility = View.VISIBLE
        binding.svMenu.isIconified = false
        adapterDataSet.setEnabledSearch(false)
    }

    /**
     * action runs only if consume() yields a value, so an Event that has already been consumed is
     * skipped.
     */
    private fun <T> handle(event: Event<T>, action: (T) -> Unit) {
        event.consume()?.let(action)
    }

    private fun bindViewModel() {
        val owner = viewLifecycleOwner
        menuViewModel.shouldDisplayCaloriesInformation.observe(owner) { adapterDataSet.setShouldDisplayCaloriesInformation(it) }
        // Once the address line is known, sets the toolbar title and re-runs the search with the
        // current query; the second value is the location id and is not used here.
        menuViewModel.onGetDeliveryAddressParametersSuccess.observe(owner) {
            addressLine = it.first
            setToolbarTitle()
            menuViewModel.searchMenu(lastSearchQuery)
        }
        menuViewModel.onSearchMenuSuccess.observe(owner) { handle(it) { (menu, restaurant) -> onSearchMenuSuccess(menu, restaurant) } }
        menuViewModel.onSearchMenuFailed.observe(owner) {
            handle(it) {
                // The error is shown first, then the screen closes.
                showUserMessage(dialogMessage(getString(R.string.Error_while_loading_restaurant_menu)), null, true)
                onClose()
            }
        }
        // A null store list is passed on as an empty list.
        menuViewModel.getOnOpenConcessionStore.observe(owner) { handle(it) { (name, stores) -> openConcessionStores(name, stores.orEmpty()) } }
        menuViewModel.onOpenDishOptionScreen.observe(owner) { handle(it) { (item, store) -> openDishOptionsScreen(item, store) } }
        // Not wrapped in Event: each value goes straight to the data set, then the checkout bar is
        // refreshed with the new basket count.
        menuViewModel.onSimpleDishAdded.observe(owner) {
            adapterDataSet.addSelectedItem(it)
            updateCheckout()
        }
        menuViewModel.onDishRemoved.observe(owner) {
            adapterDataSet.removeSelectedItem(it)
            updateCheckout()
        }
        menuViewModel.onUserOutsideDeliveryZone.observe(owner) { handle(it) { showOutsideDeliveryZoneDialog() } }
        menuViewModel.onRestaurantClosedError.observe(owner) {
            handle(it) {
                MaterialDialog.Builder(requireActivity()).title(R.string.Alert)
                    .content(dialogMessage(getString(R.string.Sorry_This_restaurant_is_currently_closed)))
                    .negativeText(R.string.Cancel).show()
            }
        }
        // Shown when the basket holds another restaurant's items. Confirming empties the basket
        // and repeats the same dish click, which now meets an empty basket.
        menuViewModel.onBasketHasOtherRestaurantError.observe(owner) { (item, storeId) ->
            MaterialDialog.Builder(requireActivity()).title(R.string.Alert)
                .content(dialogMessage(getString(R.string.You_cant_add_items_from_another_restaurant_while_basket_is_not_empty)))
                .positiveText(R.string.Clear_Basket_and_Add).negativeText(R.string.Cancel)
                .onPositive { _, _ ->
                    Basket.getInstance().clearBasket()
                    menuViewModel.onDishClicked(item, storeId)
                }.show()
        }
        menuViewModel.onMenuHeaderCollapsed.observe(owner) { handle(it) { binding.menuHeaderView.onHeaderCollapsed() } }
        menuViewModel.onMenuHeaderExpanded.observe(owner) { handle(it) { binding.menuHeaderView.onHeaderExpanded() } }
        // A null pair passes null for both the first and the second value.
        menuViewModel.onPopulateConcessionStoreDetails.observe(owner) {
            binding.menuHeaderView.populateConcessionStore(it?.first, it?.second)
        }
        // The sheet is kept in menuZoneBottomSheetFragment so that onMenuZoneUpdated can dismiss
        // it; this fragment is passed as its MenuZoneItemCallback.
        menuViewModel.onOpenMenuZoneSelector.observe(owner) { zones ->
            menuZoneBottomSheetFragment = MenuZoneBottomSheetFragment().newInstance(zones, this).also {
                it.show(parentFragmentManager, it.tag)
            }
        }
        menuViewModel.onMenuZoneUpdated.observe(owner) { handle(it) { menuZoneBottomSheetFragment?.dismiss() } }
    }

    /**
     * Order matters. restaurant is stored first because updateCheckout needs it. The query is set
     * before the sections are replaced. updateCheckout runs after
     * clearBasketOnBrandNewMenuIfNeeded, so the bar reflects the basket as it stands at that
     * point.
     */
    private fun onSearchMenuSuccess(menu: Menu, restaurant: RestaurantKt) {
        this.restaurant = restaurant
        adapter.setMenuMessage(restaurant.menuMessage)
        // The list's search entry is enabled only while the toolbar search view is not focused.
        adapterDataSet.setEnabledSearch(!binding.svMenu.hasFocus())
        adapterDataSet.updateRestaurant(restaurant)
        adapterDataSet.setQuery(binding.svMenu.query.toString())
        adapterDataSet.updateSections(menu.menuSections)
        updateSelectedItems(restaurant)
        // The opening-screen argument defaults to an empty string.
        menuViewModel.onMenuSearchSuccess(requireArguments().getString(DeprecatedMenuFragment.SCREEN_OPENED_FROM, ""))
        binding.menuHeaderView.render(binding.menuContent.listOfDishes.recyclerView, adapterDataSet, restaurant, addressLine)
        binding.restaurantLogoHeaderView.render(restaurant, DecimalFormat("#00"))
        menuViewModel.clearBasketOnBrandNewMenuIfNeeded(restaurant)
        if (restaurant.hasConcessionStore) {
            menuViewModel.updateConcessionStores(menu.concessionStores, menuViewModel.concessionStoreId)
        }
        updateCheckout()
    }

    /**
     * Counts are shown only when the basket belongs to this restaurant, matched on both the
     * virtual and the physical id. Example: products with section item ids 7, 7 and 9 give {7=2,
     * 9=1}.
     */
    private fun updateSelectedItems(restaurant: RestaurantKt) {
        val inBasket = Basket.getInstance().restaurantKt
        if (inBasket?.virtualRestaurantId != restaurant.virtualRestaurantId ||
            inBasket?.physicalRestaurantId != restaurant.physicalRestaurantId) return
        adapterDataSet.updateSelectedItems(
            Basket.getInstance().products.groupingBy { it.sectionItem.id }.eachCount()
        )
    }

    private fun openConcessionStores(restaurantName: String, stores: List<ConcessionStore>) {
        // Starts from a copy of this screen's arguments, so the store list also receives the
        // address, the delivery type and the restaurant summary.
        val bundle = Bundle(requireArguments())
        bundle.putParcelableArrayList(ConcessionStoreListFragment.ARG_CONCESSION_STORES, ArrayList(stores))
        bundle.putString(ConcessionStoreListFragment.ARG_RESTAURANT_NAME, restaurantName)
        bundle.putBoolean(ConcessionStoreListFragment.ARG_NEW_MENU, true)
        mNavigationHandler.openFragment(ConcessionStoreListFragment::class.java, bundle)
    }

    private fun openDishOptionsScreen(sectionItem: SectionItem?, concessionStore: ConcessionStore?) {
        val restaurant = restaurant ?: return
        removeToolbarTitle()
        mNavigationHandler.openFragment(DishComponentsFragment::class.java, Bundle().apply {
            // Objects travel as JSON strings; a null section item or store is written as the JSON
            // text null.
            putString(DishComponentsFragment.ARG_SECTION_ITEM, Gson().toJson(sectionItem))
            putString(DishComponentsFragment.ARG_ISO_CURRENCY_CODE, restaurant.isoCurrency)
            putString(DishComponentsFragment.ARG_RESTAURANT_KT, Gson().toJson(restaurant))
            putString(DishComponentsFragment.ARG_CONCESSION_STORE, Gson().toJson(concessionStore))
        })
    }

    private fun showOutsideDeliveryZoneDialog() {
        MaterialDialog.Builder(requireContext()).title(R.string.Alert)
            .content(dialogMessage(getString(R.string.Sorry_You_are_not_within_the_delivery_zone_for_this_restaurant_Please_check_your_location_on_the_map_screen)))
            .negativeText(R.string.Close).positiveText(R.string.Go_to_Map_Screen)
            .onPositive { _, _ ->
                if (AppSettings.getInstance().appConfig.addressEntryType == 0) mNavigationHandler.openRootFragment(MapFragment::class.java, null)
                else mNavigationHandler.openRootFragment(PickRestaurantTypeFragment::class.java, null)
            }.show()
    }

    // Count, total and status of the checkout bar; disabled when closed without pre-order, outside the zone or empty
    private fun updateCheckout() {
        val restaurant = restaurant ?: return
        val basket = Basket.getInstance()
        val count = basket.products.size
        binding.countSelectedItem.text = count.toString()
        // Commas in the formatted total become dots; for example '12,50' is shown as '12.50'.
        binding.allPrice.text = CurrencyUtil.Formatter.priceForCode(restaurant.isoCurrency).format(basket.totalProductsPrice).replace(",", ".")
        // The cart icon pulses on every refresh while the basket is not empty.
        if (count > 0) binding.cartIcon.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_in_out))
        val isSameRestaurant = basket.restaurantKt?.virtualRestaurantId == restaurant.virtualRestaurantId &&
                basket.restaurantKt?.physicalRestaurantId == restaurant.physicalRestaurantId
        val canPreorder = restaurant.preorderOptions?.preOrderTimes?.isNotEmpty() == true
        // Examples: open, same restaurant and 3 items gives Checkout, enabled. Closed with
        // pre-order times, same restaurant and 2 items gives Preorder, enabled. Closed without
        // times gives CLOSED, disabled. Outside the zone gives Cannot_Deliver, disabled even when
        // open.
        val (status, enabled) = when {
            restaurant.isUserOutsideDeliveryZone -> R.string.Cannot_Deliver to false
            !restaurant.isOpen -> (if (canPreorder) R.string.Preorder else R.string.CLOSED) to (canPreorder && isSameRestaurant && count > 0)
            else -> R.string.Checkout to (isSameRestaurant && count > 0)
        }
        binding.statusRestaurant.setText(status)
        // The 0.6 alpha marks the bar and flags as disabled, and topEmptyView shows only in that
        // state.
        val alpha = if (enabled) ENABLED_ALPHA else DISABLED_ALPHA
        binding.groupCheckout.alpha = alpha
        binding.flags.alpha = alpha
        binding.topEmptyView.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    private fun goToBasket() {
        val restaurant = restaurant ?: return
        // Nothing happens while the user is outside the delivery zone.
        if (restaurant.isUserOutsideDeliveryZone) return
        val total = Basket.getInstance().totalProductsPrice
        // Example: a total of 8.0 against a minimum of 10.0 shows the minimum-order dialog and
        // stops.
        if (total < restaurant.minOrder) {
            MaterialDialog.Builder(requireActivity()).title(R.string.Alert)
                .content(AppSettings.getInstance().convertString(getString(R.string.Minimum_order_for_this_restaurants_is),
                    getString(R.string.restaurant), getString(R.string.cafe), getString(R.string.store),
                    CurrencyUtil.symbolFrom(restaurant.isoCurrency), restaurant.minOrder))
                .positiveText(R.string.OK).show()
            return
        }
        // An empty basket passes the minimum check when minOrder is 0, and is stopped here.
        if (total == 0.0) return
        val bundle = Bundle().apply {
            putString(BasketFragment.ARG_DEPRECATED_ADDRESS, Gson().toJson(address))
            // A closed restaurant allows only pre-order.
            putBoolean(BasketFragment.ARG_ONLY_PREORDER, !restaurant.isOpen)
            putString("arg.iso.currency.code", restaurant.isoCurrency)
            putDouble(BasketFragment.ARG_MIN_PRICE, restaurant.minOrder)
            putInt(BasketFragment.ARG_DELIVERY_TYPE, deliveryType)
        }
        // With a non-empty cookie the basket opens directly. Otherwise the phone number screen
        // opens first, carrying the same bundle plus its own routing extras.
        if (AppSettings.getInstance().cookie.isNotEmpty()) {
            EventTrackerUtils.logCheckout(restaurant.name)
            mNavigationHandler.openFragment(BasketFragment::class.java, bundle)
        } else {
            bundle.putInt("nextPage", 5)
            // The delivery location id is added only for deliveries.
            if (deliveryType.isDeliveryType()) bundle.putInt("locationId", menuViewModel.deliveryLocationId)
            bundle.putString("previousView", "Address Screen")
            mNavigationHandler.openFragment(UserPhoneNumberFragment::class.java, bundle)
        }
    }

    override fun setToolbarTitle() {
        super.setToolbarTitle()
        mToolbar.title = ""
        val title = ToolBarTitleBinding.inflate(LayoutInflater.from(requireActivity()))
        // Deliveries show the address line underlined, and tapping it reopens the root flow at
        // this delivery location; pickups show a fixed prompt. Before the address arrives, the
        // line is empty.
        if (deliveryType.isDeliveryType()) {
            title.titleBar.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            title.titleBar.text = addressLine
            title.titleBar.setOnClickListener {
                Workflows.openRootWithDeliveryAddress(activity as MainActivity, menuViewModel.deliveryLocationId)
            }
        } else {
            title.titleBar.setText(R.string.Select_items_for_collection)
        }
        mToolbar.addView(title.root)
    }

    override fun onResume() {
        super.onResume()
        // The fragment draws its own header in overlap mode; onStop shows the toolbar again and
        // restores it as the action bar.
        mToolbar.visibility = View.GONE
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP)
        // Each resume searches again with the last query. A delivery menu waits until addressLine
        // is set, because that observer starts its own search.
        if (!menuViewModel.isDelivery || addressLine.isNotEmpty()) menuViewModel.searchMenu(lastSearchQuery)
    }

    override fun onStop() {
        super.onStop()
        mToolbar.visibility = View.VISIBLE
        (activity as? MainActivity)?.setSupportActionBar(mToolbar)
    }

    override fun onAddDishClicked(data: SectionItem, storeId: String?) = menuViewModel.addSimpleDish(data, storeId)

    override fun onRemoveDishClicked(data: SectionItem) = menuViewModel.onRemoveDishClicked(data)

    /**
     * Only the item and store id are forwarded; index, isLast and count are not used.
     */
    override fun onDishClicked(data: SectionItem, index: Int, isLast: Boolean, count: Int, storeId: String?) =
        menuViewModel.onDishClicked(data, storeId)

    /**
     * A null section id is ignored. The tapped section flips state, then the header recomputes its
     * section heading indices from the data set, because the rows before later sections have
     * changed.
     */
    override fun headerClicked(sectionId: Long?, state: HeaderListItem.ExpandState) {
        sectionId ?: return
        if (state == HeaderListItem.ExpandState.Expanded) adapterDataSet.collapseSection(sectionId)
        else adapterDataSet.expandSection(sectionId)
        binding.menuHeaderView.updateMenuSectionHeadingIndices(adapterDataSet)
    }

    override fun onConcessionStoreClick(concessionStoreId: String?) {
        // A null store id is ignored.
        menuViewModel.onMenuZoneChanged(concessionStoreId ?: return)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; binding must not be read after this.
        _binding = null
    }
}
