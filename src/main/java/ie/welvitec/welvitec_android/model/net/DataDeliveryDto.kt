/*
 * Holds delivery settings that Gson fills from JSON keys such as SkipToDeliveryRestaurantsScreen
 * and DeliveryLocations. The two public skip flags choose between the parsed value and the
 * developer options in AppSettings, based on isDeveloperConfigurationEnabled. Because that getter
 * returns false, callers get the server values.
 */
package ie.welvitec.welvitec_android.model.net

import com.google.gson.annotations.SerializedName

import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.model.AppSettings

/**
 * The skip flags are private vars, so other code reads them only through the getters below.
 */
data class DataDeliveryDto(
    @SerializedName("SkipToDeliveryRestaurantsScreen")
    private var skipToDeliveryRestaurantsScreen: Boolean,

    @SerializedName("SkipToPickupRestaurantsScreen")
    private var skipToPickupRestaurantsScreen: Boolean,

    @SerializedName("DeliveryLocations")
    val deliveryLocations: List<DeliveryAddressDto>
) {

    /**
     * This is computed on every read and not cached, so a change in the chosen source shows on the
     * next access.
     */
    val isSkipToDeliveryRestaurantsScreenEnabled: Boolean
        get() = if (isDeveloperConfigurationEnabled) {
            AppSettings
                .getInstance()
                .developerOptions
                .isSkipToDeliveryRestaurantsScreen
        } else {
            skipToDeliveryRestaurantsScreen
        }

    val isSkipToPickupRestaurantsScreenEnabled: Boolean
        get() = if (isDeveloperConfigurationEnabled) {
            AppSettings
                .getInstance()
                .developerOptions
                .isSkipToPickupRestaurantsScreen
        } else {
            skipToPickupRestaurantsScreen
        }

    // Developer overrides are always off; the options are only read
    private val isDeveloperConfigurationEnabled: Boolean
        private get() {
            AppSettings
                .getInstance()
                .developerOptions
            return false
        }
}
