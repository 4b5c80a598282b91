/*
 * Holds one restaurant's menu, fee, tax, payment and pickup settings as a data class whose
 * equality and copy cover every constructor field. Pickup location types are kept as a raw JSON
 * string and parsed into integer codes only when asked for, and the delivery flag is turned into a
 * numeric code.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ie.welvitec.welvitec_android.dao.model.RestaurantTipsConfig
import java.lang.reflect.Type

data class RestaurantKt(
    val name: String,
    val virtualRestaurantId: Long,
    val physicalRestaurantId: Long,
    val distance: Double,
    val versionGuid: String,
    val menuId: String,
    val hasConcessionStore: Boolean,
    val isDelivery: Boolean,
    val isOpen: Boolean,
    val isUserOutsideDeliveryZone: Boolean,
    val isAcceptPreorderEnabled: Boolean,
    val isAllowPreOrdersAndTableServiceEnabled: Boolean,
    val imageUrl: String?,
    val chefNote: String?,
    var pickupLocationType: String? = null,
    val menuUrl: String,
    val menuMessage: String,
    val isoCurrency: String,
    val physicalAddress: String,
    val displayPhoneNumber: String,
    val minOrder: Double,
    val deliveryFee: Double,
    val latitude: Double,
    val longitude: Double,
    val preorderOptions: PreOrderOptions?,
    val openingHour: Int,
    val openingMinute: Int,
    val timeZoneCode: String,
    val preorderTimesRequireExplicitSelect: Boolean,
    val shouldDisplayTax: Boolean,
    val deliveryFeeTaxAmount: Double,
    val locationServiceFixedFeeCard: Double,
    val locationServicePercentFeeCard: Double,
    val locationServiceFixedFeeCash: Double,
    val locationServicePercentFeeCash: Double,
    val percentVat: Double,
    val percentVatCash: Double,
    val fixedVat: Double,
    val fixedVatCash: Double,
    val isCustomerNameRequired: Boolean,
    val isAcceptCardOrdersEnabled: Boolean,
    val isAcceptCashOrdersEnabled: Boolean,
    val tableServiceCategory: Int?,
    var pickupLocationOptions: String?,
    var stripePublicKey: String?,
    var isVouchersAllowed: Boolean,
    val bankCountryCode: String,
    var taxType: Int?,
    var tipsConfig: RestaurantTipsConfig,
    var isAllowChefNotesEnabled: Boolean
) {

    // Parses pickupLocationType as a JSON array of integers on each call without caching, so
    // "[1,3]" gives an array holding 1 and 3.
    fun getPickupLocationTypeCodes(): IntArray {
        var arrPickupTypeCodes = IntArray(0)

        try {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the List<Int> element type past erasure so
            // Gson can build a list of integers.
            val myType: Type = object : TypeToken<List<Int>>() {}.type
            val points: List<Int> = gson.fromJson(pickupLocationType.toString(), myType)
            // The array is sized from the parsed list, so the indexed loop below fills every slot.
            arrPickupTypeCodes = IntArray(points.size)

            for ((index, item) in points.withIndex()) {
                arrPickupTypeCodes[index] = item
            }

        } catch (exc: Exception) {
            // missing or malformed JSON yields an empty array
        }

        return arrPickupTypeCodes
    }

    fun getDeliveryType(): Int {
        // Delivery restaurants give code 0 and all others give 1, so a pickup-only restaurant
        // returns 1.
        return if (isDelivery) 0 else 1
    }
}
