/*
 * Holds one order line: a required price, plus title, subtitle and concession store that default
 * to null.
 */
package ie.welvitec.welvitec_android.features.submitorder.domain.model

import ie.welvitec.welvitec_android.dao.model.ConcessionStore

data class OrderItem(
    val title: String? = null,
    val subtitle: String? = null,
    val price: Double,
    val concessionStore: ConcessionStore? = null
)
