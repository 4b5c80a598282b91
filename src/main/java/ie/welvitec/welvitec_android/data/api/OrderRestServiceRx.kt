/*
 * Declares the order endpoints for Retrofit on the main server: the menu version lookup, vouchers,
 * creating, submitting, cancelling and rating orders, order status, and order history. The Rx
 * methods return cold Observables or Singles, so each subscription makes its own HTTP call, and a
 * Single yields one envelope or an error. The emptyBody strings are sent as plain-text bodies by
 * the scalars converter that NetworkModule registers first.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.dto.basket.CreateOrderDTO
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.data.dto.submit.OrderStatusDto
import ie.welvitec.welvitec_android.data.dto.voucher.ApplyCodeToOrderDto
import ie.welvitec.welvitec_android.fragment.menu.CurrentMenuVersion
import ie.welvitec.welvitec_android.model.net.OrderResponseDto
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.model.net.SubmitOrderResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface OrderRestServiceRx {

    @GET("/Order/CurrentMenuVersionGuid")
    fun getCurrentMenuVersionGuid(
        @Query("physicalRestaurantId") physicalRestaurantId: Long
    ): Single<ResponseServerModel<CurrentMenuVersion>>

    @POST("/Order/ApplyVoucherCode")
    fun applyVoucherCodeToOrder(
        @Query("orderId") orderId: Int,
        @Query("voucherCode") voucherCode: String,
        @Query("paymentAccountId") paymentAccountId: Int,
        @Body emptyBody: String
    ): Single<ResponseServerModel<List<ApplyCodeToOrderDto>>>

    /**
     * Uses the same endpoint and parameters as applyVoucherCodeToOrder; only the Rx type differs.
     */
    @POST("/Order/ApplyVoucherCode")
    @Deprecated("Replace Observable w/Single")
    fun applyVoucherCodeToOrderDeprecated(
        @Query("orderId") orderId: Int,
        @Query("voucherCode") voucherCode: String,
        @Query("paymentAccountId") paymentAccountId: Int,
        @Body emptyBody: String
    ): Observable<ResponseServerModel<List<ApplyCodeToOrderDto>>>

    @POST("/Order/CreateOrder")
    fun createOrder(@Body createOrderDTO: CreateOrderDTO): Single<ResponseServerModel<OrderResponseDto>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null chefNotes or
     * stripePaymentMethodId is simply not sent.
     */
    @POST("/Order/SubmitOrder")
    fun submitOrder(
        @Query("orderId") orderId: Int,
        @Query("paymentAccountId") paymentAccountId: Int,
        @Query("chefNotes") chefNotes: String?,
        @Query("stripePaymentMethodId") stripePaymentMethodId: String?,
        @Body emptyBody: String
    ): Single<ResponseServerModel<SubmitOrderResponse>>

    @PUT("/Order/CancelOrder")
    fun cancelOrder(@Query("orderId") orderId: Int, @Body emptyBody: String): Single<ResponseServerModel<Void?>>

    /**
     * A suspend function that takes the order id as a String, unlike the Int ids of the other
     * methods, and throws HttpException on a non-2xx reply.
     */
    @GET("/Order/OrderStatus")
    suspend fun getOrderStatus(@Query("orderId") orderId: String): ResponseServerModel<OrderStatusDto>

    /**
     * A null orderState leaves the orderState parameter out of the URL.
     */
    @GET("/Order/Orders")
    fun getOrders(
        @Query("count") count: Int,
        @Query("skip") skip: Int,
        @Query("orderState") orderState: Int?
    ): Observable<ResponseServerModel<List<PreviousOrderDto>>>

    /**
     * Two methods hit this endpoint with the same id, one returning an Observable and the other a
     * Single.
     */
    @GET("/Order/PreviousOrder")
    fun getPreviousOrderObservable(@Query("orderId") orderId: Int): Observable<ResponseServerModel<PreviousOrderDto>>

    @GET("/Order/PreviousOrder")
    fun getPreviousOrder(@Query("orderId") orderId: Int): Single<ResponseServerModel<PreviousOrderDto>>

    @PUT("/Order/Rate")
    fun rateOrder(
        @Query("orderId") orderId: Int,
        @Query("rating") rating: Int,
        @Body emptyBody: String
    ): Observable<ResponseServerModel<Void>>
}
