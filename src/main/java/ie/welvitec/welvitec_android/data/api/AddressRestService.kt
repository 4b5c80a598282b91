/*
 * Declares the address-form endpoints for Retrofit on the main server as suspend functions. Each
 * one takes a language and returns the ResponseServerModel envelope, and a non-2xx reply throws
 * HttpException instead of returning.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.api.response.GeoResponse
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.DeliveryAddressFormDTO
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.SavedDeliveryLocationsDto
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddressRestService {

    @GET("/Address/DeliveryAddressForm")
    suspend fun getDeliveryAddressFormByWlid(
        @Query("wlid") wlid: Int,
        @Query("language") language: String
    ): ResponseServerModel<DeliveryAddressFormDTO>

    /**
     * POSTs the geocoding result as a JSON body written by Gson, with language in the query
     * string.
     */
    @POST("/Address/DeliveryAddressFormByAddress")
    suspend fun getDeliveryAddressFormByAddress(
        @Body googleAddress: GeoResponse,
        @Query("language") language: String
    ): ResponseServerModel<DeliveryAddressFormDTO>

    @GET("/Address/DeliveryAddressFormByCountry")
    suspend fun getDeliveryAddressFormByCountry(
        @Query("countryCode") countryCode: String,
        @Query("language") language: String
    ): ResponseServerModel<DeliveryAddressFormDTO>

    /**
     * Any SavedDeliveryLocationsDto in the reply is parsed by the DeliveryLocationDeserialiser
     * that NetworkModule registers, and the payload may be null.
     */
    @GET("/Address/DeliveryLocations")
    suspend fun getSavedDeliveryLocations(
        @Query("language") language: String
    ): ResponseServerModel<SavedDeliveryLocationsDto?>
}
