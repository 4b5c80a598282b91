/*
 * Loads the user's saved delivery locations in the device's language and maps them, in server
 * order, into domain SavedDeliveryLocations together with the two skip flags from the response.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.data.repository.AddressRepository
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.Coordinates
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.SavedDeliveryLocation
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.SavedDeliveryLocations
import ie.welvitec.welvitec_android.features.addressinternational.domain.util.LocaleWrapper

class GetSavedDeliveryLocationsUseCase(
    private val addressRepository: AddressRepository,
    private val localeWrapper: LocaleWrapper
) {
    suspend operator fun invoke(): SavedDeliveryLocations {
        val response = addressRepository.getSavedDeliveryLocations(localeWrapper.deviceLocale)
        val dto = response.data
        // A failed call or missing data throws a plain Throwable with the developer message, which
        // a catch of Exception alone does not catch.
        if (!response.isSuccess || dto == null) throw Throwable(response.developerMessage)
        return SavedDeliveryLocations(
            shouldSkipToDeliveryRestaurants = dto.shouldSkipToDeliveryRestaurants,
            shouldSkipToPickupRestaurants = dto.shouldSkipToPickupRestaurants,
            savedDeliveryLocations = dto.savedSavedDeliveryLocations.map {
                // Every field is copied under the same name except autoSelectThisLocation, which
                // becomes autoSelectLocation.
                SavedDeliveryLocation(
                    addressFields = it.addressFields,
                    autoSelectLocation = it.autoSelectThisLocation,
                    coordinates = Coordinates(it.coordinates.latitude, it.coordinates.longitude),
                    countryCode = it.countryCode,
                    deliveryInstructions = it.deliveryInstructions,
                    deliveryLocationId = it.deliveryLocationId,
                    isCustomAddress = it.isCustomAddress,
                    isDisplayed = it.isDisplayed,
                    singleLineAddressFormat = it.singleLineAddressFormat,
                    twoLineAddressFormat = it.twoLineAddressFormat
                )
            }
        )
    }
}
