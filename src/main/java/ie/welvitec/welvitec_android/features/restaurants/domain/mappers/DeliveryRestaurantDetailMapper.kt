/*
 * Turns one delivery restaurant details DTO, plus a distance supplied by the caller, into the
 * domain RestaurantKt. map copies each DTO field into a local and passes it on. Two parts need
 * nested conversions: the pre-order options go through mapPreorderOptions and then
 * mapPreorderTimes, and the tips config goes through the populateRestaurantTipsConfig extension.
 * Fields that only apply to other order modes are fixed to false or null, and isDelivery is always
 * true. No state is kept between calls.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.mappers

import ie.welvitec.welvitec_android.dao.model.RestaurantTipItem
import ie.welvitec.welvitec_android.dao.model.RestaurantTipsConfig
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PreOrderOptionsDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.TimesForReorderDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.TipItemDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.TipsConfigDTO
import ie.welvitec.welvitec_android.features.restaurants.domain.model.PreOrderOptions
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.features.restaurants.domain.model.TimesForPreorder

import java.util.ArrayList

/**
 * Has no fields, so the result of map depends only on its two arguments.
 */
class DeliveryRestaurantDetailMapper {
    /**
     * distance is not read from the DTO; the caller's value is stored in RestaurantKt unchanged.
     */
    fun map(
        restaurantDetail: DeliveryRestaurantDetailsDTO,
        distance: Double,
    ): RestaurantKt {

        val name = restaurantDetail.restaurantName
        val virtualRestaurantId = restaurantDetail.virtualRestaurantId
        val physicalRestaurantId = restaurantDetail.physicalRestaurantId

        val versionGuid = restaurantDetail.versionGuid
        val menuId = restaurantDetail.menuId
        val hasConcessionStore = restaurantDetail.hasConcessionStore

        val isOpen = restaurantDetail.isOpen
        val userOutsideDeliveryZone = restaurantDetail.isUserOutsideDeliveryZone
        val acceptPreorderEnabled = restaurantDetail.isAcceptPreorderEnabled
        val chefNote = restaurantDetail.chefNote

        val imageUrl = restaurantDetail.imageUrl

        val menuUrl = restaurantDetail.menuUrl
        // A null menu message becomes an empty string, so menuMessage is never null.
        val messageForMenu = restaurantDetail.messageForMenu ?: ""

        val isoCurrency = restaurantDetail.isoCurrency
        val address = restaurantDetail.physicalRestaurantAddress
        val displayPhoneNumber = restaurantDetail.displayPhoneNumber

        val minimumOrder = restaurantDetail.minimumOrder
        val deliveryFee = restaurantDetail.deliveryFee

        val latitude = restaurantDetail.latitude
        val longitude = restaurantDetail.longitude

        // Gives null when the DTO has no pre-order options.
        val preOrderOptions = mapPreorderOptions(restaurantDetail.preOrderOptions)
        val openingHour = restaurantDetail.openingHour
        val openingMinute = restaurantDetail.openingMinute
        val ianaTimeZone = restaurantDetail.ianaTimeZone

        // Read straight from the DTO rather than from the mapped options; absent options give
        // false, so preorderTimesRequireExplicitSelect always gets a value.
        val isPreOrderTimesDisplayRequired =
            restaurantDetail.preOrderOptions?.isPreOrderTimesDisplayRequired ?: false
        val shouldDisplayTax = restaurantDetail.shouldDisplayTax

        // Passed unchanged to the parameter named deliveryFeeTaxAmount.
        val deliveryFeeTaxRate = restaurantDetail.deliveryFeeTaxRate

        // These eight fee values are passed under other parameter names: the location-based ones
        // go to the locationService fee parameters, and the card and cash customer fees go to
        // percentVat, percentVatCash, fixedVat and fixedVatCash.
        val locationBasedCardPaymentCustomerFeeFixed = restaurantDetail.locationBasedCardPaymentCustomerFeeFixed
        val locationBasedCardPaymentCustomerFeePercentage = restaurantDetail.locationBasedCardPaymentCustomerFeePercentage
        val locationBasedCashPaymentCustomerFeeFixed = restaurantDetail.locationBasedCashPaymentCustomerFeeFixed
        val locationBasedCashPaymentCustomerFeePercentage = restaurantDetail.locationBasedCashPaymentCustomerFeePercentage
        val cardPaymentCustomerFeePercentage = restaurantDetail.cardPaymentCustomerFeePercentage
        val cashPaymentCustomerFeePercentage = restaurantDetail.cashPaymentCustomerFeePercentage
        val cardPaymentFixedCustomerFee = restaurantDetail.cardPaymentFixedCustomerFee
        val cashPaymentCustomerFeeFixed = restaurantDetail.cashPaymentCustomerFeeFixed

        val customerNameRequired = restaurantDetail.isCustomerNameRequired
        // These become isAcceptCardOrdersEnabled and isAcceptCashOrdersEnabled.
        val merchantAcceptsCardPayments = restaurantDetail.acceptCardPayments
        val merchantAcceptsCashPayments = restaurantDetail.acceptCashPayments

        val stripePublicKey = restaurantDetail.stripePublicKey
        val areVouchersAllowed = restaurantDetail.areVouchersAllowed
        val bankCountryCode = restaurantDetail.bankCountryCode
        val taxType = restaurantDetail.taxType

        // Builds a new RestaurantTipsConfig from the DTO's config with the extension defined
        // below.
        val tipsConfig =
            restaurantDetail.tipsConfig.populateRestaurantTipsConfig()
        val areChefNotesAllowed = restaurantDetail.areChefNotesAllowed


        // Arguments up to the bare null are positional, so their order must follow RestaurantKt's
        // parameter order. The null fills whatever parameter comes after chefNote; reordering
        // those parameters would silently move values.
        return RestaurantKt(
                    name,
                    virtualRestaurantId,
                    physicalRestaurantId,
                    distance,
                    versionGuid,
                    menuId,
                    hasConcessionStore,
                    isDelivery = true,
                    isOpen,
                    userOutsideDeliveryZone,
                    acceptPreorderEnabled,
                    isAllowPreOrdersAndTableServiceEnabled = false,
                    imageUrl,
                    chefNote,
                    null,
                    menuUrl = menuUrl,
                    menuMessage = messageForMenu,
                    isoCurrency = isoCurrency,
                    physicalAddress = address,
                    displayPhoneNumber = displayPhoneNumber,
                    minOrder = minimumOrder,
                    deliveryFee = deliveryFee,
                    latitude = latitude,
                    longitude = longitude,
                    preorderOptions = preOrderOptions,
                    openingHour = openingHour,
                    openingMinute = openingMinute,
                    timeZoneCode = ianaTimeZone,
                    preorderTimesRequireExplicitSelect = isPreOrderTimesDisplayRequired,
                    shouldDisplayTax = shouldDisplayTax,
                    deliveryFeeTaxAmount = deliveryFeeTaxRate,
                    locationServiceFixedFeeCard = locationBasedCardPaymentCustomerFeeFixed,
                    locationServicePercentFeeCard = locationBasedCardPaymentCustomerFeePercentage,
                    locationServiceFixedFeeCash = locationBasedCashPaymentCustomerFeeFixed,
                    locationServicePercentFeeCash = locationBasedCashPaymentCustomerFeePercentage,
                    percentVat = cardPaymentCustomerFeePercentage,
                    percentVatCash = cashPaymentCustomerFeePercentage,
                    fixedVat = cardPaymentFixedCustomerFee,
                    fixedVatCash = cashPaymentCustomerFeeFixed,
                    isCustomerNameRequired = customerNameRequired,
                    isAcceptCardOrdersEnabled = merchantAcceptsCardPayments,
                    isAcceptCashOrdersEnabled = merchantAcceptsCashPayments,
                    tableServiceCategory = null,
                    pickupLocationOptions = null,
                    stripePublicKey = stripePublicKey,
                    isVouchersAllowed = areVouchersAllowed,
                    bankCountryCode = bankCountryCode,
                    taxType = taxType,
                    tipsConfig = tipsConfig,
                    isAllowChefNotesEnabled = areChefNotesAllowed
        )
    }


    /**
     * Gives null for null input. Otherwise it rebuilds the options, converting each time entry and
     * copying the display flag.
     */
    private fun mapPreorderOptions(preOrderOptionsDto: PreOrderOptionsDTO?): PreOrderOptions? =
        preOrderOptionsDto?.run {
            PreOrderOptions(
                preOrderTimes = mapPreorderTimes(preOrderTimes),
                isPreOrderTimesDisplayRequired = isPreOrderTimesDisplayRequired
            )
        }

    /**
     * Gives one TimesForPreorder per DTO entry, with the same key and value and in the same order.
     * Duplicates are kept, and an empty list yields an empty list.
     */
    private fun mapPreorderTimes(timesForPreorderListDto: List<TimesForReorderDTO>): List<TimesForPreorder> {

        val timesForPreorderList = mutableListOf<TimesForPreorder>()
        for (timesForPreorderDTO in timesForPreorderListDto){
            timesForPreorderList.add(
                TimesForPreorder(
                key = timesForPreorderDTO.key,
                value = timesForPreorderDTO.value
            )
            )
        }

        return timesForPreorderList
    }


    // Missing tip items yield an empty list rather than null
    private fun TipsConfigDTO.populateRestaurantTipsConfig(): RestaurantTipsConfig {
        // Creates a new config on each call and fills it through its mutable properties.
        return RestaurantTipsConfig().also {
            it.tipsEnabled = this.tipsEnabled
            it.allowCustomTip = this.allowCustomTip
            // Inside map, it is the TipItemDTO, which shadows the outer it that names the config
            // being filled. The mapped items keep the DTO's order and are copied into a new
            // java.util.ArrayList.
            it.items = items?.map {
                RestaurantTipItem(
                    percentage = it.percentage,
                    flatAmount = it.flatAmount,
                    isDefaultTipAmount = it.isDefaultTipAmount
                )
            }.orEmpty().toCollection(ArrayList())
        }
    }

}
