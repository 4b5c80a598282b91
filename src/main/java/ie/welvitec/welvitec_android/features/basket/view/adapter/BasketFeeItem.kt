/*
 * List row wrapping one FeeItem for the adapter's fee lines.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter

import ie.welvitec.welvitec_android.features.basket.domain.model.FeeItem

class BasketFeeItem(
    val feeItem: FeeItem
) : BasketListItem()
