/*
 * Declares the restaurant and menu endpoints for Retrofit on the main server: menus, pre-order
 * slots, collection and delivery restaurant summaries and details, and cuisine types. Older
 * Observable methods sit beside suspend methods for the same data, usually on a different path and
 * DTO. Most methods return the ResponseServerModel envelope, but getMenu and getMenuCoroutines
 * return the MenuDTO itself.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.dto.menu.MenuDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.CuisineTypeDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeprecatedDeliveryRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeprecatedPickupRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsResponseDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantSummaryDTO
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.view.pre_order_view_slots.DeliverySlot
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RestaurantRestServiceRx {

    @GET
    fun getMenu(@Url menuUrl: String): Observable<MenuDTO>

    /**
     * The suspend counterpart of getMenu; a non-2xx response throws HttpException instead of
     * returning a body.
     */
    @GET
    suspend fun getMenuCoroutines(@Url menuUrl: String): MenuDTO

    /**
     * Fetches the menu by id and version guid, wrapped in the envelope.
     */
    @GET("/Restaurant/Menu")
    fun getMenuSingle(
        @Query("menuId") menuId: String,
        @Query("versionGuid") versionGuid: String
    ): Single<ResponseServerModel<MenuDTO>>

    /**
     * deliveryType is sent as a raw Int, and the payload list may be null.
     */
    @GET("/Restaurant/PreOrderSlots")
    fun requestPreOrderSlots(
        @Query("physicalRestaurantId") physicalRestaurantId: Long,
        @Query("deliveryType") deliveryType: Int
    ): Single<ResponseServerModel<List<DeliverySlot>?>>

    /**
     * Paged with skip and count like getCollectionRestaurantSummaries, but on another path with
     * another DTO.
     */
    @GET("/Restaurant/PhysicalRestaurantSummaries")
    @Deprecated("Use getCollectionRestaurantSummaries")
    fun deprecatedGetPhysicalRestaurantSummaries(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("skip") skip: Int,
        @Query("count") count: Int
    ): Observable<ResponseServerModel<List<DeprecatedPickupRestaurantSummaryDTO>>>

    @GET("/Restaurant/CollectionRestaurantSummaries")
    suspend fun getCollectionRestaurantSummaries(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("skip") skip: Int,
        @Query("count") count: Int
    ): ResponseServerModel<List<PickupRestaurantSummaryDTO>?>

    @POST("/Restaurant/PickupRestaurantDetails")
    fun getPickupRestaurantDetailDTOList(
        @Body pickupRestaurantDetailsRequestDTO: PickupRestaurantDetailsRequestDTO
    ): Observable<ResponseServerModel<List<PickupRestaurantDetailsResponseDTO>>>

    @GET("/Restaurant/CollectionRestaurantDetail")
    suspend fun getCollectionRestaurantDetail(
        @Query("physicalRestaurantId") physicalRestaurantId: Int
    ): ResponseServerModel<PickupRestaurantDetailsResponseDTO?>

    /**
     * Unlike getDeliveryRestaurantSummaries, this method also sends skip and count.
     */
    @GET("/Restaurant/VirtualRestaurantSummaries")
    @Deprecated("Use getDeliveryRestaurantSummaries")
    fun deprecatedGetDeliveryRestaurantSummaries(
        @Query("deliveryLocationId") deliveryLocationId: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("skip") skip: Int,
        @Query("count") count: Int
    ): Observable<ResponseServerModel<List<DeprecatedDeliveryRestaurantSummaryDTO>>>

    @GET("/Restaurant/DeliveryRestaurantSummaries")
    suspend fun getDeliveryRestaurantSummaries(
        @Query("deliveryLocationId") deliveryLocationId: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): ResponseServerModel<List<DeliveryRestaurantSummaryDTO>>

    @GET("/Restaurant/DeliveryRestaurantDetail")
    suspend fun getDeliveryRestaurantDetail(
        @Query("virtualRestaurantId") virtualRestaurantId: Int,
        @Query("deliveryLocationId") deliveryLocationId: Int
    ): ResponseServerModel<DeliveryRestaurantDetailsDTO>

    /**
     * Posts the request DTO as JSON, with deliveryLocationId in the query string.
     */
    @POST("/Restaurant/DeliveryRestaurantDetails")
    fun getDeliveryRestaurantDetailsList(
        @Query("deliveryLocationId") deliveryLocationId: Int,
        @Body deliveryRestaurantDetailsRequestDTO: DeliveryRestaurantDetailsRequestDTO
    ): Observable<ResponseServerModel<List<DeliveryRestaurantDetailsDTO>>>

    @get:GET("/Restaurant/CuisineTypes")
    val cuisineTypes: Observable<ResponseServerModel<List<CuisineTypeDTO>>>
}
