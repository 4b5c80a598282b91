/*
 * Gson reads a JSON object with PascalCase keys into this immutable pickup restaurant summary, and
 * each @SerializedName gives the wire key. Several Kotlin names differ from their keys: distance
 * comes from DistanceKm, menuVersion from MenuVersionNumber, and isCustomerNameRequired from
 * RequireCustomerName. The nested TipsConfigDTO and the CuisineTypeDTO list are parsed by the same
 * key mapping.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

/**
 * Virtual and physical restaurant ids and names are carried side by side. Ratings come as separate
 * general and user pairs, each a Double score with an Int count.
 */
data class DeprecatedPickupRestaurantSummaryDTO (

    @SerializedName("VirtualRestaurantId")
    val virtualRestaurantId: Long,
    @SerializedName("PhysicalRestaurantId")
    val physicalRestaurantId: Long,
    @SerializedName("VirtualRestaurantName")
    val virtualRestaurantName: String,
    @SerializedName("PhysicalRestaurantName")
    val physicalRestaurantName: String,
    @SerializedName("DistanceKm")
    val distance: Double,
    @SerializedName("MenuVersionNumber")
    val menuVersion: Long,
    @SerializedName("IsOpen")
    val isOpen: Boolean,
    @SerializedName("SkipToThisPhysicalRestaurant")
    val skipToPhysicalRestaurant: Boolean,
    @SerializedName("GeneralRating")
    val generalRating: Double,
    @SerializedName("GeneralRatingCount")
    val generalRatingCount: Int,
    @SerializedName("UserRating")
    val userRating: Double,
    @SerializedName("UserRatingCount")
    val userRatingCount: Int,
    @SerializedName("IsoCurrency")
    val isoCurrency: String,
    @SerializedName("RequireCustomerName")
    val isCustomerNameRequired: Boolean,
    @SerializedName("DisplayOrder")
    val displayOrder: Int,
    @SerializedName("IanaTimeZone")
    val ianaTimeZone: String,
    @SerializedName("VersionGuid")
    val versionGuid: String,
    @SerializedName("MenuId")
    val menuId: String,
    @SerializedName("MenuUrl")
    val menuUrl: String,
    @SerializedName("HasConcessionStore")
    val hasConcessionStore: Boolean,
    @SerializedName("TipsConfig")
    val tipsConfiguration: TipsConfigDTO,
    @SerializedName("StripePublicKey")
    val stripePublicKey: String,
    @SerializedName("BankCountryCode")
    val bankCountryCode: String,
    @SerializedName("CuisineTypes")
    val cuisineTypes: List<CuisineTypeDTO>,
)
