/*
 * Holds one restaurant's listing data as an immutable value and turns its stored pickup-location
 * string into integer codes on demand, parsing it afresh with a new Gson instance on each call.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ie.welvitec.welvitec_android.dao.model.CuisineType

/**
 * Equality, hashCode and copy cover every constructor property, including the private
 * pickupLocationType, which callers may omit.
 */
data class RestaurantSummary(
    val name: String,
    val virtualRestaurantId: Long,
    val physicalRestaurantId: Long,
    val distance: Double,
    val versionGuid: String,
    val menuId: String,
    val hasConcessionStore: Boolean,
    val skipToThisRestaurant: Boolean,
    val isDelivery: Boolean,
    val cuisineTypes: List<CuisineType>,
    val isOpen: Boolean,
    val isFreeDelivery: Boolean,
    val userRating: Double?,
    val generalRating: Double?,
    val generalRatingCount : Int?,
    val isUserOutsideDeliveryZone : Boolean,
    val isAcceptPreorderEnabled : Boolean,
    val isAllowPreOrdersAndTableServiceEnabled : Boolean,
    private val pickupLocationType : String? = null,
    val menuUrl : String,
    val timeZoneInfoId: String,
    val openingHour: Int,
    val openingMinute: Int,
    val timeUntilRestaurantOpensInSeconds : Long?
){
    // pickupLocationType holds a JSON array of ints; anything unparseable yields an empty array
    fun getPickupLocationTypeCodes(): IntArray {
        return try {
            // A null field becomes the text "null", which Gson parses to null, so toIntArray
            // throws and the catch applies; "[1,3]" gives intArrayOf(1, 3).
            Gson()
                .fromJson<List<Int>>(
                    pickupLocationType.toString(), object : TypeToken<List<Int>>() {}.type
                )
                .toIntArray()
        } catch (e: Exception) {
            // Callers get the same empty array for missing, malformed or empty data.
            intArrayOf()
        }
    }
}
