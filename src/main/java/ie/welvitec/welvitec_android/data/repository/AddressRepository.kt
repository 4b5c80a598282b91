/*
 * Wraps two REST services for delivery-address work and passes each call's ResponseServerModel
 * straight back, leaving error handling to callers. Address-form lookups and the saved-locations
 * list go through addressRestService inside withContext(dispatcher). Legacy and form-based
 * location writes go to mapRestService without a dispatcher switch, so they run in the caller's
 * coroutine context. The class holds no state beyond its three constructor dependencies.
 */
package ie.welvitec.welvitec_android.data.repository

import ie.welvitec.welvitec_android.data.api.AddressRestService
import ie.welvitec.welvitec_android.data.api.MapRestServiceRx
import ie.welvitec.welvitec_android.data.api.response.GeoResponse
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.CreateDeliveryLocationFormResponseDTO
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.DeliveryAddressFormDTO
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.DeliveryInstructionsDto
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.DeliveryLocationFormDto
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.SavedDeliveryLocationsDto
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.model.net.ResponseServerModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AddressRepository(
    val addressRestService: AddressRestService,
    val mapRestService: MapRestServiceRx,
    val dispatcher: CoroutineDispatcher,
) {

    /**
     * Fetches the address form keyed by wlid in the given language; the result resumes in the
     * caller's context once withContext returns.
     */
    suspend fun getDeliveryAddressByWlid(
        wlid: Int,
        language: String
    ): ResponseServerModel<DeliveryAddressFormDTO> =
        withContext(dispatcher) {
            addressRestService.getDeliveryAddressFormByWlid(wlid, language)
        }

    /**
     * Same form lookup, but keyed by a geocoding result passed to the service unchanged.
     */
    suspend fun getDeliveryAddressByGoogleAddress(
        googleAddressObject: GeoResponse,
        language: String
    ): ResponseServerModel<DeliveryAddressFormDTO> =
        withContext(dispatcher) {
            addressRestService.getDeliveryAddressFormByAddress(googleAddressObject, language)
        }

    /**
     * Third form lookup variant, keyed by country code instead of wlid or geocoded address.
     */
    suspend fun getDeliveryAddressByCountry(
        countryCode: String,
        language: String
    ): ResponseServerModel<DeliveryAddressFormDTO> =
        withContext(dispatcher) {
            addressRestService.getDeliveryAddressFormByCountry(countryCode, language)
        }


    /**
     * Legacy create returns the new location id as an Int inside the response.
     */
    suspend fun addLegacyDeliveryLocation(deliveryAddressDto: DeliveryAddressDto): ResponseServerModel<Int> =
        mapRestService.addLegacyDeliveryLocation(deliveryAddressDto)

    /**
     * The location id travels apart from the body, and the response has no payload, so success
     * must be read from the ResponseServerModel itself.
     */
    suspend fun updateLegacyDeliveryLocationWithId(
        deliveryLocationId: Int,
        deliveryAddressDto: DeliveryAddressDto
    ): ResponseServerModel<Void?> =
        mapRestService.updateLegacyDeliveryLocation(deliveryLocationId, deliveryAddressDto)


    /**
     * The payload type is nullable, so callers must handle a response with no body.
     */
    suspend fun addDeliveryLocationForm(addressFormDTO: DeliveryLocationFormDto): ResponseServerModel<CreateDeliveryLocationFormResponseDTO?> =
        mapRestService.addDeliveryLocationForm(addressFormDTO)

    suspend fun getSavedDeliveryLocations(language: String): ResponseServerModel<SavedDeliveryLocationsDto?> =
        withContext(dispatcher) {
            addressRestService.getSavedDeliveryLocations(language)
        }

    suspend fun updateDeliveryLocationForm(deliveryLocationId: Int, addressFormDTO: DeliveryLocationFormDto): ResponseServerModel<CreateDeliveryLocationFormResponseDTO?> =
        mapRestService.updateDeliveryLocationForm(deliveryLocationId, addressFormDTO)

    /**
     * This is the only method whose whole response may be null, so callers need a null check
     * before reading it.
     */
    suspend fun updateDeliveryInstructions(
        deliveryLocationId: Int,
        deliveryInstructions: DeliveryInstructionsDto
    ): ResponseServerModel<Int>? =
        mapRestService.updateDeliveryInstructions(deliveryLocationId, deliveryInstructions)

}
