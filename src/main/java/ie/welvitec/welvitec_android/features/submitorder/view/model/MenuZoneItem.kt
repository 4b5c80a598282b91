/*
 * Pairs a list of purchased items with an optional concession store, null by default.
 */
package ie.welvitec.welvitec_android.features.submitorder.view.model

import ie.welvitec.welvitec_android.dao.model.ConcessionStore

data class MenuZoneItem (val concessionStore: ConcessionStore? = null, val purchasedItems: List<PurchasedItem>)
