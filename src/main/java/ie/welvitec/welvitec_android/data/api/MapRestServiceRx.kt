/*
 * Declares the map and delivery-location endpoints for Retrofit on the main server; every one is a
 * suspend function that returns the ResponseServerModel envelope. Legacy methods send a
 * DeliveryAddressDto and form methods send a DeliveryLocationFormDto. The update methods put the
 * location id in the path.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.CreateDeliveryLocationFormResponseDTO
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.DeliveryInstructionsDto
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.DeliveryLocationFormDto
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.model.net.DataDeliveryDto
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MapRestServiceRx {

    /**
     * Latitude and longitude travel as Double query parameters.
     */
    @GET("/Map/DeliveryLocations")
    suspend fun getDeliveryLocations(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): ResponseServerModel<DataDeliveryDto>

    /**
     * Returns an Int payload, while the legacy update below returns no data.
     */
    @POST("/Map/DeliveryLocation")
    suspend fun addLegacyDeliveryLocation(@Body deliveryAddressDto: DeliveryAddressDto): ResponseServerModel<Int>

    @PUT("/Map/DeliveryLocation/{deliveryLocationId}")
    suspend fun updateLegacyDeliveryLocation(
        @Path("deliveryLocationId") deliveryLocationId: Int,
        @Body deliveryAddressDto: DeliveryAddressDto
    ): ResponseServerModel<Void?>

    /**
     * Add and update share the same body and response types; only the HTTP method and the id in
     * the path differ.
     */
    @POST("/Map/DeliveryLocationForm")
    suspend fun addDeliveryLocationForm(
        @Body deliveryLocationFormDto: DeliveryLocationFormDto
    ): ResponseServerModel<CreateDeliveryLocationFormResponseDTO?>

    @PUT("/Map/DeliveryLocationForm/{deliveryLocationId}")
    suspend fun updateDeliveryLocationForm(
        @Path("deliveryLocationId") deliveryLocationId: Int,
        @Body deliveryLocationFormDto: DeliveryLocationFormDto
    ): ResponseServerModel<CreateDeliveryLocationFormResponseDTO?>

    /**
     * Changes only the instructions of one location and replies with an Int payload.
     */
    @PUT("/Map/DeliveryInstructions/{deliveryLocationId}")
    suspend fun updateDeliveryInstructions(
        @Path("deliveryLocationId") deliveryLocationId: Int,
        @Body deliveryInstructionsDto: DeliveryInstructionsDto
    ): ResponseServerModel<Int>
}
