/*
 * Declares the payment-account endpoints for Retrofit on the main server: listing accounts,
 * creating a card account, setting the default account and deleting an account, all as cold Rx
 * types. Every subscription sends its own request.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.dto.account.AddNewPaymentCardDTO
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PaymentRestServiceRx {

    /**
     * Makes the same call as getPaymentAccounts but returns an Observable.
     */
    @GET("/Payment/PaymentAccounts")
    @Deprecated("Replace Observable w/Single")
    fun getPaymentAccountsDeprecated(): Observable<ResponseServerModel<List<PaymentAccountServerModel>>>

    @GET("/Payment/PaymentAccounts")
    fun getPaymentAccounts(): Single<ResponseServerModel<List<PaymentAccountServerModel>>>

    @POST("/Payment/CardPaymentAccount")
    fun createCardPaymentAccount(@Body addNewPaymentCardDTO: AddNewPaymentCardDTO): Single<ResponseServerModel<Int>>

    /**
     * The account id goes into the path, and emptyBody is sent as a plain-text body.
     */
    @PUT("/Payment/DefaultPaymentAccount/{paymentAccountId}")
    fun setDefaultPaymentAccount(
        @Path("paymentAccountId") paymentAccountId: Int,
        @Body emptyBody: String
    ): Single<ResponseServerModel<Void?>>

    /**
     * A DELETE with no body; the Void? payload carries no data to read.
     */
    @DELETE("/Payment/PaymentAccount/{paymentAccountId}")
    fun deletePaymentAccount(@Path("paymentAccountId") paymentAccountId: Int): Single<ResponseServerModel<Void?>>
}
