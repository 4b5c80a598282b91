/*
 * Drives the legacy menu screen on top of the shared MenuViewModel. It turns app-bar scroll
 * offsets into header expand or collapse events. It checks a tapped dish against the delivery
 * zone, the opening hours and the basket's restaurant before adding it or opening its options. It
 * also reports store selection once. Results leave through LiveData fields inherited from the base
 * class, so the fragment reacts by observing them.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetDeliveryAddressParametersUseCase
import ie.welvitec.welvitec_android.features.basket.domain.analytics.ItemAddedToBasketTrackingEvent
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem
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
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetRestaurantDetailUseCase
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.misc.RestaurantInfo
import ie.welvitec.welvitec_android.misc.RestaurantInfoUtils
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket

/**
 * [MenuViewModel] for the legacy menu screen, which works on the greenDAO [Restaurant] ([RestaurantInfo])
 * and reloads the menu through its presenter.
 */
class DeprecatedMenuViewModel(
    shouldDisplayCaloriesInformationUseCase: ShouldDisplayCaloriesInformationUseCase,
    getDeliveryAddressParametersUseCase: GetDeliveryAddressParametersUseCase,
    trackAddItemToBasketUseCase: TrackAddItemToBasketUseCase,
    trackRemoveItemFromBasketUseCase: TrackRemoveItemFromBasketUseCase,
    getConcessionStoreUseCase: GetConcessionStoreUseCase,
    getHeaderAnimationStateUseCase: GetHeaderAnimationStateUseCase,
    menuItemSelectedTrackingEvent: MenuItemSelectedTrackingEvent,
    itemAddedToBasketTrackingEvent: ItemAddedToBasketTrackingEvent,
    storeSelectedTrackingEvent: StoreSelectedTrackingEvent,
    checkoutSelectedTrackingEvent: CheckoutSelectedTrackingEvent,
    getRestaurantDetailUseCase: GetRestaurantDetailUseCase,
    getLocalMenuUseCase: GetLocalMenuUseCase,
    getIsSameVersionGuidUseCase: GetIsSameVersionGuidUseCase,
    getRemoteMenuUseCase: GetRemoteMenuUseCase,
    basket: Basket,
    appSettings: AppSettings
) : MenuViewModel(
    shouldDisplayCaloriesInformationUseCase, getDeliveryAddressParametersUseCase, trackAddItemToBasketUseCase,
    trackRemoveItemFromBasketUseCase, getConcessionStoreUseCase, getHeaderAnimationStateUseCase,
    menuItemSelectedTrackingEvent, itemAddedToBasketTrackingEvent, storeSelectedTrackingEvent,
    checkoutSelectedTrackingEvent, getRestaurantDetailUseCase, getLocalMenuUseCase, getIsSameVersionGuidUseCase,
    getRemoteMenuUseCase, basket, appSettings
) {

    /**
     * The use case picks an animation state from the offset, the scroll range and whether the
     * restaurant has a concession store. A null restaurant passes null for that flag. Only the two
     * ANIMATE states emit an event, and any other state does nothing.
     */
    fun listenForOffset(verticalOffset: Int, appbarScrollRange: Int, restaurant: Restaurant?) {
        when (getHeaderAnimationStateUseCase(verticalOffset, appbarScrollRange, restaurant?.hasConcessionStore)) {
            AnimationState.ANIMATE_EXPANDED_STATE -> _onMenuHeaderExpanded.value = Unit.toEvent()
            AnimationState.ANIMATE_COLLAPSED_STATE -> _onMenuHeaderCollapsed.value = Unit.toEvent()
            else -> {}
        }
    }

    /**
     * Guards run in order, and the first failing one emits its event and stops. A missing
     * restaurant or item does nothing at all. The zone check comes before the hours check, and the
     * hours check comes before the basket check.
     */
    fun onDishClicked(sectionItem: SectionItem?, restaurantInfo: RestaurantInfo, concessionStoreId: String?) {
        val restaurant = restaurantInfo.restaurant ?: return
        if (sectionItem == null) return
        // == true makes a null flag count as inside the zone.
        if (restaurant.userOutsideDeliveryZone == true) {
            _onUserOutsideDeliveryZone.value = Unit.toEvent()
            return
        }
        // A closed restaurant still accepts dishes when it has at least one preorder time; null
        // details or a null list count as none. For example, open = false with two preorder times
        // continues, while open = null with no times gives the closed error.
        val hasPreOrderTimes = restaurantInfo.restaurantDetails?.timesForPreorderIfConsist?.isNotEmpty() == true
        if (restaurant.open != true && !hasPreOrderTimes) {
            _onRestaurantClosedError.value = Unit.toEvent()
            return
        }
        val inBasket = basket.restaurant
        // Only a non-empty basket can conflict, and it does when either the virtual or the
        // physical restaurant id differs. For example, a basket from virtual 7 / physical 3 and a
        // restaurant virtual 7 / physical 4 gives the error. A null basket restaurant differs from
        // any non-null id.
        if (basket.products.isNotEmpty() && (inBasket?.virtualRestaurantId != restaurant.virtualRestaurantId ||
                    inBasket?.physicalRestaurantId != restaurant.physicalRestaurantId)) {
            // The dish and the concession store id travel with the error, so the observer gets
            // what was tapped.
            _onBasketHasOtherRestaurantError.value = Pair(sectionItem, concessionStoreId)
            return
        }
        // Selection is tracked only after every guard has passed, and before the dish is added or
        // its options are opened.
        menuItemSelectedTrackingEvent(sectionItem)
        // A dish with no options goes straight into the basket; otherwise the option screen opens
        // with the concession store resolved from the current menu zones.
        if (sectionItem.itemOptions.isEmpty()) {
            addSimpleDish(sectionItem, restaurantInfo, concessionStoreId)
        } else {
            _onOpenDishOptionScreen.value =
                Pair(sectionItem, getConcessionStoreUseCase(menuZones, concessionStoreId)).toEvent()
        }
    }

    /**
     * Called directly, this skips the zone, hours and basket checks of onDishClicked. It reuses
     * the last basket entry with the same section item id, so a dish already in the basket hands
     * that existing entry to addProduct. Otherwise it builds a new entry that cannot be removed
     * from the basket, is not simplified to free, and carries the resolved concession store.
     */
    fun addSimpleDish(sectionItem: SectionItem?, restaurantInfo: RestaurantInfo, concessionStoreId: String?) {
        sectionItem ?: return
        val selectedSectionItem = basket.products.lastOrNull { it.sectionItem.id == sectionItem.id }
            ?: SelectedSectionItem(sectionItem, canRemoveFromBasket = false, isSimplifyToFree = false,
                concessionStore = getConcessionStoreUseCase(menuZones, concessionStoreId))
        basket.addProduct(selectedSectionItem, Restaurant.from(restaurantInfo.restaurant))
        // Two trackers fire for each add: the event with the screen label and entry here, and the
        // analytics wrapper with the item name after the list is told.
        itemAddedToBasketTrackingEvent("Menu Screen", selectedSectionItem)
        // Observers receive the added item's id, not the item.
        _onSimpleDishAdded.value = sectionItem.id
        trackAddItemToBasketUseCase(sectionItem.name)
    }

    fun onMenuSearchSuccess(screenOpenedMenu: String, restaurant: Restaurant?) {
        // Store selection is tracked at most once per ViewModel. It is tracked only when the menu
        // was opened from the delivery address form and a restaurant is known.
        if (screenOpenedMenu != "delivery_address_form" || isStoreSelectedTracked || restaurant == null) return
        storeSelectedTrackingEvent(
            restaurantName = restaurant.name,
            mobilePaymentsEnabled = 1,
            concessionEnabled = restaurant.hasConcessionStore,
            isInsideDeliveryZone = restaurant.userOutsideDeliveryZone != true,
            orderType = getOrderType(!RestaurantInfoUtils.isDelivery(restaurant))
        )
        // Setting the flag after tracking makes later successful searches skip it.
        isStoreSelectedTracked = true
    }

    // The legacy screen reloads the menu through SearchMenuPresenter.concessionStoreChanged
    override fun onMenuZoneChanged(concessionStoreId: String) {
        // The id is stored before the event is emitted, so an observer that reads
        // concessionStoreId sees the new zone.
        this.concessionStoreId = concessionStoreId
        _onMenuZoneUpdated.value = Unit.toEvent()
    }
}
