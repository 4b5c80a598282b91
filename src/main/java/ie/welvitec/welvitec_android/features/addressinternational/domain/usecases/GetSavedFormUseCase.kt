/*
 * Rebuilds a delivery address form prefilled with the values of one saved delivery location. It
 * fetches all saved locations and picks the one whose id matches. Each element of the given
 * template form is then copied, with its value replaced by the saved field stored under the
 * element's viewIdentifier.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.features.addressinternational.domain.model.AddressFormElement
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.DeliveryAddressForm

class GetSavedFormUseCase(
    private val getSavedDeliveryLocationsUseCase: GetSavedDeliveryLocationsUseCase
) {

    suspend operator fun invoke(
        deliveryLocationIdToEdit: Int,
        addressForm: DeliveryAddressForm
    ): DeliveryAddressForm? {
        val savedDeliveryLocations = getSavedDeliveryLocationsUseCase.invoke()
        val savedDeliveryLocation =
            savedDeliveryLocations.savedDeliveryLocations.firstOrNull { it.deliveryLocationId == deliveryLocationIdToEdit }
        // Returns null when no saved location has the requested id, so the caller gets no filled
        // form at all.
        return savedDeliveryLocation?.let { location ->
            val addressFields = location.addressFields

            // The template decides the order and number of elements, and labels and rules are
            // carried over unchanged. A template element with no matching saved field gets a null
            // value, and saved fields with no matching element are dropped.
            val values = addressForm.addressFormElements.mapTo(arrayListOf()) { element ->
                createAddressFormElementWithValue(
                    addressFormElement = element,
                    savedField = addressFields[element.viewIdentifier]
                )
            }
            DeliveryAddressForm(
                addressFormElements = values,
                deliveryInstructions = location.deliveryInstructions,
                countryCode = addressForm.countryCode
            )
        }
    }

    private fun createAddressFormElementWithValue(
        addressFormElement: AddressFormElement,
        savedField: String?
    ) = AddressFormElement(
        viewIdentifier = addressFormElement.viewIdentifier,
        viewLabel = addressFormElement.viewLabel,
        viewPlaceholder = addressFormElement.viewPlaceholder,
        rules = addressFormElement.rules,
        viewValue = savedField,
        viewType = addressFormElement.viewType
    )
}
