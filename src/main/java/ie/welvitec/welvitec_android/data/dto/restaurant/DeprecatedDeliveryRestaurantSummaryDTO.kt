/*
 * Holds one restaurant's delivery summary as read from JSON by Gson, with each property bound to
 * its wire key through @SerializedName, so a Kotlin name can differ from its key. It nests
 * TipsConfigDTO and a list of CuisineTypeDTO, which are parsed along with it.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection rather than through this constructor, so the non-null
 * types are not checked when parsing. displayOrder is the only nullable property. Renamed keys to
 * note are DistanceKm to distance (kilometres), IanaTimeZone to timeZone (an IANA zone ID), and
 * MenuVersionNumber to menuVersion.
 */
data class DeprecatedDeliveryRestaurantSummaryDTO(
    @SerializedName("Name")
    val name: String,

    @SerializedName("VirtualRestaurantId")
    val virtualRestaurantId: Long,

    @SerializedName("PhysicalRestaurantId")
    val physicalRestaurantId: Long,

    @SerializedName("MenuVersionNumber")
    val menuVersion: Long,

    @SerializedName("IsOpen")
    val isOpen: Boolean,

    @SerializedName("UserOutsideDeliveryZone")
    val isUserOutsideDeliveryZone: Boolean,

    @SerializedName("IsFreeDelivery")
    val isFreeDelivery: Boolean,

    @SerializedName("DeliveryNote")
    val deliveryNote: String,

    @SerializedName("GeneralRating")
    val generalRating: Double,

    @SerializedName("GeneralRatingCount")
    val generalRatingCount: Int,

    @SerializedName("DistanceKm")
    val distance: Double,

    @SerializedName("UserRating")
    val userRating: Double,

    @SerializedName("UserRatingCount")
    val userRatingCount: Int,

    @SerializedName("IsoCurrency")
    val isoCurrency: String,

    @SerializedName("SkipToThisVirtualRestaurant")
    val skipToThisVirtualRestaurant: Boolean,

    @SerializedName("RequireCustomerName")
    val isCustomerNameRequired: Boolean,

    @SerializedName("DisplayOrder")
    val displayOrder: Int?,

    @SerializedName("IanaTimeZone")
    val timeZone: String,

    @SerializedName("VersionGuid")
    val versionGuid: String,

    @SerializedName("MenuId")
    val menuId: String,

    @SerializedName("MenuUrl")
    val menuUrl: String,

    @SerializedName("HasConcessionStore")
    val hasConcessionStore: Boolean,

    @SerializedName("TipsConfig")
    val tipsConfig: TipsConfigDTO,

    @SerializedName("StripePublicKey")
    val stripePublicKey: String,

    @SerializedName("BankCountryCode")
    val bankCountryCode: String,

    @SerializedName("CuisineTypes")
    val cuisineTypes: List<CuisineTypeDTO>
)
