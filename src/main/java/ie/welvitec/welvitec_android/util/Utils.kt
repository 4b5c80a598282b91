/*
 * Helpers that open the phone dialer for a number and copy address parts into a
 * DeliveryAddressDto. The DTO is filled either from the typed components of a GeoAddress or by
 * splitting a Place description on commas. Both fill methods change the DTO passed in and return
 * nothing.
 */
package ie.welvitec.welvitec_android.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.model.net.geo.GeoAddress
import ie.welvitec.welvitec_android.model.net.place.Place

class Utils {
    companion object {
        @JvmStatic
        fun startCallFromPhoneNumber(context: Context, phoneNumber: String) {
            // An empty number returns before any intent is built, so the dialer never opens with a
            // bare "tel:" URI.
            if (TextUtils.isEmpty(phoneNumber)) {
                return
            }

            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            val intent = Intent(Intent.ACTION_DIAL)
            val url = String.format("tel:%s", phoneNumber)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }


        /**
         * Try to fill DeliveryAddessDto by the filled long format of GeoAddress response
         */
        fun fillDeliveryAddressByNewAddressLayout(geoAddress: GeoAddress, newDeliveryAddress: DeliveryAddressDto) {
            // Only route names end up in this builder, and street is always assigned from it at
            // the end, so an address with no route sets street to an empty string.
            val street = StringBuilder()
            // Each component takes the first matching branch only. If addressComponents is null,
            // the loop is skipped and street is still set to "".
            geoAddress.addressComponents?.forEach { address ->
                if (address.types.contains("street_number")) {
                    if (street.isNotEmpty()) street.append(" ")
                    newDeliveryAddress.building = address.longName
                } else if (address.types.contains("route")) {
                    if (street.isNotEmpty()) street.append(" ")
                    street.append(address.longName)
                } else if (address.types.contains("locality")) {
                    newDeliveryAddress.town = address.longName
                } else if (address.types.contains("sublocality_level_1") && newDeliveryAddress.town.isNullOrEmpty()) {
                    newDeliveryAddress.town = address.longName
                } else if (address.types.contains("postal_code")) {
                    newDeliveryAddress.postCode = address.longName
                }
            }
            newDeliveryAddress.street = street.toString()
        }

        /**
         * Try to more specific parse place description
         */
        fun fillDeliveryAddressByNewAddressEntry(place: Place, newDeliveryAddress: DeliveryAddressDto) {
            // The split is on comma plus space exactly, so "a,b" stays one part. For example, "12,
            // Main St, Dublin, Ireland" gives four parts: building "12", street "Main St", town
            // "Dublin", and "Ireland" is ignored.
            val parsedDescription = place.description.split(", ").toTypedArray()
            // More than 10 parts leaves the DTO untouched, and fields a case does not set keep
            // their earlier values.
            when (parsedDescription.size) {
                1 -> {
                    newDeliveryAddress.town = parsedDescription[0]
                }
                2 -> {
                    newDeliveryAddress.street = parsedDescription[0]
                    newDeliveryAddress.town = parsedDescription[1]
                }
                in 3..10 -> {
                    newDeliveryAddress.building = parsedDescription[0]
                    newDeliveryAddress.street = parsedDescription[1]
                    newDeliveryAddress.town = parsedDescription[2]
                }
                else -> {
                }
            }
        }
    }
}
