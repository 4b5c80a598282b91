/*
 * Builds a RestaurantDetails model from a delivery restaurant DTO, copying each field onto a new
 * instance, often under a different name. Two values are derived rather than copied. A private
 * helper uses Gson to turn the pre-order times into a JSON string. The explicit-select flag falls
 * back to false when there are no pre-order options.
 */
package ie.welvitec.welvitec_android.data.mappers.restaurant

import com.google.gson.Gson

import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PreOrderOptionsDTO
import ie.welvitec.welvitec_android.data.mappers.Mapper

class DeprecatedDeliveryRestaurantDetailsMapper : Mapper<DeliveryRestaurantDetailsDTO, RestaurantDetails> {
    override fun map(input: DeliveryRestaurantDetailsDTO) = RestaurantDetails().apply {
        minOrder = input.minimumOrder
        name = input.restaurantName
        openTimeHour = input.openingHour
        open = input.isOpen
        acceptCardOrders = input.acceptCardPayments
        acceptCashOrders = input.acceptCashPayments
        chefNote = input.chefNote
        allowChefNotes = input.areChefNotesAllowed
        allowVouchers = input.areVouchersAllowed
        deliveryType = input.deliveryType
        displayPhoneNumber = input.displayPhoneNumber
        menuMessage = input.messageForMenu
        openTimeMessage = input.openTimeMessage
        openTimeMinute = input.openingMinute
        openTimeHour = input.openingHour
        phoneNumber = input.phoneNumber
        physicalRestaurantId = input.physicalRestaurantId
        pppImageUrl = input.imageUrl
        virtualRestaurantId = input.virtualRestaurantId
        deliveryFee = input.deliveryFee
        // The fixed customer fee for card payments goes into fixedVat, and the cash fees go into
        // fixedVatCash and percentVatCash below.
        fixedVat = input.cardPaymentFixedCustomerFee
        secondsUntilRestaurantCloses = input.timeUntilRestaurantClosesInSeconds
        secondsUntilRestaurantOpens = input.timeUntilRestaurantOpensInSeconds
        // Stored as JSON text, or null when there are no pre-order options or no times.
        preorderTimes = preOrderTimesToStringJson(input.preOrderOptions)
        fixedVatCash = input.cashPaymentCustomerFeeFixed
        percentVatCash = input.cashPaymentCustomerFeePercentage
        // A missing preOrderOptions object gives false instead of null.
        preorderTimesRequireExplicitSelect = input.preOrderOptions?.isPreOrderTimesDisplayRequired ?: false
        latitude = input.latitude
        longitude = input.longitude
        displayTax = input.shouldDisplayTax
        taxType = input.taxType
        // The DTO's tax rate is copied into deliveryFeeTaxAmount as it is, with no calculation
        // against the delivery fee.
        deliveryFeeTaxAmount = input.deliveryFeeTaxRate
        tipTaxRate = input.tipTaxRate
        locationServiceFixedFeeCard = input.locationBasedCardPaymentCustomerFeeFixed
        locationServicePercentFeeCard = input.locationBasedCardPaymentCustomerFeePercentage
        locationServiceFixedFeeCash = input.locationBasedCashPaymentCustomerFeeFixed
        locationServicePercentFeeCash = input.locationBasedCashPaymentCustomerFeePercentage
        timeZoneInfoId = input.timeZoneInfoId
    }

    /**
     * Returns null when either the options or their preOrderTimes are null; otherwise a new Gson
     * instance turns the times into a JSON string.
     */
    private fun preOrderTimesToStringJson(preOrderOptions: PreOrderOptionsDTO?): String? {
        return preOrderOptions?.preOrderTimes?.let {
            Gson().toJson(it)
        }
    }
}
