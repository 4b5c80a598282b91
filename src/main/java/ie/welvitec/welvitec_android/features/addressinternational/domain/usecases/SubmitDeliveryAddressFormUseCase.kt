/*
 * Maps the domain form to a DTO and posts it through the address repository. It then either
 * unwraps the created id from the response or turns a failed response into a thrown error.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.CreateDeliveryLocationFormResponseDTO
import ie.welvitec.welvitec_android.data.repository.AddressRepository
import ie.welvitec.welvitec_android.features.addressinternational.domain.mappers.DeliveryLocationFormDTOMapper
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.DeliveryLocationForm

/**
 * Submits the delivery location form and returns the id of the created delivery location.
 */
class SubmitDeliveryAddressFormUseCase(
    private val addressRepository: AddressRepository,
    private val deliveryLocationMapper: DeliveryLocationFormDTOMapper
) {

    suspend operator fun invoke(
        deliveryLocationForm: DeliveryLocationForm
    ): Int {
        val dto = deliveryLocationMapper.map(deliveryLocationForm)
        val deliveryLocationResponse = addressRepository.addDeliveryLocationForm(dto)
        // On success the response data is cast to CreateDeliveryLocationFormResponseDTO, and any
        // other data type throws a ClassCastException here.
        return if (deliveryLocationResponse.isSuccess) {
            (deliveryLocationResponse.data as CreateDeliveryLocationFormResponseDTO).deliveryLocationId
        } else {
            // Failure is thrown as a plain Throwable carrying the developer message, so callers
            // must catch Throwable, not only Exception.
            throw Throwable(deliveryLocationResponse.developerMessage)
        }
    }
}
