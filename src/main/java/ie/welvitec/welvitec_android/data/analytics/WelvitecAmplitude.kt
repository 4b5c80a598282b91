/*
 * Turns user actions into named analytics events with key/value properties, and writes each event
 * as one info line through Timber. Every public method fixes an event name and its property keys,
 * and passes the values through untouched. trackModifierSelected and trackModifierDeselected both
 * go through trackModifier, so they differ only in the event name. All paths end in track. The
 * class keeps no state, so the calls need no particular order.
 */
package ie.welvitec.welvitec_android.data.analytics

import timber.log.Timber

/** Product analytics events (Amplitude's SDK is not on the classpath: events go to the log). */
class WelvitecAmplitude {

    /**
     * The three String arguments are logged exactly as given, even when they are empty.
     */
    fun trackConfirmAddressButtonPressed(
        addressSubmitted: Boolean,
        validationError: String,
        editedFields: String,
        inDeliveryZone: Boolean,
        unFilledFields: String
    ) = track(
        "Confirm Address Button Pressed", "addressSubmitted" to addressSubmitted, "validationError" to validationError,
        "editedFields" to editedFields, "inDeliveryZone" to inDeliveryZone, "unFilledFields" to unFilledFields
    )

    fun trackDeliveryLocationEntered(locationEntered: Boolean, typeOfSearch: String) =
        track("Delivery Location Entered", "locationEntered" to locationEntered, "typeOfSearch" to typeOfSearch)

    fun trackOrderMethodSelected(method: String) = track("Order Method Selected", "method" to method)

    fun trackOrderStarted(isDelivery: Boolean) = track("Order Started", "isDelivery" to isDelivery)

    /**
     * mobilePaymentsEnabled is an Int rather than a Boolean, and it is logged as a number.
     */
    fun trackStoreSelected(
        restaurantName: String,
        mobilePaymentsEnabled: Int,
        concessionEnabled: Boolean,
        isInsideDeliveryZone: Boolean,
        orderType: String
    ) = track(
        "Store Selected", "restaurantName" to restaurantName, "mobilePaymentsEnabled" to mobilePaymentsEnabled,
        "concessionEnabled" to concessionEnabled, "isInsideDeliveryZone" to isInsideDeliveryZone, "orderType" to orderType
    )

    /**
     * dishName and dishPrice may be null, and they are then logged as null.
     */
    fun trackMenuItemSelected(
        hasDescription: Boolean,
        hasPhoto: Boolean,
        selectedItemWithModifiers: Boolean,
        dishName: String?,
        dishPrice: Double?,
        selectedItemID: String
    ) = track(
        "Menu Item Selected", "hasDescription" to hasDescription, "hasPhoto" to hasPhoto,
        "selectedItemWithModifiers" to selectedItemWithModifiers, "dishName" to dishName, "dishPrice" to dishPrice,
        "selectedItemID" to selectedItemID
    )

    fun trackModifierSelected(
        modifierPrice: Double,
        modifierText: String?,
        modifierId: String,
        hasSubOption: Boolean,
        hasPhoto: Boolean,
        isItemAddedToCheckout: Boolean
    ) = trackModifier("Modifier Selected", modifierPrice, modifierText, modifierId, hasSubOption, hasPhoto, isItemAddedToCheckout)

    fun trackModifierDeselected(
        modifierPrice: Double,
        modifierText: String?,
        modifierId: String,
        hasSubOption: Boolean,
        hasPhoto: Boolean,
        isItemAddedToCheckout: Boolean
    ) = trackModifier("Modifier Deselected", modifierPrice, modifierText, modifierId, hasSubOption, hasPhoto, isItemAddedToCheckout)

    fun trackCheckoutSelected(basketTotal: Double, itemCount: Int) =
        track("Checkout Selected", "basketTotal" to basketTotal, "itemCount" to itemCount)

    fun trackCancelOrderClicked(progressTimeSeconds: Int) =
        track("Cancel Order Clicked", "progressTimeSeconds" to progressTimeSeconds)

    /**
     * Shared by the select and deselect events, so both log the same six properties in the same
     * order.
     */
    private fun trackModifier(
        event: String,
        modifierPrice: Double,
        modifierText: String?,
        modifierId: String,
        hasSubOption: Boolean,
        hasPhoto: Boolean,
        isItemAddedToCheckout: Boolean
    ) = track(
        event, "modifierPrice" to modifierPrice, "modifierText" to modifierText, "modifierId" to modifierId,
        "hasSubOption" to hasSubOption, "hasPhoto" to hasPhoto, "isItemAddedToCheckout" to isItemAddedToCheckout
    )

    /**
     * properties.toMap() keeps the argument order and lets a later pair overwrite an earlier pair
     * with the same key. Example: trackCheckoutSelected(12.5, 3) logs "Checkout Selected
     * {basketTotal=12.5, itemCount=3}". Timber prints nothing unless a tree is planted.
     */
    private fun track(event: String, vararg properties: Pair<String, Any?>) {
        Timber.i("%s %s", event, properties.toMap())
    }
}
