/*
 * Holds one delivery restaurant's details as parsed from JSON by Gson, and has no behaviour of its
 * own. Each constructor property is bound to a JSON key through @SerializedName, so renaming a
 * Kotlin property leaves parsing unchanged, while editing an annotation string changes which key
 * is read. Several Kotlin names differ from their keys: "AppImageUrl" fills imageUrl,
 * "DeliveryFeeTaxAmount" fills deliveryFeeTaxRate and "AcceptCardOrders" fills acceptCardPayments.
 * Nested objects are parsed into PreOrderOptionsDTO and TipsConfigDTO.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

/**
 * As a data class it compares, hashes and copies over every constructor property. Only four
 * properties are declared nullable: messageForMenu, the two seconds-until counters and
 * preOrderOptions. Customer fees come in card and cash pairs, each split into a percentage and a
 * fixed amount, and a second set of the same four is read from the LocationService-prefixed keys.
 * The opening time arrives as separate hour and minute integers. The time zone arrives as two
 * strings, TimeZoneInfoId and IanaTimeZone.
 */
data class DeliveryRestaurantDetailsDTO(

    @SerializedName("VirtualRestaurantId")
    val virtualRestaurantId: Long,

    @SerializedName("PhysicalRestaurantId")
    val physicalRestaurantId: Long,

    @SerializedName("DeliveryType")
    val deliveryType: Int,

    @SerializedName("RestaurantName")
    val restaurantName: String,

    @SerializedName("MinimumOrder")
    val minimumOrder: Double,

    @SerializedName("DeliveryFee")
    val deliveryFee: Double,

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

    @SerializedName("OpenTimeMessage")
    val openTimeMessage: String,

    @SerializedName("AcceptCardOrders")
    val acceptCardPayments: Boolean,

    @SerializedName("AcceptCashOrders")
    val acceptCashPayments: Boolean,

    @SerializedName("MenuMessage")
    val messageForMenu: String?,

    @SerializedName("AppImageUrl")
    val imageUrl: String,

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

    @SerializedName("SecondsUntilRestaurantOpens")
    val timeUntilRestaurantOpensInSeconds: Long?,

    @SerializedName("SecondsUntilRestaurantCloses")
    val timeUntilRestaurantClosesInSeconds: Long?,

    @SerializedName("PreOrderOptions")
    val preOrderOptions: PreOrderOptionsDTO?,

    @SerializedName("PercentFeeCashOrdersChargedToCustomerIncludingVat")
    val cashPaymentCustomerFeePercentage: Double,

    @SerializedName("FixedFeeCashOrdersChargedToCustomerIncludingVat")
    val cashPaymentCustomerFeeFixed: Double,

    @SerializedName("Latitude")
    val latitude: Double,

    @SerializedName("Longitude")
    val longitude: Double,

    @SerializedName("DisplayTax")
    val shouldDisplayTax: Boolean,

    @SerializedName("TaxType")
    val taxType: Int,

    @SerializedName("DeliveryFeeTaxAmount")
    val deliveryFeeTaxRate: Double,

    @SerializedName("PhysicalRestaurantAddress")
    val physicalRestaurantAddress: String,

    @SerializedName("TipTaxRate")
    val tipTaxRate: Double,

    @SerializedName("LocationServicePercentFeeCardOrdersChargedToCustomerIncludingVat")
    val locationBasedCardPaymentCustomerFeePercentage: Double,

    @SerializedName("LocationServiceFixedFeeCardOrdersChargedToCustomerIncludingVat")
    val locationBasedCardPaymentCustomerFeeFixed: Double,

    @SerializedName("LocationServicePercentFeeCashOrdersChargedToCustomerIncludingVat")
    val locationBasedCashPaymentCustomerFeePercentage: Double,

    @SerializedName("LocationServiceFixedFeeCashOrdersChargedToCustomerIncludingVat")
    val locationBasedCashPaymentCustomerFeeFixed: Double,

    @SerializedName("TimeZoneInfoId")
    val timeZoneInfoId: String,

    @SerializedName("UserOutsideDeliveryZone")
    val isUserOutsideDeliveryZone: Boolean,

    @SerializedName("AcceptPreOrders")
    val isAcceptPreorderEnabled: Boolean,

    @SerializedName("RequireCustomerName")
    val isCustomerNameRequired: Boolean,

    @SerializedName("VersionGuid")
    val versionGuid: String,

    @SerializedName("TipsConfig")
    val tipsConfig: TipsConfigDTO,

    @SerializedName("MenuId")
    val menuId: String,

    @SerializedName("HasConcessionStore")
    val hasConcessionStore: Boolean,

    @SerializedName("IsoCurrency")
    val isoCurrency: String,

    @SerializedName("BankCountryCode")
    val bankCountryCode: String,

    @SerializedName("StripePublicKey")
    val stripePublicKey: String,

    @SerializedName("IanaTimeZone")
    val ianaTimeZone: String,

    @SerializedName("MenuUrl")
    val menuUrl: String
)
