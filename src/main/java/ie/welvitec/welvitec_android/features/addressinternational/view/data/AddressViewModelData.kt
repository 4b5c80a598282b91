/*
 * Inputs for the address view model: coordinates, the geocoder result, the search type and, when
 * editing, a location id (default -1) and a country code.
 */
package ie.welvitec.welvitec_android.features.addressinternational.view.data

import ie.welvitec.welvitec_android.data.api.response.GeoResponse

data class AddressViewModelData(
    val latitude: Double,
    val longitude: Double,
    val googleAddress: GeoResponse?,
    val typeOfSearch: String,
    val deliveryLocationIdToEdit: Int = -1,
    val selectedDeliveryLocationCountryCode: String? = null
)
