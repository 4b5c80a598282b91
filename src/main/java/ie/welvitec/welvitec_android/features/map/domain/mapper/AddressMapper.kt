/*
 * Turns a GeoAddress into a WelvitecAddress. When the app config enables the new address layout,
 * fields come from the tagged address components; otherwise the GeoAddress house, street, state,
 * country and city accessors are copied across.
 */
package ie.welvitec.welvitec_android.features.map.domain.mapper

import ie.welvitec.welvitec_android.data.mappers.Mapper
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.geo.GeoAddress

class AddressMapper(
    private val appSettings: AppSettings,
) : Mapper<GeoAddress, WelvitecAddress> {

    override fun map(input: GeoAddress): WelvitecAddress {
        val address = WelvitecAddress()
        if (appSettings.appConfig.isNewAddressLayout()) {
            build(input, address)
        } else {
            address.subThoroughfare = input.house()
            address.thoroughfare = input.street()
            address.subAdminArea = input.state()
            address.countryName = input.country()
            address.locality = input.city()
        }
        return address
    }

    /**
     * Fills the target in place; apart from thoroughfare, fields with no matching component are
     * left untouched.
     */
    private fun build(geoAddress: GeoAddress, newDeliveryAddress: WelvitecAddress) {
        val houseNumberAndStreet = StringBuilder()
        for (adComp in geoAddress.addressComponents) {
            // Only the first matching branch runs for each component, and later components
            // overwrite earlier ones, so when both locality and postal_town appear, the last one
            // sets locality.
            when {
                adComp.types.contains("street_number") -> {
                    if (houseNumberAndStreet.isNotEmpty()) houseNumberAndStreet.append(" ")
                    newDeliveryAddress.subThoroughfare = adComp.longName
                }
                adComp.types.contains("route") -> {
                    if (houseNumberAndStreet.isNotEmpty()) houseNumberAndStreet.append(
                        " "
                    )
                    houseNumberAndStreet.append(adComp.longName)
                }
                adComp.types.contains("administrative_area_level_1") -> {
                    newDeliveryAddress.subAdminArea = adComp.shortName
                }
                adComp.types.contains("locality") -> {
                    newDeliveryAddress.locality = adComp.longName
                }
                adComp.types.contains("postal_town") -> {
                    newDeliveryAddress.locality = adComp.longName
                }
                adComp.types.contains("postal_code") -> {
                    newDeliveryAddress.postalCode = adComp.longName
                }
                // This is only a fallback: it fills subAdminArea when that is still empty, but a
                // later administrative_area_level_1 component replaces it.
                adComp.types.contains("sublocality_level_1") -> {
                    if (newDeliveryAddress.subAdminArea.isNullOrEmpty()) {
                        newDeliveryAddress.subAdminArea = adComp.longName
                    }
                }
            }
         }
        // Only route names reach the builder, joined by spaces: routes "A" and "B" give "A B", and
        // no route gives an empty string.
        newDeliveryAddress.thoroughfare = houseNumberAndStreet.toString()
    }

}
