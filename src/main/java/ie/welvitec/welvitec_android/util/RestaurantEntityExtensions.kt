/*
 * Converts the stored restaurant entities of the collection and delivery lists into the Restaurant
 * and RestaurantDetails models. Both public toRestaurant extensions feed one private builder and
 * differ only in the pickup flag they pass: true for collection, false for delivery. The builder
 * fills Restaurant from the list fields and from the optional details entity. It then converts and
 * attaches those details with toRestaurantDetails, which copies the details fields one to one.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.model.data_base.RestaurantCollectionEntity
import ie.welvitec.welvitec_android.model.data_base.RestaurantDeliveryEntity
import ie.welvitec.welvitec_android.model.data_base.RestaurantDetailsEntity

/** A stored collection restaurant as the legacy screens use it; open and currency come from its details. */
fun RestaurantCollectionEntity.toRestaurant(): Restaurant =
    toRestaurant(virtualRestaurantId, physicalRestaurantId, restaurantName, distance, versionGuid, menuId,
        hasMenuZones, details, true)

/** A stored delivery restaurant as the legacy screens use it; open and currency come from its details. */
fun RestaurantDeliveryEntity.toRestaurant(): Restaurant =
    toRestaurant(virtualRestaurantId, physicalRestaurantId, restaurantName, distance, versionGuid, menuId,
        hasMenuZones, details, false)

/**
 * The physical restaurant id is passed in both the first and the third position, with the virtual
 * id between them. With no details entity, open becomes false while the outside-zone flag, the
 * currency and the menu URL stay null.
 */
private fun toRestaurant(
    virtualRestaurantId: Long,
    physicalRestaurantId: Long,
    name: String,
    distance: Double,
    versionGuid: String,
    menuId: String,
    hasMenuZones: Boolean,
    details: RestaurantDetailsEntity?,
    isPickupType: Boolean
): Restaurant = Restaurant(
    physicalRestaurantId,
    virtualRestaurantId,
    physicalRestaurantId,
    name,
    distance,
    details?.isOpen ?: false,
    details?.userOutsideDeliveryZone,
    details?.isoCurrency,
    null,
    null,
    versionGuid,
    menuId,
    details?.menuUrl,
    hasMenuZones
).apply {
    // details may be null, so the nullable-receiver extension is used here; a restaurant without
    // details gets null details.
    this.details = details.toRestaurantDetails()
    // Set after construction because the constructor call above takes no pickup flag; true marks a
    // collection restaurant.
    this.isPickupType = isPickupType
}

fun RestaurantDetailsEntity?.toRestaurantDetails(): RestaurantDetails? {
    // A null entity maps to null, not to an empty details object.
    val entity = this ?: return null
    return RestaurantDetails().apply {
        virtualRestaurantId = entity.virtualRestaurantId
        physicalRestaurantId = entity.physicalRestaurantId
        name = entity.name
        minOrder = entity.minOrder
        deliveryFee = entity.deliveryFee
        phoneNumber = entity.phoneNumber
        displayPhoneNumber = entity.displayPhoneNumber
        // The entity's isOpen becomes open here, the same value toRestaurant uses for the
        // restaurant's own open flag.
        open = entity.isOpen
        openTimeHour = entity.openTimeHour
        openTimeMinute = entity.openTimeMinute
        openTimeMessage = entity.openTimeMessage
        acceptCardOrders = entity.acceptCardOrders
        acceptCashOrders = entity.acceptCashOrders
        menuMessage = entity.menuMessage
        pppImageUrl = entity.pppImageUrl
        chefNote = entity.chefNote
        allowChefNotes = entity.allowChefNotes
        allowVouchers = entity.allowVouchers
        deliveryType = entity.deliveryType
        fixedVat = entity.fixedVat
        percentVat = entity.percentVat
        fixedVatCash = entity.fixedVatCash
        percentVatCash = entity.percentVatCash
        secondsUntilRestaurantOpens = entity.secondsUntilRestaurantOpens
        secondsUntilRestaurantCloses = entity.secondsUntilRestaurantCloses
        preorderTimes = entity.preorderTimes
        preorderTimesRequireExplicitSelect = entity.preorderTimesRequireExplicitSelect
        latitude = entity.latitude
        longitude = entity.longitude
        physicalAddress = entity.physicalAddress
        displayTax = entity.displayTax
        taxType = entity.taxType
        deliveryFeeTaxAmount = entity.deliveryFeeTaxAmount
        tipTaxRate = entity.tipTaxRate
        locationServiceFixedFeeCard = entity.locationServiceFixedFeeCard
        locationServicePercentFeeCard = entity.locationServicePercentFeeCard
        locationServiceFixedFeeCash = entity.locationServiceFixedFeeCash
        locationServicePercentFeeCash = entity.locationServicePercentFeeCash
        timeZoneInfoId = entity.timeZoneInfoId
        pickupLocationTypes = entity.pickupLocationTypes
        allowPreOrdersAndTableService = entity.allowPreOrdersAndTableService
    }
}
