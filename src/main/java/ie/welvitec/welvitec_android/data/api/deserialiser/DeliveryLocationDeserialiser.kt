/*
 * Builds a SavedDeliveryLocationsDto by hand from a saved-delivery-locations JSON reply, using
 * Gson's tree API. deserialize reads the two top-level skip flags and passes the root object to
 * buildSavedDeliveryLocations. That method walks the DeliveryLocations array and maps each entry
 * to a SavedDeliveryLocationDto, calling getTwoLineDisplayList for the display lines. Most fields
 * that arrive as JSON null are replaced by defaults, while any key that is absent altogether makes
 * its lookup throw, because get returns null and a method is then called on it. The class holds no
 * state between calls.
 */
package ie.welvitec.welvitec_android.data.api.deserialiser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.SavedDeliveryLocationDto
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.SavedDeliveryLocationsDto
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.CoordinatesDto
import java.lang.reflect.Type

class DeliveryLocationDeserialiser : JsonDeserializer<SavedDeliveryLocationsDto> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SavedDeliveryLocationsDto {
        // All three arguments must be non-null, otherwise checkNotNull throws
        // IllegalStateException and the parse is aborted.
        checkNotNull(json)
        checkNotNull(typeOfT)
        checkNotNull(context)
        // asJsonObject throws IllegalStateException when the root is not a JSON object, for
        // example an array or a null literal.
        val response = json.asJsonObject

        // These two flags have no default. A missing key yields null from get, and a JSON null
        // cannot be read as a Boolean, so either case throws.
        val skipToDeliveryRestaurantsScreen = response["SkipToDeliveryRestaurantsScreen"].asBoolean
        val skipToPickupRestaurantsScreen = response["SkipToPickupRestaurantsScreen"].asBoolean

        val savedDeliveryLocations = buildSavedDeliveryLocations(response)
        return SavedDeliveryLocationsDto(skipToDeliveryRestaurantsScreen, skipToPickupRestaurantsScreen, savedDeliveryLocations)
    }

    private fun buildSavedDeliveryLocations(response: JsonObject): List<SavedDeliveryLocationDto> {
        val savedDeliveryLocations = mutableListOf<SavedDeliveryLocationDto>()
        // DeliveryLocations must be present and must be an array. The output keeps the array's
        // order, and an empty array gives an empty list.
        val deliveryLocationJsonObjects = response.getAsJsonArray("DeliveryLocations")
        deliveryLocationJsonObjects.forEach { deliveryLocation ->
            val deliveryLocationJsonObject: JsonObject =
                deliveryLocation.asJsonObject
            // AddressFields may be JSON null, which leaves the map empty. Any other value is cast
            // to JsonObject, so a string or an array here ends in ClassCastException.
            val addressFieldsJsonObject: JsonObject? = if (deliveryLocationJsonObject["AddressFields"].isJsonNull) {
                null
            } else {
                deliveryLocationJsonObject["AddressFields"] as JsonObject
            }
            val addressFieldsMap = mutableMapOf<String, String>()
            if (addressFieldsJsonObject != null) {
                // Each key is copied with its string value, and a null value becomes an empty
                // string; e.g. {"Line1":"5 Main St","Line2":null} maps Line1 to 5 Main St and
                // Line2 to an empty string.
                addressFieldsJsonObject.keySet().forEach {
                    val value = if (addressFieldsJsonObject[it].isJsonNull) {
                        ""
                    } else {
                        addressFieldsJsonObject.get(it).asString
                    }
                    addressFieldsMap[it] = value
                }
            }
            // Coordinates has no null default, because asJsonObject on a JSON null throws. Every
            // location must therefore carry a coordinates object, even when its Latitude and
            // Longitude inside are null.
            val coordinatesJsonObject = deliveryLocationJsonObject["Coordinates"].asJsonObject
            val deliveryInstructions =
                if (deliveryLocationJsonObject["DeliveryInstructions"].isJsonNull) {
                    ""
                } else {
                    deliveryLocationJsonObject["DeliveryInstructions"].asString
                }
            // A null id is stored as 0.
            val deliveryLocationId = if (deliveryLocationJsonObject["DeliveryLocationId"].isJsonNull) {
                0
            } else {
                deliveryLocationJsonObject["DeliveryLocationId"].asInt
            }
            val singleLineDisplay =
                if (deliveryLocationJsonObject["SingleLineDisplay"].isJsonNull) {
                    ""
                } else {
                    deliveryLocationJsonObject["SingleLineDisplay"].asString
                }
            val twoLinesDisplay =
                if (deliveryLocationJsonObject["TwoLinesDisplay"].isJsonNull) {
                    mutableListOf<String>()
                } else {
                    getTwoLineDisplayList(deliveryLocationJsonObject)
                }
            val countryCode =
                if (deliveryLocationJsonObject["CountryCode"].isJsonNull) {
                    ""
                } else {
                    deliveryLocationJsonObject["CountryCode"].asString
                }

            // The defaults differ here: a null IsCustomAddress counts as true, while a null
            // IsDisplayed or AutoSelectThisLocation below counts as false.
            val isCustomAddress = if (!deliveryLocationJsonObject["IsCustomAddress"].isJsonNull){
                deliveryLocationJsonObject["IsCustomAddress"].asBoolean
            } else {
                true
            }

            val isDisplayed = if (!deliveryLocationJsonObject["IsDisplayed"].isJsonNull){
                deliveryLocationJsonObject["IsDisplayed"].asBoolean
            } else {
                false
            }

            val autoSelect = if (!deliveryLocationJsonObject["AutoSelectThisLocation"].isJsonNull){
                deliveryLocationJsonObject["AutoSelectThisLocation"].asBoolean
            } else {
                false
            }
            // Null coordinates fall back to 0.0; e.g. Latitude null and Longitude -6.26 give
            // CoordinatesDto(0.0, -6.26).
            val latitude = if (coordinatesJsonObject["Latitude"].isJsonNull) {
                0.0
            } else {
                coordinatesJsonObject["Latitude"].asDouble
            }
            val longitude = if (coordinatesJsonObject["Longitude"].isJsonNull) {
                0.0
            } else {
                coordinatesJsonObject["Longitude"].asDouble
            }
            val coordinatesDto = CoordinatesDto(
                latitude = latitude,
                longitude = longitude
            )
            val savedDeliveryLocationDto =
                SavedDeliveryLocationDto(
                    addressFields = addressFieldsMap,
                    autoSelectThisLocation = autoSelect,
                    coordinates = coordinatesDto,
                    countryCode = countryCode,
                    deliveryInstructions = deliveryInstructions,
                    deliveryLocationId = deliveryLocationId,
                    isCustomAddress = isCustomAddress,
                    isDisplayed = isDisplayed,
                    singleLineAddressFormat = singleLineDisplay,
                    twoLineAddressFormat = twoLinesDisplay
                )
            savedDeliveryLocations.add(savedDeliveryLocationDto)
        }
        return savedDeliveryLocations
    }

    /**
     * Only called when TwoLinesDisplay is not JSON null, so asJsonArray either gets an array or
     * throws. Each element is read as a string in order, e.g. ["5 Main St", "Dublin 2"] gives a
     * two-item list, and a JSON null element makes asString throw.
     */
    private fun getTwoLineDisplayList(deliveryLocationJsonObject: JsonObject): List<String> {
        val twoLineDisplay = mutableListOf<String>()
        val jsonArray = deliveryLocationJsonObject["TwoLinesDisplay"].asJsonArray
        jsonArray.forEach {
            twoLineDisplay.add(it.asString)
        }
        return twoLineDisplay
    }
}
