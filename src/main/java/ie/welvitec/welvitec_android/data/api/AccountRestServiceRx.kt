/*
 * Declares the Retrofit HTTP calls for account, login, consent and payment-account endpoints; each
 * returns an RxJava type, and the request is sent when a caller subscribes to it. Most calls wrap
 * their payload in ResponseServerModel. The phone login call instead returns the raw Retrofit
 * Response, and the alcohol-age call returns a bare Completable. Two paths are declared twice,
 * once as a deprecated Observable method and once as a Single method.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.dto.account.AccountDetailDTO
import ie.welvitec.welvitec_android.data.dto.account.CustomerEmailDTO
import ie.welvitec.welvitec_android.data.dto.account.CustomerNameDTO
import ie.welvitec.welvitec_android.data.dto.account.SMSPromotionDTO
import ie.welvitec.welvitec_android.data.dto.login.PhoneNumberLoginDTO
import ie.welvitec.welvitec_android.data.dto.login.SMSAuthCodeDTO
import ie.welvitec.welvitec_android.model.ConfigPhoneNumberModel
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AccountRestServiceRx {

    /**
     * Same GET as getAccountDetails below; a Retrofit Observable emits its one response and then
     * completes, and the Single form states that directly.
     */
    @GET("/Account/AccountDetails")
    @Deprecated("Replace Observable w/Single")
    fun getAccountdetailsDeprecated(): Observable<ResponseServerModel<AccountDetailDTO>>

    @PUT("/Account/EmailAddress")
    @Deprecated("Moved to View Model")
    fun putEmailAddressDeprecated(@Body customerEmailDTO: CustomerEmailDTO): Observable<ResponseServerModel<Void>>

    /**
     * A Completable carries no payload: it completes on a successful status and signals an error
     * otherwise. The true flag is fixed in the path, and this interface declares no call that
     * sends false.
     */
    @PUT("/Account/OverAlcoholAgeLimit/true")
    fun agreeOldEnoughToHaveAlcohol(@Body emptyBody: String): Completable

    @POST("/Account/SetEmailAddress")
    fun submitEmailAddress(@Query("Email") email: String): Observable<ResponseServerModel<Void>>

    @PUT("/Account/EmailAddress")
    fun updateUserEmailAddress(@Body customerEmailDTO: CustomerEmailDTO): Single<ResponseServerModel<Void>>

    @GET("/Account/AccountDetails")
    fun getAccountDetails(): Single<ResponseServerModel<AccountDetailDTO>>

    /**
     * The coordinates go out as dotted query keys, e.g. latitude 53.35 and longitude -6.26 give
     * ?coordinates.latitude=53.35&coordinates.longitude=-6.26.
     */
    @GET("/Account/PhoneNumberConfig")
    fun getFormatPhoneNumber(
        @Query("coordinates.latitude") latitude: Double,
        @Query("coordinates.longitude") longitude: Double
    ): Observable<ResponseServerModel<ConfigPhoneNumberModel>>

    @GET("/Payment/PaymentAccounts")
    fun getPaymentAccounts(): Observable<ResponseServerModel<List<PaymentAccountServerModel>>>

    /**
     * Wrapped in Response so the caller can read the HTTP status, headers and error body itself;
     * with Retrofit's Rx adapter a non-2xx reply then arrives as a normal emission rather than as
     * an error.
     */
    @POST("/Account/LoginUsingPhoneNumber")
    fun loginUsingPhoneNumber(
        @Body loginUsingPhoneNumberLoginServerModel: PhoneNumberLoginDTO
    ): Observable<Response<ResponseServerModel<String>>>

    @POST("/Account/LogOff")
    fun logout(@Body emptyBody: String): Observable<ResponseServerModel<Void>>

    /**
     * The language id travels in the query string, while the body is only the string the caller
     * supplies.
     */
    @PUT("/Account/Language")
    fun putAccountLanguage(
        @Query("id") id: String, @Body emptyBody: String
    ): Observable<ResponseServerModel<Void>>

    @PUT("/Account/CustomerName")
    fun putCustomerName(@Body customerNameDTO: CustomerNameDTO): Observable<ResponseServerModel<Void>>

    @PUT("/Account/SmsPromotionsEnabledFlag")
    fun putFlagSmsPromotions(@Body smsPromotionDTO: SMSPromotionDTO): Observable<ResponseServerModel<Void>>

    /**
     * Unlike the other POST and PUT calls here, the wrapped payload type is Int rather than Void.
     */
    @POST("/Account/RequestPhoneLoginCodeSms")
    fun requestCodeSms(@Body codeSmsAuthServerModel: SMSAuthCodeDTO): Observable<ResponseServerModel<Int>>

    @POST("/Account/DismissWelvitecDataSharingMessage")
    fun dismissWelvitecDataSharingMessage(): Observable<ResponseServerModel<Void>>

    /**
     * Consent is set through the path, true here and false in denyConsent below, each with a body
     * string supplied by the caller.
     */
    @PUT("/Account/consent/true")
    fun confirmConsent(@Body emptyBody: String): Observable<ResponseServerModel<Void>>

    @PUT("/Account/consent/false")
    fun denyConsent(@Body emptyBody: String): Observable<ResponseServerModel<Void>>

}
