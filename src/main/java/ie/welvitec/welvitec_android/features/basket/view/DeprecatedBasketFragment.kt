/*
 * Bridges the legacy checkout entry into the Kotlin basket screen. Before the base fragment is
 * created, the shared Basket singleton gets a RestaurantKt built from its greenDAO restaurant and
 * that restaurant's stored details. Everything after that is inherited from BasketFragment
 * unchanged.
 */
package ie.welvitec.welvitec_android.features.basket.view

import android.os.Bundle
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.dao.model.RestaurantTipsConfig
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.model.Basket

/**
 * The basket opened from the legacy menu and login flows, where the basket holds the greenDAO restaurant:
 * the checkout runs as in BasketFragment on that restaurant and its stored details.
 */
class DeprecatedBasketFragment : BasketFragment() {

    /**
     * The conversion runs only when the basket has no RestaurantKt yet and the restaurant has
     * details, so an existing one is kept. It runs before super.onCreate, so the basket already
     * holds it when BasketFragment's own onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val basket = Basket.getInstance()
        val restaurant = basket.restaurant
        val details = restaurant?.details
        if (basket.restaurantKt == null && details != null) {
            basket.restaurantKt = restaurant.toRestaurantKt(details)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Missing values fall back to empty strings, zeros or false. The name comes from the
     * restaurant, then the details, then "". isDelivery is the inverse of isPickupType, and
     * pre-orders count as accepted when timesForPreorderIfConsist is not empty. Preorder options,
     * table-service category, pickup-location options and the Stripe key are left null; the
     * customer name is not required, the bank country code is empty and the tips config is a
     * default one.
     */
    private fun Restaurant.toRestaurantKt(d: RestaurantDetails) = RestaurantKt(
        name = name ?: d.name ?: "",
        virtualRestaurantId = virtualRestaurantId ?: 0L,
        physicalRestaurantId = physicalRestaurantId ?: 0L,
        distance = distanceKm ?: 0.0,
        versionGuid = versionGuid ?: "",
        menuId = menuId ?: "",
        hasConcessionStore = hasConcessionStore,
        isDelivery = !isPickupType,
        isOpen = open == true,
        isUserOutsideDeliveryZone = userOutsideDeliveryZone == true,
        isAcceptPreorderEnabled = d.timesForPreorderIfConsist.isNotEmpty(),
        isAllowPreOrdersAndTableServiceEnabled = d.allowPreOrdersAndTableService == true,
        imageUrl = d.pppImageUrl,
        chefNote = d.chefNote,
        pickupLocationType = d.pickupLocationTypes,
        menuUrl = menuUrl ?: "",
        menuMessage = d.menuMessage ?: "",
        isoCurrency = isoCurrency ?: "",
        physicalAddress = d.physicalAddress ?: "",
        displayPhoneNumber = d.displayPhoneNumber ?: "",
        minOrder = d.minOrder ?: 0.0,
        deliveryFee = d.deliveryFee ?: 0.0,
        latitude = d.latitude ?: 0.0,
        longitude = d.longitude ?: 0.0,
        preorderOptions = null,
        openingHour = d.openTimeHour ?: 0,
        openingMinute = d.openTimeMinute ?: 0,
        timeZoneCode = d.timeZoneInfoId ?: "",
        preorderTimesRequireExplicitSelect = d.preorderTimesRequireExplicitSelect == true,
        shouldDisplayTax = d.displayTax == true,
        deliveryFeeTaxAmount = d.deliveryFeeTaxAmount ?: 0.0,
        locationServiceFixedFeeCard = d.locationServiceFixedFeeCard ?: 0.0,
        locationServicePercentFeeCard = d.locationServicePercentFeeCard ?: 0.0,
        locationServiceFixedFeeCash = d.locationServiceFixedFeeCash ?: 0.0,
        locationServicePercentFeeCash = d.locationServicePercentFeeCash ?: 0.0,
        percentVat = d.percentVat ?: 0.0,
        percentVatCash = d.percentVatCash ?: 0.0,
        fixedVat = d.fixedVat ?: 0.0,
        fixedVatCash = d.fixedVatCash ?: 0.0,
        isCustomerNameRequired = false,
        isAcceptCardOrdersEnabled = d.acceptCardOrders == true,
        isAcceptCashOrdersEnabled = d.acceptCashOrders == true,
        tableServiceCategory = null,
        pickupLocationOptions = null,
        stripePublicKey = null,
        isVouchersAllowed = d.allowVouchers == true,
        bankCountryCode = "",
        taxType = d.taxType,
        tipsConfig = RestaurantTipsConfig(),
        isAllowChefNotesEnabled = d.allowChefNotes == true
    )
}
