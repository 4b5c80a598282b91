/*
 * Saves an edited dynamic address form for an existing delivery location. The domain form is first
 * mapped to its transfer shape, then sent to the repository.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.data.repository.AddressRepository
import ie.welvitec.welvitec_android.features.addressinternational.domain.mappers.DeliveryLocationFormDTOMapper
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.DeliveryLocationForm

class UpdateDeliveryAddressFormUseCase(
    private val addressRepository: AddressRepository,
    private val deliveryLocationMapper: DeliveryLocationFormDTOMapper
) {
    suspend operator fun invoke(deliveryLocationId: Int, deliveryLocationForm: DeliveryLocationForm) {
        val response = addressRepository.updateDeliveryLocationForm(
            deliveryLocationId, deliveryLocationMapper.map(deliveryLocationForm)
        )
        // Callers see failure only as a thrown Throwable with the server's developer message. On
        // success the call returns Unit and nothing from the response.
        if (!response.isSuccess) throw Throwable(response.developerMessage)
    }
}
