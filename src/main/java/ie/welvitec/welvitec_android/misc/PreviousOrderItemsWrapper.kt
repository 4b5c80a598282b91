package ie.welvitec.welvitec_android.misc

import ie.welvitec.welvitec_android.dao.model.MenuSection
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.util.toBasketType

class PreviousOrderItemsWrapper(order: PreviousOrderDto) {

    /** The ordered dishes, without the order's other lines (vouchers, fees). */
    val productItems = order.previousOrderItemVms.filter { it.isProductItem() }

    /** True when the order has dishes and all of them are still on the restaurant's menu. */
    fun canReOrder(menuSections: List<MenuSection>): Boolean =
        productItems.toBasketType(menuSections)?.isNotEmpty() == true
}
