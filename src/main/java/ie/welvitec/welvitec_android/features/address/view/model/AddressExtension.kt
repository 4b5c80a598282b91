/*
 * Builds one street line for platform and app addresses: number "12" with street "Main St" gives
 * "12 Main St", otherwise just the street.
 */
package ie.welvitec.welvitec_android.features.address.view.model

import android.location.Address
import ie.welvitec.welvitec_android.features.map.domain.mapper.WelvitecAddress

fun Address.getFullStreet(): String = subThoroughfare?.let { "$it $thoroughfare" } ?: thoroughfare

fun WelvitecAddress.getFullStreet(): String? = subThoroughfare?.let { "$it $thoroughfare" } ?: thoroughfare
