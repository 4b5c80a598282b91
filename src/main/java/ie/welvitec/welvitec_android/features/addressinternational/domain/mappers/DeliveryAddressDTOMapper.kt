/*
 * Converts a domain SavedDeliveryLocation into the DeliveryAddressDto that the legacy address
 * calls take. It copies the coordinates into a new CoordinatesDto and sends
 * singleLineAddressFormat as addressString.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.mappers

import ie.welvitec.welvitec_android.data.mappers.Mapper
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.SavedDeliveryLocation
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.CoordinatesDto
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto

class DeliveryAddressDTOMapper : Mapper<SavedDeliveryLocation, DeliveryAddressDto> {
    /**
     * deliveryLocationId is copied unchanged; a null or zero id later makes
     * GetDeliveryAddressParametersUseCase save the address to obtain one.
     */
    override fun map(input: SavedDeliveryLocation) = DeliveryAddressDto(
        coordinates = CoordinatesDto(input.coordinates.latitude, input.coordinates.longitude),
        deliveryLocationId = input.deliveryLocationId,
        addressString = input.singleLineAddressFormat,
        deliveryInstructions = input.deliveryInstructions,
        autoSelectThisLocation = input.autoSelectLocation,
        isCustomAddress = input.isCustomAddress
    )
}
