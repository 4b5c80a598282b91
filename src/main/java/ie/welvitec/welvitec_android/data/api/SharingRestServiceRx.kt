/*
 * Declares the sharing endpoints for Retrofit: app config, the contact form, the push token update
 * and the app rating, all as cold Rx types.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO
import ie.welvitec.welvitec_android.data.dto.app.UpdateFCMTokenDTO
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface SharingRestServiceRx {

    /**
     * Each read of this property builds a new Single for the config call.
     */
    @get:GET("/Sharing/AppConfig")
    val appConfig: Single<ResponseServerModel<AppConfigDTO>>

    /**
     * Email and message travel as URL-encoded query parameters, with emptyBody as the plain-text
     * body.
     */
    @POST("/Sharing/ContactUs")
    fun contactUs(
        @Query("email") email: String,
        @Query("message") message: String,
        @Body emptyBody: String
    ): Observable<ResponseServerModel<Void>>

    @PUT("/Sharing/ApnToken")
    fun putApnToken(@Body updateFCMTokenDTO: UpdateFCMTokenDTO): Observable<ResponseServerModel<Void>>

    @PUT("/Sharing/RateApp")
    fun rateApp(@Query("rating") rating: Int, @Body emptyBody: String): Single<ResponseServerModel<Void?>>
}
