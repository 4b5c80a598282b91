/*
 * Turns a pickup restaurant details response into a RestaurantKt domain object, with the caller
 * supplying the distance. map copies most fields straight across and hands four nested parts to
 * private helpers. Pickup location types and options are serialised to JSON strings with Gson,
 * pre-order options and their times are rebuilt as domain models, and the tips config is rebuilt
 * as a RestaurantTipsConfig. Delivery-related fields are not read from the response but are fixed
 * to false or 0.0. The class keeps no state, so one instance can map any number of responses in
 * any order.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.mappers

import com.google.gson.Gson

import ie.welvitec.welvitec_android.dao.model.RestaurantTipItem
import ie.welvitec.welvitec_android.dao.model.RestaurantTipsConfig
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupLocationOptionDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsResponseDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PreOrderOptionsDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.TimesForReorderDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.TipsConfigDTO
import ie.welvitec.welvitec_android.features.restaurants.domain.model.PreOrderOptions
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.features.restaurants.domain.model.TimesForPreorder

class CollectionRestaurantDetailMapper {
    /**
     * Three nullable response values get fallbacks here: shouldAllowPreOrderAndTableService
     * becomes false when missing, messageForMenu becomes an empty string, and
     * preorderTimesRequireExplicitSelect becomes false whenever preOrderOptions is null, in which
     * case preorderOptions is also null.
     */
    fun map(restaurantDetail: PickupRestaurantDetailsResponseDTO, distance: Double) = RestaurantKt(
        name = restaurantDetail.restaurantName,
        virtualRestaurantId = restaurantDetail.virtualRestaurantId,
        physicalRestaurantId = restaurantDetail.physicalRestaurantId,
        distance = distance,
        versionGuid = restaurantDetail.versionGuid,
        menuId = restaurantDetail.menuId,
        hasConcessionStore = restaurantDetail.hasConcessionStore,
        isDelivery = false,
        isOpen = restaurantDetail.isOpen,
        isUserOutsideDeliveryZone = false,
        isAcceptPreorderEnabled = restaurantDetail.isAcceptPreOrdersEnabled,
        isAllowPreOrdersAndTableServiceEnabled = restaurantDetail.shouldAllowPreOrderAndTableService ?: false,
        pickupLocationType = pickupLocationTypesToStringJson(restaurantDetail.pickupLocationTypes),
        imageUrl = restaurantDetail.imageUrl,
        chefNote = restaurantDetail.chefNote,
        menuUrl = restaurantDetail.menuUrl,
        menuMessage = restaurantDetail.messageForMenu ?: "",
        isoCurrency = restaurantDetail.isoCurrency,
        physicalAddress = restaurantDetail.restaurantAddress,
        displayPhoneNumber = restaurantDetail.displayPhoneNumber,
        minOrder = restaurantDetail.minimumOrder,
        deliveryFee = 0.0,
        longitude = restaurantDetail.longitude,
        latitude = restaurantDetail.latitude,
        preorderOptions = mapPreorderOptions(restaurantDetail.preOrderOptions),
        openingHour = restaurantDetail.openingHour,
        openingMinute = restaurantDetail.openingMinute,
        timeZoneCode = restaurantDetail.ianaTimeZone,
        preorderTimesRequireExplicitSelect = restaurantDetail.preOrderOptions?.isPreOrderTimesDisplayRequired?: false,
        shouldDisplayTax = restaurantDetail.shouldDisplayTax,
        deliveryFeeTaxAmount = 0.0,
        locationServiceFixedFeeCard = restaurantDetail.locationBasedCardPaymentCustomerFeeFixed,
        locationServicePercentFeeCard = restaurantDetail.locationBasedCardPaymentCustomerFeePercentage,
        locationServiceFixedFeeCash = restaurantDetail.locationBasedCashPaymentCustomerFeeFixed,
        locationServicePercentFeeCash = restaurantDetail.locationBasedCashPaymentCustomerFeePercentage,
        fixedVat = restaurantDetail.cardPaymentFixedCustomerFee,
        percentVat = restaurantDetail.cardPaymentCustomerFeePercentage,
        percentVatCash = restaurantDetail.cashPaymentCustomerFeePercentage,
        fixedVatCash = restaurantDetail.cashPaymentCustomerFeeFixed,
        isCustomerNameRequired = restaurantDetail.isCustomerNameRequired,
        isAcceptCardOrdersEnabled = restaurantDetail.acceptCardPayments,
        isAcceptCashOrdersEnabled = restaurantDetail.acceptCashPayments,
        tableServiceCategory = restaurantDetail.tableServiceCategory,
        pickupLocationOptions = pickupLocationOptionsJson(restaurantDetail.pickupLocationOptions),
        stripePublicKey = restaurantDetail.stripePublicKey,
        isVouchersAllowed = restaurantDetail.areVouchersAllowed,
        bankCountryCode = restaurantDetail.bankCountryCode,
        taxType = restaurantDetail.taxType,
        tipsConfig = populateRestaurantTipsConfig(restaurantDetail.tipsConfig),
        isAllowChefNotesEnabled = restaurantDetail.areChefNotesAllowed
    )

    /**
     * Serialises the type list with a new Gson instance, so [1, 3] becomes "[1,3]". A null list
     * gives the string "null" rather than a null value, unlike pickupLocationOptionsJson.
     */
    private fun pickupLocationTypesToStringJson(pickupLocationTypes: List<Int>?): String {
        return Gson().toJson(pickupLocationTypes)
    }

    /**
     * Returns a real null for a null list instead of the "null" string Gson would write, while an
     * empty list still serialises to "[]".
     */
    private fun pickupLocationOptionsJson(pickupLocationOptions: List<PickupLocationOptionDTO>?): String? {
        return if (pickupLocationOptions != null) {
            Gson().toJson(pickupLocationOptions)
        } else null
    }

    /**
     * Null options map to null; otherwise the times list is converted and the display-required
     * flag is copied unchanged.
     */
    private fun mapPreorderOptions(preOrderOptionsDto: PreOrderOptionsDTO?): PreOrderOptions? {
        return if (preOrderOptionsDto != null) {
            PreOrderOptions(
                preOrderTimes = mapPreorderTimes(preOrderOptionsDto.preOrderTimes),
                isPreOrderTimesDisplayRequired = preOrderOptionsDto.isPreOrderTimesDisplayRequired
            )
        } else null
    }

    /**
     * Copies each key/value pair into a TimesForPreorder in input order. An empty input gives an
     * empty list, and duplicate keys are kept as separate entries.
     */
    private fun mapPreorderTimes(timesForPreorderListDto: List<TimesForReorderDTO>): List<TimesForPreorder> {
        val timesForPreorderList = mutableListOf<TimesForPreorder>()
        timesForPreorderListDto.forEach { timesForPreorderDto ->
            timesForPreorderList.add(
                TimesForPreorder(
                    key = timesForPreorderDto.key,
                    value = timesForPreorderDto.value
                )
            )
        }
        return timesForPreorderList
    }

    /**
     * A null items list yields an empty items list rather than null, while tipsEnabled and
     * allowCustomTip are copied as they are.
     */
    private fun populateRestaurantTipsConfig(tipsConfigurationModel: TipsConfigDTO): RestaurantTipsConfig {
        val tipItemList = mutableListOf<RestaurantTipItem>()
        // Each tip item keeps its percentage, flat amount and default flag, and the DTO order is
        // preserved.
        tipsConfigurationModel.items?.forEach { tipItemDTO ->
            tipItemList.add(
                RestaurantTipItem(
                    percentage = tipItemDTO.percentage,
                    flatAmount = tipItemDTO.flatAmount,
                    isDefaultTipAmount = tipItemDTO.isDefaultTipAmount
                )
            )
        }
        // Fields are set through apply on a no-argument instance, so any RestaurantTipsConfig
        // property not assigned here keeps its default value.
        return RestaurantTipsConfig().apply {
            tipsEnabled = tipsConfigurationModel.tipsEnabled
            allowCustomTip = tipsConfigurationModel.allowCustomTip
            items = tipItemList
        }
    }
}
