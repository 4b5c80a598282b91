/*
 * Converts a domain delivery-location form into its transfer object through the shared Mapper
 * interface, building a new object on each call.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.mappers

import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.DeliveryLocationFormDto
import ie.welvitec.welvitec_android.data.mappers.Mapper
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.DeliveryLocationForm
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.CoordinatesDto

class DeliveryLocationFormDTOMapper : Mapper<DeliveryLocationForm, DeliveryLocationFormDto> {
    override fun map(input: DeliveryLocationForm): DeliveryLocationFormDto {
        return DeliveryLocationFormDto(
            coordinates = CoordinatesDto(input.coordinates.latitude, input.coordinates.longitude),
            autoSelectThisLocation = input.autoSelectThisLocation,
            countryCode = input.countryCode,
            addressFields = input.addressFields,
            deliveryInstructions = input.deliveryInstructions,
            isCustomAddress = input.isCustomAddress,
            isDisplayed = input.isDisplayed
        )
    }
}
