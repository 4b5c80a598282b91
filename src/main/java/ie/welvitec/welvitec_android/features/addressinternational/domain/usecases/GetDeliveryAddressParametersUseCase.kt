package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto

/** Address line and delivery location id of a legacy address; saves the address first when it has no id yet. */
class GetDeliveryAddressParametersUseCase(private val addLegacyDeliveryLocationUseCase: AddLegacyDeliveryLocationUseCase) {
    suspend operator fun invoke(address: DeliveryAddressDto): Pair<String, Int> {
        val id = address.deliveryLocationId?.takeIf { it != 0 } ?: addLegacyDeliveryLocationUseCase(address)
        return (address.addressString ?: address.toAddressLine()) to id
    }
}
