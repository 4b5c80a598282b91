/*
 * Sends a legacy-format address to the repository for the given delivery location id, and throws a
 * Throwable carrying the developer message when the response is not successful.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.data.repository.AddressRepository
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto

class UpdateLegacyLocationWithIdUseCase(private val addressRepository: AddressRepository) {
    suspend operator fun invoke(deliveryLocationId: Int, deliveryAddressDto: DeliveryAddressDto) {
        val response = addressRepository.updateLegacyDeliveryLocationWithId(deliveryLocationId, deliveryAddressDto)
        if (!response.isSuccess) throw Throwable(response.developerMessage)
    }
}
