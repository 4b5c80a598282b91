/*
 * Sends one analytics event when the confirm-address button is pressed, turning the form's error
 * map, current values and original elements into dash-joined field lists. The submit and
 * delivery-zone flags pass through unchanged. Each helper walks its input in iteration order and
 * appends "identifier-" for each matching field, giving an empty string when nothing matches.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.analytics

import ie.welvitec.welvitec_android.data.analytics.WelvitecAmplitude
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.AddressFormElement

class ConfirmAddressButtonPressedTrackingEvent(val amplitude: WelvitecAmplitude) {
    operator fun invoke(
        addressSubmitted: Boolean,
        inDeliveryZone: Boolean,
        errorMap: Map<String, Boolean>,
        formMap: Map<String, String>,
        addressFormElements: List<AddressFormElement>
    ) {
        amplitude.trackConfirmAddressButtonPressed(
            addressSubmitted = addressSubmitted,
            validationError = formatError(errorMap),
            editedFields = checkElementsEdited(formMap,addressFormElements),
            inDeliveryZone = inDeliveryZone,
            unFilledFields = formatUnfilledFields(formMap=formMap, addressFormElements = addressFormElements)
        )
    }
    /**
     * A field counts as edited when its form value differs from the element's viewValue: form
     * {city=Cork} with a city viewValue of Dublin gives "city-".
     */
    private fun checkElementsEdited(formMap: Map<String, String>, addressFormElements: List<AddressFormElement>): String {
        var elementString = ""
        addressFormElements.forEach { element ->
            if (formMap[element.viewIdentifier] != element.viewValue) {
                elementString += "${element.viewIdentifier}-"
            }
        }
        return elementString
    }

    private fun formatUnfilledFields(formMap: Map<String,String>, addressFormElements: List<AddressFormElement>): String{
        var formattedString = ""
        addressFormElements.forEach { addressElement ->
            if (formMap.containsKey(addressElement.viewIdentifier).not() || formMap[addressElement.viewIdentifier].isNullOrEmpty()) {
                formattedString += "${addressElement.viewIdentifier}-"
            }
        }
        return formattedString
    }

    /**
     * Only keys mapped to true are kept: {zip=true, city=false} gives "zip-".
     */
    private fun formatError(errorMap: Map<String,Boolean>): String{
        var errorString = ""
        errorMap.forEach { keyEntry ->
            if (keyEntry.value) {
                errorString += "${keyEntry.key}-"
            }
        }
        return errorString
    }
}
