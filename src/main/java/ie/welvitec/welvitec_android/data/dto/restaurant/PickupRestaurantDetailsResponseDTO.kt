/*
 * Holds one restaurant's pickup details as Gson decodes them from a JSON response. Each property
 * carries a @SerializedName key, so the JSON field names and the Kotlin names differ freely. The
 * class has no logic of its own. Callers read the decoded values, such as the opening time,
 * payment flags, the percent and fixed customer fees for card and cash, pre-order settings and
 * location data. As a data class, its equals, hashCode, copy and toString cover every property.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class PickupRestaurantDetailsResponseDTO(
    @SerializedName("VirtualRestaurantId")
    val virtualRestaurantId: Long,
    @SerializedName("PhysicalRestaurantId")
    val physicalRestaurantId: Long,
    @SerializedName("PhysicalRestaurantAddress")
    val restaurantAddress: String,
    @SerializedName("DeliveryType")
    val deliveryType: Int,
    @SerializedName("RestaurantName")
    val restaurantName: String,
    @SerializedName("MinimumOrder")
    val minimumOrder: Double,
    @SerializedName("PhoneNumber")
    val phoneNumber: String,
    @SerializedName("DisplayPhoneNumber")
    val displayPhoneNumber: String,
    @SerializedName("IsOpen")
    val isOpen: Boolean,
    @SerializedName("OpenTimeHour")
    val openingHour: Int,
    @SerializedName("OpenTimeMinute")
    val openingMinute: Int,
    @SerializedName("AcceptCardOrders")
    val acceptCardPayments: Boolean,
    @SerializedName("AcceptCashOrders")
    val acceptCashPayments: Boolean,
    @SerializedName("MenuMessage")
    val messageForMenu: String?,
    @SerializedName("AppImageUrl")
    val imageUrl: String?,
    @SerializedName("ChefNote")
    val chefNote: String,
    @SerializedName("AllowChefNotes")
    val areChefNotesAllowed: Boolean,
    @SerializedName("AllowVouchers")
    val areVouchersAllowed: Boolean,
    @SerializedName("PercentFeeCardOrdersChargedToCustomerIncludingVat")
    val cardPaymentCustomerFeePercentage: Double,
    @SerializedName("FixedFeeCardOrdersChargedToCustomerIncludingVat")
    val cardPaymentFixedCustomerFee: Double,
    @SerializedName("PercentFeeCashOrdersChargedToCustomerIncludingVat")
    val cashPaymentCustomerFeePercentage: Double,
    @SerializedName("FixedFeeCashOrdersChargedToCustomerIncludingVat")
    val cashPaymentCustomerFeeFixed: Double,
    @SerializedName("LocationServicePercentFeeCardOrdersChargedToCustomerIncludingVat")
    val locationBasedCardPaymentCustomerFeePercentage: Double,
    @SerializedName("LocationServiceFixedFeeCardOrdersChargedToCustomerIncludingVat")
    val locationBasedCardPaymentCustomerFeeFixed: Double,
    @SerializedName("LocationServicePercentFeeCashOrdersChargedToCustomerIncludingVat")
    val locationBasedCashPaymentCustomerFeePercentage: Double,
    @SerializedName("LocationServiceFixedFeeCashOrdersChargedToCustomerIncludingVat")
    val locationBasedCashPaymentCustomerFeeFixed: Double,
    @SerializedName("SecondsUntilRestaurantOpens")
    val timeUntilRestaurantOpensInSeconds: Long?,
    @SerializedName("SecondsUntilRestaurantCloses")
    val timeUntilRestaurantClosesInSeconds: Long?,
    @SerializedName("PreOrderOptions")
    val preOrderOptions: PreOrderOptionsDTO?,
    @SerializedName("AllowPreOrdersAndTableService")
    val shouldAllowPreOrderAndTableService: Boolean?,
    @SerializedName("PickupLocationTypes")
    val pickupLocationTypes: List<Int>,
    @SerializedName("Latitude")
    val latitude: Double,
    @SerializedName("Longitude")
    val longitude: Double,
    @SerializedName("TableServiceCatagory")
    val tableServiceCategory: Int,
    @SerializedName("DisplayTax")
    val shouldDisplayTax: Boolean,
    @SerializedName("TaxType")
    val taxType: Int,
    @SerializedName("TipTaxRate")
    val tipTaxRate: Double,
    @SerializedName("TimeZoneInfoId")
    val timeZoneInfoId: String,
    @SerializedName("PickupLocationOptions")
    val pickupLocationOptions: List<PickupLocationOptionDTO>?,
    @SerializedName("AcceptPreOrders")
    val isAcceptPreOrdersEnabled: Boolean,
    @SerializedName("MenuUrl")
    val menuUrl: String,
    @SerializedName("RequireCustomerName")
    val isCustomerNameRequired: Boolean,
    @SerializedName("VersionGuid")
    val versionGuid: String,
    @SerializedName("TipsConfig")
    val tipsConfig: TipsConfigDTO,
    @SerializedName("IanaTimeZone")
    val ianaTimeZone: String,
    @SerializedName("MenuId")
    val menuId: String,
    @SerializedName("HasConcessionStore")
    val hasConcessionStore: Boolean,
    @SerializedName("IsoCurrency")
    val isoCurrency: String,
    @SerializedName("BankCountryCode")
    val bankCountryCode: String,
    @SerializedName("StripePublicKey")
    val stripePublicKey: String
)
