/*
 * Drives the menu screen. It loads a restaurant and its menu, checks each dish tap against the
 * basket and the restaurant's state, changes the shared Basket, and reports every outcome through
 * LiveData that the view observes. searchMenu reads restaurantSummary, isDelivery, latitude,
 * longitude, deliveryLocationId and concessionStoreId, and it sets currentRestaurantKt. The dish,
 * basket and tracking methods read currentRestaurantKt afterwards, so a search has to finish
 * before they are called. updateConcessionStores fills menuZones, and getConcessionStoreUseCase
 * looks up the concession store for an added dish in that list.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetDeliveryAddressParametersUseCase
import ie.welvitec.welvitec_android.features.basket.domain.analytics.ItemAddedToBasketTrackingEvent
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.menu.domain.analytics.CheckoutSelectedTrackingEvent
import ie.welvitec.welvitec_android.features.menu.domain.analytics.MenuItemSelectedTrackingEvent
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetConcessionStoreUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetHeaderAnimationStateUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetHeaderAnimationStateUseCase.AnimationState
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetIsSameVersionGuidUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetLocalMenuUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetRemoteMenuUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.ShouldDisplayCaloriesInformationUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.TrackAddItemToBasketUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.TrackRemoveItemFromBasketUseCase
import ie.welvitec.welvitec_android.features.restaurants.domain.analytics.StoreSelectedTrackingEvent
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantSummary
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetRestaurantDetailUseCase
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.util.MenuUtils
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * An open class whose protected members and open onMenuZoneChanged let subclasses reuse the
 * dish-adding and search flow and emit to the same LiveData.
 */
open class MenuViewModel(
    private val shouldDisplayCaloriesInformationUseCase: ShouldDisplayCaloriesInformationUseCase,
    private val getDeliveryAddressParametersUseCase: GetDeliveryAddressParametersUseCase,
    protected val trackAddItemToBasketUseCase: TrackAddItemToBasketUseCase,
    private val trackRemoveItemFromBasketUseCase: TrackRemoveItemFromBasketUseCase,
    protected val getConcessionStoreUseCase: GetConcessionStoreUseCase,
    protected val getHeaderAnimationStateUseCase: GetHeaderAnimationStateUseCase,
    protected val menuItemSelectedTrackingEvent: MenuItemSelectedTrackingEvent,
    protected val itemAddedToBasketTrackingEvent: ItemAddedToBasketTrackingEvent,
    protected val storeSelectedTrackingEvent: StoreSelectedTrackingEvent,
    private val checkoutSelectedTrackingEvent: CheckoutSelectedTrackingEvent,
    private val getRestaurantDetailUseCase: GetRestaurantDetailUseCase,
    private val getLocalMenuUseCase: GetLocalMenuUseCase,
    private val getIsSameVersionGuidUseCase: GetIsSameVersionGuidUseCase,
    private val getRemoteMenuUseCase: GetRemoteMenuUseCase,
    protected val basket: Basket,
    appSettings: AppSettings
) : BaseViewModel(appSettings) {

    private val _shouldDisplayCaloriesInformation = MutableLiveData<Boolean>()
    private val _onGetDeliveryAddressParametersSuccess =
        MutableLiveData<Pair<String, Int>>() // second is the DeliveryLocationId
    /**
     * Carries the tapped item and its concession store, resolved from menuZones, when the item has
     * options to choose.
     */
    protected val _onOpenDishOptionScreen =
        MutableLiveData<ie.welvitec.welvitec_android.livedata.Event<Pair<SectionItem?, ConcessionStore?>>>()
    /**
     * Holds the id of the section item that was just added as a simple dish.
     */
    protected val _onSimpleDishAdded = MutableLiveData<Long>()
    private val _onDishRemoved = MutableLiveData<Long>()
    private val _onSelectedItemError = MutableLiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>>()
    protected val _onUserOutsideDeliveryZone = MutableLiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>>()
    protected val _onRestaurantClosedError = MutableLiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>>()
    /**
     * Holds a plain Pair, not an Event: the tapped item and the concession store id, kept so the
     * view can retry the add after the user settles the basket conflict.
     */
    protected val _onBasketHasOtherRestaurantError =
        MutableLiveData<Pair<SectionItem?, String?>>()
    protected val _onMenuHeaderExpanded = MutableLiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>>()
    protected val _onMenuHeaderCollapsed = MutableLiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>>()
    /**
     * Holds the name and image url of the matching concession store, or two nulls when no store
     * matches.
     */
    private val _onPopulateConcessionStoreDetails = MutableLiveData<Pair<String?, String?>?>()
    private val _onOpenMenuZonesSelector = MutableLiveData<List<ConcessionStore>>()
    protected val _onMenuZoneUpdated = MutableLiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>>()
    private val _onSearchMenuSuccess = MutableLiveData<ie.welvitec.welvitec_android.livedata.Event<Pair<Menu, RestaurantKt>>>()

    private val _onSearchMenuFailed = MutableLiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>>()
    /**
     * Holds the restaurant name and its concession stores, emitted when the menu has stores but
     * none has been chosen yet.
     */
    private val _onOpenConcessionStoreList = MutableLiveData<ie.welvitec.welvitec_android.livedata.Event<Pair<String, List<ConcessionStore>?>>>()

    /**
     * Makes the store-selected event fire at most once per ViewModel instance in
     * onMenuSearchSuccess.
     */
    protected var isStoreSelectedTracked = false
    val shouldDisplayCaloriesInformation: LiveData<Boolean> = _shouldDisplayCaloriesInformation
    val onGetDeliveryAddressParametersSuccess: LiveData<Pair<String, Int>> =
        _onGetDeliveryAddressParametersSuccess
    val onOpenDishOptionScreen: LiveData<ie.welvitec.welvitec_android.livedata.Event<Pair<SectionItem?, ConcessionStore?>>> =
        _onOpenDishOptionScreen
    val onSimpleDishAdded: LiveData<Long> = _onSimpleDishAdded
    val onDishRemoved: LiveData<Long> = _onDishRemoved
    val onSelectedItemError: LiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>> = _onSelectedItemError
    val onUserOutsideDeliveryZone: LiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>> =
        _onUserOutsideDeliveryZone
    val onRestaurantClosedError: LiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>> =
        _onRestaurantClosedError
    val onBasketHasOtherRestaurantError: LiveData<Pair<SectionItem?, String?>> =
        _onBasketHasOtherRestaurantError
    val onMenuHeaderExpanded: LiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>> = _onMenuHeaderExpanded
    val onMenuHeaderCollapsed: LiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>> = _onMenuHeaderCollapsed
    val onPopulateConcessionStoreDetails: LiveData<Pair<String?, String?>?> =
        _onPopulateConcessionStoreDetails
    val onOpenMenuZoneSelector: LiveData<List<ConcessionStore>> = _onOpenMenuZonesSelector
    val onMenuZoneUpdated: LiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>> = _onMenuZoneUpdated
    val onSearchMenuSuccess: LiveData<ie.welvitec.welvitec_android.livedata.Event<Pair<Menu, RestaurantKt>>> =
        _onSearchMenuSuccess

    /**
     * Public view of _onOpenConcessionStoreList under a getter-style name.
     */
    val getOnOpenConcessionStore: LiveData<Event<Pair<String, List<ConcessionStore>?>>> =
        _onOpenConcessionStoreList
    val onSearchMenuFailed: LiveData<ie.welvitec.welvitec_android.livedata.Event<Unit>> = _onSearchMenuFailed


    /**
     * updateConcessionStores replaces the whole contents of this list. The zone selector receives
     * this same list instance, not a copy.
     */
    val menuZones: MutableList<ConcessionStore> = mutableListOf()

    /**
     * Stays 0 until getDeliveryAddressParameters stores the id from the use case, and is passed on
     * to the restaurant detail lookup.
     */
    var deliveryLocationId: Int = 0

    /**
     * Once set, for example by onMenuZoneChanged, a non-empty id makes searchMenu emit the menu
     * directly. It also wins over the id argument of updateConcessionStores.
     */
    var concessionStoreId: String? = null

    var isDelivery = false

    /**
     * Passed to the restaurant detail lookup. It also supplies hasConcessionStore for the header
     * animation, which is null while this is unset.
     */
    var restaurantSummary: RestaurantSummary? = null

    var latitude: Double = 0.0

    var longitude: Double = 0.0

    /**
     * Assigned only inside searchMenu. Reading it earlier throws
     * UninitializedPropertyAccessException, and onDishClicked, addSimpleDish and
     * onMenuSearchSuccess all read it.
     */
    lateinit var currentRestaurantKt: RestaurantKt

    fun checkShouldDisplayCaloriesInformation() {
        // Sets the value synchronously, so like every LiveData value setter it must run on the
        // main thread.
        _shouldDisplayCaloriesInformation.value = shouldDisplayCaloriesInformationUseCase.invoke()
    }

    fun getDeliveryAddressParameters(address: DeliveryAddressDto) {
        viewModelScope.launch {
            val result = getDeliveryAddressParametersUseCase.invoke(address)
            // The id is stored before the pair is emitted, so an observer that reacts by calling
            // searchMenu already sees the new deliveryLocationId.
            deliveryLocationId = result.second
            _onGetDeliveryAddressParametersSuccess.value = result
        }
    }

    /**
     * Performs analytics when dish is selected, check if dish has any extras and then
     * either adds it as a simple dish or opens the dish option screen
     */
    private fun addDish(sectionItem: SectionItem?, concessionStoreId: String?) {
        // Execute menuItemSelectedTrackingEvent
        sectionItem?.let { menuItemSelectedTrackingEvent.invoke(it) }

        // Null means the item or its itemOptions is null. Comparing with true sends that case to
        // the option screen, not to the simple add.
        val isDishWithoutExtras = isDishWithoutExtras(sectionItem)
        if (isDishWithoutExtras == true) {
            addSimpleDish(sectionItem, concessionStoreId)
        } else {

            // Resolves the store by id from menuZones, so updateConcessionStores must have run for
            // a match.
            val concessionStore = getConcessionStoreUseCase.invoke(menuZones, concessionStoreId)
            // Open the dish option screen
            _onOpenDishOptionScreen.value =
                Pair(sectionItem, concessionStore).toEvent()
        }
    }

    /**
     * Handle the state of the vertical offset and apply animations
     * @param verticalOffset : the current vertical offset for animation
     * @param appbarScrollRange : the range we allow user to scroll up
     */
    fun listenForOffset(
        verticalOffset: Int,
        appbarScrollRange: Int
    ) {
        // The use case decides the state from the offset, the scroll range and whether the
        // restaurant has a concession store. Only the expanded and collapsed states emit; any
        // other state does nothing.
        when (getHeaderAnimationStateUseCase.invoke(
            verticalOffset,
            appbarScrollRange,
            restaurantSummary?.hasConcessionStore
        )) {
            AnimationState.ANIMATE_EXPANDED_STATE -> {
                _onMenuHeaderExpanded.value = Unit.toEvent()
            }

            AnimationState.ANIMATE_COLLAPSED_STATE -> {
                _onMenuHeaderCollapsed.value = Unit.toEvent()
            }

            else -> {
            }
        }
    }

    // Track event when checkout button is clicked
    fun onCheckoutClicked() {
        // Reports the basket's total product price and the number of entries in its products list.
        checkoutSelectedTrackingEvent.invoke(basket.totalProductsPrice, basket.products.size)
    }

    /**
     * Example: an empty itemOptions list gives true and a simple add, one option gives false, and
     * null itemOptions gives null.
     */
    private fun isDishWithoutExtras(sectionItem: SectionItem?) = sectionItem?.itemOptions?.isEmpty()

    /**
     * Adds a product (SectionItem) to Basket with null itemOptions and other optional properties,
     * reusing the basket entry of the same product when there is one,
     * then invokes [Basket.addProduct] with product and currentRestaurantKt.
     * After [Basket.addProduct] completes, the view is updated with [_onSimpleDishAdded]
     * event with id of product (SectionItem) and [trackAddItemToBasketUseCase] is called
     *
     * @param sectionItem The product to be added
     * @param concessionStoreId The concession Store Id selected
     */
    fun addSimpleDish(
        sectionItem: SectionItem?,
        concessionStoreId: String?
    ) {
        // The store is looked up before the null check on the item, so a null item still triggers
        // the lookup.
        val concessionStore = getConcessionStoreUseCase.invoke(menuZones, concessionStoreId)
        sectionItem?.let {
            var selectedSectionItem =
                SelectedSectionItem(it, canRemoveFromBasket = false, isSimplifyToFree = false, concessionStore = concessionStore)

            // If the basket already holds an entry with the same id, that existing entry is passed
            // to addProduct in place of the new one. When several entries match, the last one
            // wins.
            for (p in basket.products) {
                if (sectionItem.id == p.sectionItem.id) {
                    selectedSectionItem = p
                }
            }
            // Associates the product with currentRestaurantKt, which has to be initialized by a
            // finished searchMenu.
            basket.addProduct(selectedSectionItem, currentRestaurantKt)

            itemAddedToBasketTrackingEvent.invoke("Menu Screen", selectedSectionItem)

            // Both branches of the loop give an entry whose id equals the tapped item's id, so the
            // view receives that item's id.
            _onSimpleDishAdded.value = selectedSectionItem.sectionItem.id

            trackAddItemToBasketUseCase.invoke(it.name)
        }
    }

    /**
     * Removes a product (SectionItem) from the basket by invoking
     * [Basket.removeProduct] with product (SectionItem).
     * After [Basket.removeProduct] completes, [trackRemoveItemFromBasketUseCase] is called
     * when the basket still has a restaurant,
     * then view is updated with [_onDishRemoved] event with id of product (SectionItem)
     *
     * @param sectionItem The product to be removed
     */
    fun onRemoveDishClicked(sectionItem: SectionItem?) {
        sectionItem?.let {
            // The restaurant check comes after removeProduct, so the basket's state after removal
            // decides whether the removal is tracked.
            basket.removeProduct(it)

            if (basket.restaurant != null) {
                trackRemoveItemFromBasketUseCase.invoke(it.name)
            }

            _onDishRemoved.value = it.id
        }
    }

    /**
     * Runs the guards in a fixed order: null item, outside delivery zone, closed without pre-order
     * times, basket from another restaurant. Each guard emits its own error and returns true, and
     * the first failure stops the tap before addDish.
     */
    fun onDishClicked(
        sectionItem: SectionItem?,
        concessionStoreId: String?
    ) {
        if (handleIfNullSectionItemAndRestaurant(sectionItem)) return
        if (handleOutsideDeliveryZone()) return
        // False when preorderOptions or preOrderTimes is null, or when the list is empty.
        val hasPreOrderTimes = currentRestaurantKt.preorderOptions?.preOrderTimes?.isNotEmpty() == true
        if (handleClosedRestaurantWithNoPreorderTimes(hasPreOrderTimes)) return
        if (handleDifferentRestaurants(sectionItem, concessionStoreId)) return
        addDish(sectionItem, concessionStoreId)
    }

    /**
     * Inside with, this is the Boolean result: the error event is emitted only when it is true,
     * and the same value is returned to the caller.
     */
    private fun handleIfNullSectionItemAndRestaurant(sectionItem: SectionItem?): Boolean =
        with(sectionItem == null) {
            if (this) {
                _onSelectedItemError.value = Unit.toEvent()
            }
            return@with this
        }


    private fun handleOutsideDeliveryZone(): Boolean =
        with(isUserOutsideDeliveryZone()) {
            if (this) {
                _onUserOutsideDeliveryZone.value = Unit.toEvent()
            }
            return@with this
        }

    private fun isUserOutsideDeliveryZone() = currentRestaurantKt.isUserOutsideDeliveryZone

    fun onChangeMenuZoneTapped() {
        // Opens the selector with the zones loaded by updateConcessionStores.
        _onOpenMenuZonesSelector.value = menuZones
    }

    open fun onMenuZoneChanged(concessionStoreId: String) {
        this.concessionStoreId = concessionStoreId
        _onMenuZoneUpdated.value = Unit.toEvent()
        // With a non-empty id now stored, the fresh search emits onSearchMenuSuccess instead of
        // asking for a store again.
        searchMenu("")
    }

    private fun handleClosedRestaurantWithNoPreorderTimes(hasPreorderTimes: Boolean): Boolean =
        with(isRestaurantClosedWithNoPreOrderTimes(currentRestaurantKt.isOpen, hasPreorderTimes)) {
            if (this) {
                _onRestaurantClosedError.value = Unit.toEvent()
            }
            return@with this
        }

    private fun isRestaurantClosedWithNoPreOrderTimes(
        isRestaurantOpen: Boolean,
        hasPreorderTimes: Boolean
    ): Boolean = !isRestaurantOpen && !hasPreorderTimes

    private fun handleDifferentRestaurants(
        sectionItem: SectionItem?,
        concessionStoreId: String?
    ): Boolean {
        val basketRestaurantVirtualId: Long? = basket.restaurantKt?.virtualRestaurantId
        val basketRestaurantPhysicalId: Long? = basket.restaurantKt?.physicalRestaurantId

        // An empty basket never conflicts. Example: basket ids (virtual 10, physical 3) against
        // current ids (10, 4) differ on physical, so the dialog is requested when the basket has
        // products.
        val shouldOpenAlertDialog =
            basket.products.isNotEmpty() && isNotTheSameRestaurant(
                basketRestaurantVirtualId,
                basketRestaurantPhysicalId
            )

        if (shouldOpenAlertDialog) {
            _onBasketHasOtherRestaurantError.value =
                Pair(sectionItem, concessionStoreId)
        }

        return shouldOpenAlertDialog
    }

    private fun isNotTheSameRestaurant(
        basketRestaurantVirtualId: Long?,
        basketRestaurantPhysicalId: Long?
    ): Boolean = !((currentRestaurantKt.virtualRestaurantId == basketRestaurantVirtualId) && (currentRestaurantKt.physicalRestaurantId == basketRestaurantPhysicalId))

    fun updateConcessionStores(
        concessionStores: List<ConcessionStore>?,
        concessionStoreId: String?
    ) {
        val concessionStore =
            concessionStores?.firstOrNull { it.id == (this.concessionStoreId ?: concessionStoreId) }
        _onPopulateConcessionStoreDetails.value = Pair(concessionStore?.name, concessionStore?.imageUrl)
        // With a null store list the zones are cleared and left empty.
        menuZones.clear()
        concessionStores?.let { menuZones.addAll(it) }
    }

    fun onMenuSearchSuccess(screenOpenedMenu: String) {
        // Only the delivery address form origin triggers tracking; any other value is ignored.
        when (screenOpenedMenu) {
            "delivery_address_form" -> {
                if (!isStoreSelectedTracked) {
                    val isInsideDeliveryZone = !currentRestaurantKt.isUserOutsideDeliveryZone
                    // mobilePaymentsEnabled is fixed at 1. The order type is derived from the
                    // negated isDelivery flag, so a non-delivery restaurant reports "Collection".
                    storeSelectedTrackingEvent.invoke(
                        restaurantName = currentRestaurantKt.name,
                        mobilePaymentsEnabled = 1,
                        concessionEnabled = currentRestaurantKt
                            .hasConcessionStore,
                        isInsideDeliveryZone = isInsideDeliveryZone,
                        orderType = getOrderType(currentRestaurantKt.isDelivery.not())
                    )
                    isStoreSelectedTracked = true
                }
            }
        }
    }

    // Clears the basket when it holds items from the same physical restaurant
    // but they belong to a different menu than the restaurant's current one
    fun clearBasketOnBrandNewMenuIfNeeded(restaurant: RestaurantKt) {
        // Runs only for a non-empty basket from the same physical restaurant; baskets from other
        // restaurants are handled by handleDifferentRestaurants.
        if (basket.hasItems() && restaurant.physicalRestaurantId == basket.restaurantKt?.physicalRestaurantId) {
            val isSameMenu = basket.isTheSameMenuV2(restaurant.menuId.toLong())
            if (!isSameMenu) {
                basket.clearBasket()
            }
        }
    }

    /**
     * Fetches the restaurant, uses the local menu when its version guid still matches, otherwise
     * downloads and re-reads it, then filters the menu and decides whether to show the menu or the
     * store picker.
     */
    fun searchMenu(query: String) {
        viewModelScope.launch {
            try {
                val restaurant = getRestaurantDetailUseCase.invoke(
                    restaurantSummary, isDelivery, latitude, longitude, deliveryLocationId
                )
                // Assigned before the menu loads, so even when a later step fails,
                // currentRestaurantKt already holds the new restaurant.
                currentRestaurantKt = restaurant
                var menu: Menu? = null

                val isSameVersionGuid = getIsSameVersionGuidUseCase.invoke(
                    restaurant.versionGuid,
                    restaurant.menuId
                )
                // A cached menu is read only when the version guid check passes.
                if (isSameVersionGuid) {
                    menu =
                        getLocalMenuUseCase.invoke(restaurant.menuId, query, concessionStoreId)
                }
                // This branch also covers a matching guid whose local read returned null.
                if (menu == null) {
                    // Fetch the remote menu, then read it back from local storage
                    getRemoteMenuUseCase.invoke(restaurant.menuUrl)
                    // The second local read may still return null, and that value goes straight
                    // into the filter.
                    menu = getLocalMenuUseCase.invoke(restaurant.menuId, query, concessionStoreId)
                }
                val filteredMenu =
                    MenuUtils.filterMenuWithoutObservables(menu)

                val concessionStores = filteredMenu.concessionStores
                // Shows the menu when a store is already chosen, when the menu has no stores, or
                // when the restaurant has no concession. Example: no chosen id, three stores and
                // hasConcessionStore true lead to the store list event.
                if (!concessionStoreId.isNullOrEmpty() || concessionStores.isNullOrEmpty() || concessionStores.isEmpty() || !restaurant.hasConcessionStore) {
                    _onSearchMenuSuccess.value =
                        Pair(filteredMenu, restaurant).toEvent()
                } else {
                    _onOpenConcessionStoreList.value =
                        Pair(restaurant.name, concessionStores).toEvent()
                }

            } catch (e: Exception) {
                // Any exception from the detail lookup, the guid check, the menu fetch or the
                // filtering ends here: it is logged and reported as a failed search.
                Timber.w(e, "It was not able to load menu")
                _onSearchMenuFailed.value = Unit.toEvent()
            }
        }
    }

    /**
     * Maps the pickup flag to the label sent with tracking events.
     */
    protected fun getOrderType(isPickupType: Boolean): String {
        val type = if (isPickupType) "Collection" else "Delivery"
        return type
    }
}
