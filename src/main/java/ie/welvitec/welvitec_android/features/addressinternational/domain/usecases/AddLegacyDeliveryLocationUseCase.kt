/*
 * Calls the repository and, when the call fails or returns no id, throws a plain Throwable
 * carrying the developer message. Because it is not an Exception, a catch of Exception alone
 * misses it.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.data.repository.AddressRepository
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto

/** Saves a legacy delivery address and returns its new id. */
class AddLegacyDeliveryLocationUseCase(private val addressRepository: AddressRepository) {
    suspend operator fun invoke(deliveryAddressDto: DeliveryAddressDto): Int {
        val response = addressRepository.addLegacyDeliveryLocation(deliveryAddressDto)
        val id = response.data
        if (!response.isSuccess || id == null) throw Throwable(response.developerMessage)
        // Writing the id back means a later GetDeliveryAddressParametersUseCase call with the same
        // DTO skips saving it again.
        deliveryAddressDto.deliveryLocationId = id
        return id
    }
}
