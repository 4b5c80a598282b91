/*
 * Passes a legacy Restaurant's currency and time zone id to the base data set. Missing details
 * give an empty zone, and a null restaurant passes nulls.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu

import ie.welvitec.welvitec_android.dao.model.Restaurant

class DeprecatedMenuSectionAdapterDataSet : MenuSectionAdapterDataSet() {

    fun updateRestaurant(r: Restaurant?) = setRestaurant(r?.isoCurrency, r?.let { it.details?.timeZoneInfoId ?: "" })
}
