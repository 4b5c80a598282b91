/*
 * Holds one pickup restaurant's summary as Gson reads it from JSON. Each @SerializedName ties a
 * PascalCase key to a property, and several keys land under other names, such as DistanceKm to
 * distance, IanaTimeZone to timeZone and SecondsUntilRestaurantOpens to
 * timeUntilRestaurantOpensInSeconds.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

/**
 * Only userRating, generalRating, generalRatingCount and timeUntilRestaurantOpensInSeconds are
 * nullable, so these four are the ones callers must check for absence. Distance is in kilometres,
 * the opening time comes split into hour and minute fields, and the wait until opening comes in
 * seconds.
 */
data class PickupRestaurantSummaryDTO(
    @SerializedName("PhysicalRestaurantName")
    val physicalRestaurantName: String,
    @SerializedName("VirtualRestaurantId")
    val virtualRestaurantId: Long,
    @SerializedName("PhysicalRestaurantId")
    val physicalRestaurantId: Long,
    @SerializedName("DistanceKm")
    val distance: Double,
    @SerializedName("VersionGuid")
    val versionGuid: String,
    @SerializedName("MenuId")
    val menuId: String,
    @SerializedName("HasConcessionStore")
    val hasConcessionStore: Boolean,
    @SerializedName("SkipToThisPhysicalRestaurant")
    val skipToPhysicalRestaurant: Boolean,
    @SerializedName("CuisineTypes")
    val cuisineTypes: List<CuisineTypeDTO>,
    @SerializedName("IsOpen")
    val isOpen: Boolean,
    @SerializedName("UserRating")
    val userRating: Double?,
    @SerializedName("GeneralRating")
    val generalRating: Double?,
    @SerializedName("GeneralRatingCount")
    val generalRatingCount: Int?,
    @SerializedName("AcceptPreOrders")
    val isAcceptPreorderEnabled: Boolean,
    @SerializedName("AllowPreOrdersAndTableService")
    val isAllowPreOrdersAndTableServiceEnabled: Boolean,
    @SerializedName("PickupLocationTypes")
    val pickupLocationTypes: List<Int>,
    @SerializedName("MenuUrl")
    val menuUrl: String,
    @SerializedName("IsoCurrency")
    val isoCurrency: String,
    @SerializedName("IanaTimeZone")
    val timeZone: String,
    @SerializedName("TimeZoneInfoId")
    val timeZoneInfoId: String,
    @SerializedName("StripePublicKey")
    val stripePublicKey: String,
    @SerializedName("BankCountryCode")
    val bankCountryCode: String,
    @SerializedName("TipsConfig")
    val tipsConfig: TipsConfigDTO,
    @SerializedName("OpenTimeHour")
    val openingHour: Int,
    @SerializedName("OpenTimeMinute")
    val openingMinute: Int,
    @SerializedName("SecondsUntilRestaurantOpens")
    val timeUntilRestaurantOpensInSeconds: Long?
)
