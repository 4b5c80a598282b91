/*
 * Builds a request to the geocode JSON endpoint under the configured base URL and returns it as an
 * Rx Single of the parsed response.
 */
package ie.welvitec.welvitec_android.features.map.domain.usecases

import ie.welvitec.welvitec_android.Constants
import ie.welvitec.welvitec_android.data.api.GooglePlacesApi
import ie.welvitec.welvitec_android.data.api.response.GeoResponse
import ie.welvitec.welvitec_android.model.AppSettings
import io.reactivex.Single

/** Reverse geocoding of "lat,lng" through Google's Geocoding web service. */
class GeoCodeByLocationUseCase(
    private val googlePlacesApi: GooglePlacesApi,
    private val appSettings: AppSettings
) {
    /**
     * resultType is passed through unchanged, and the API key falls back to empty rather than null
     * when the app config or its key is missing.
     */
    operator fun invoke(latLng: String, resultType: String): Single<GeoResponse> =
        googlePlacesApi.geocode(
            "${Constants.GEO_CODING_BASE_URL}/maps/api/geocode/json",
            latLng,
            resultType,
            appSettings.appConfig?.googleMapsApiKeyAndroid.orEmpty()
        )
}
