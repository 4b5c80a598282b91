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
    fun map(restaurantDetail: PickupRestaurantDetailsResponseDTO, distance: Double) = RestaurantKt(
        name = restaurantDetail.restaurantName,
        virtualRestaurantId = restaurantDetail.virtualRestaurantId,
        physicalRestaurantId = restaurantDetail.physicalRestaurantId,
        distance = distance,
        versionGuid = restaurantDetail.versionGuid,
        menuId = restaurantDetail.menuId,
        hasConcessionStore = restaurantDetail.hasConcessionStore,
        isFavorite = false,
        isOpen = restaurantDetail.isOpen,
        hasMenuUrl = false,
        acceptPreOrdersEnabled = restaurantDetail.isAcceptPreOrdersEnabled,
        shouldAllowPreOrderAndTableService = restaurantDetail.shouldAllowPreOrderAndTableService ?: false,
        pickupLocationTypes = pickupLocationTypesToStringJson(restaurantDetail.pickupLocationTypes),
        imageUrl = restaurantDetail.imageUrl,
        chefNote = restaurantDetail.chefNote,
        menuUrl = restaurantDetail.menuUrl,
        messageForMenu = restaurantDetail.messageForMenu ?: "",
        isoCurrency = restaurantDetail.isoCurrency,
        restaurantAddress = restaurantDetail.restaurantAddress,
        displayPhoneNumber = restaurantDetail.displayPhoneNumber,
        minimumOrder = restaurantDetail.minimumOrder,
        minimumOrderValueForDelivery = 0.0,
        longitude = restaurantDetail.longitude,
        latitude = restaurantDetail.latitude,
        preOrderOptions = mapPreorderOptions(restaurantDetail.preOrderOptions),
        collectionOptionOpeningHour = restaurantDetail.openingHour,
        collectionOptionOpeningMinute = restaurantDetail.openingMinute,
        timeZoneInfoId = restaurantDetail.ianaTimeZone,
        isPreOrderTimesDisplayRequired = restaurantDetail.preOrderOptions?.isPreOrderTimesDisplayRequired?: false,
        shouldDisplayTax = restaurantDetail.shouldDisplayTax,
        userRating = 0.0,
        locationBasedCardPaymentCustomerFeeFixed = restaurantDetail.locationBasedCardPaymentCustomerFeeFixed,
        locationBasedCardPaymentCustomerFeePercentage = restaurantDetail.locationBasedCardPaymentCustomerFeePercentage,
        locationBasedCashPaymentCustomerFeeFixed = restaurantDetail.locationBasedCashPaymentCustomerFeeFixed,
        locationBasedCashPaymentCustomerFeePercentage = restaurantDetail.locationBasedCashPaymentCustomerFeePercentage,
        cardPaymentFixedCustomerFee = restaurantDetail.cardPaymentFixedCustomerFee,
        cardPaymentCustomerFeePercentage = restaurantDetail.cardPaymentCustomerFeePercentage,
        cashPaymentCustomerFeePercentage = restaurantDetail.cashPaymentCustomerFeePercentage,
        cashPaymentCustomerFeeFixed = restaurantDetail.cashPaymentCustomerFeeFixed,
        isCustomerNameRequired = restaurantDetail.isCustomerNameRequired,
        acceptCardPayments = restaurantDetail.acceptCardPayments,
        acceptCashPayments = restaurantDetail.acceptCashPayments,
        tableServiceCategory = restaurantDetail.tableServiceCategory,
        pickupLocationOptions = pickupLocationOptionsJson(restaurantDetail.pickupLocationOptions),
        stripePublicKey = restaurantDetail.stripePublicKey,
        areVouchersAllowed = restaurantDetail.areVouchersAllowed,
        bankCountryCode = restaurantDetail.bankCountryCode,
        taxType = restaurantDetail.taxType,
        tipsConfig = populateRestaurantTipsConfig(restaurantDetail.tipsConfig),
        areChefNotesAllowed= restaurantDetail.areChefNotesAllowed
    )

    private fun pickupLocationTypesToStringJson(pickupLocationTypes: List<Int>?): String {
        val tempList = pickupLocationTypes?.toMutableList()
        if (pickupLocationTypes != null) {
            for (type in pickupLocationTypes) {
            }
        }
        return Gson().toJson(tempList)
    }

    private fun pickupLocationOptionsJson(pickupLocationOptions: List<PickupLocationOptionDTO>?): String? {
        return if (pickupLocationOptions != null) {
            Gson().toJson(pickupLocationOptions)
        } else null
    }

    private fun mapPreorderOptions(preOrderOptionsDto: PreOrderOptionsDTO?): PreOrderOptions? {
        return if (preOrderOptionsDto != null) {
            PreOrderOptions(
                preOrderTimes = mapPreorderTimes(preOrderOptionsDto.preOrderTimes),
                isPreOrderTimesDisplayRequired = preOrderOptionsDto.isPreOrderTimesDisplayRequired
            )
        } else null
    }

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

    private fun populateRestaurantTipsConfig(tipsConfigurationModel: TipsConfigDTO): RestaurantTipsConfig {
        val tipItemList = mutableListOf<RestaurantTipItem>()
        tipsConfigurationModel.items?.forEach { tipItemDTO ->
            tipItemList.add(
                RestaurantTipItem(
                    percentage = tipItemDTO.percentage,
                    flatAmount = tipItemDTO.flatAmount,
                    isDefaultTipAmount = tipItemDTO.isDefaultTipAmount
                )
            )
        }
        return RestaurantTipsConfig().apply {
            tipsEnabled = tipsConfigurationModel.tipsEnabled
            allowCustomTip = tipsConfigurationModel.allowCustomTip
            items = tipItemList
        }
    }
}
