/*
 * Carries one address and its optional coordinates as mutable, nullable fields compared by value.
 */
package ie.welvitec.welvitec_android.features.map.domain.mapper

/**
 * Every field defaults to null, so an instance may be built empty and filled in later.
 */
data class WelvitecAddress(
    var subThoroughfare: String? = null,
    var thoroughfare: String? = null,
    var subAdminArea: String? = null,
    var countryName: String? = null,
    var locality: String? = null,
    var postalCode: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
)
