package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.model.net.place.PlaceDetails
import ie.welvitec.welvitec_android.model.net.place.Places
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Google Places web API. Callers pass the full Google URL of each endpoint.
 */
interface GooglePlacesApi {

    @GET
    fun findPlace(
        @Url url: String,
        @Query("input") input: String,
        @Query("location") location: String,
        @Query("radius") radius: Int,
        @Query("language") language: String,
        @Query("key") key: String
    ): Single<Places>

    @GET
    fun getPlaceDetail(
        @Url url: String,
        @Query("placeid") placeId: String,
        @Query("fields") fields: String,
        @Query("key") key: String
    ): Single<PlaceDetails>
}
