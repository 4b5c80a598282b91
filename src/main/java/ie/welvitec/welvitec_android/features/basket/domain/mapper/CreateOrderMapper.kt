/*
 * Builds the create-order request from checkout data and the validated basket items. Restaurant
 * ids and the delivery type come from the shared Basket singleton. Item lists are not merged, so a
 * product added twice yields two lines. The option element ids of all options chosen for an item
 * are flattened into a single list.
 */
package ie.welvitec.welvitec_android.features.basket.domain.mapper

import ie.welvitec.welvitec_android.data.dto.basket.CreateOrderDTO
import ie.welvitec.welvitec_android.data.mappers.Mapper
import ie.welvitec.welvitec_android.features.basket.domain.model.OrderBasketData
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.model.net.OrderItemDmServerModel

/** The order request for the basket restaurant: one line per product unit with its chosen option elements. */
class CreateOrderMapper : Mapper<Pair<OrderBasketData, List<SelectedSectionItem>>, CreateOrderDTO> {

    override fun map(input: Pair<OrderBasketData, List<SelectedSectionItem>>): CreateOrderDTO {
        val (data, items) = input
        // Read at map time, so the Basket must already hold the restaurant. If it is null, both
        // restaurant ids are null and the delivery type falls back to 0.
        val restaurant = Basket.getInstance().restaurantKt
        return CreateOrderDTO(
            userLocation = data.coordinatesDto,
            tipAmount = data.tipAmount,
            deliveryLocationId = data.deliveryLocationId,
            orderItemVms = items.map { item ->
                OrderItemDmServerModel(
                    item.sectionItem.id,
                    item.selectedItemOptions.flatMap { it.optionElementIds },
                    item.concessionStore?.id
                )
            },
            virtualRestaurantId = restaurant?.virtualRestaurantId,
            physicalRestaurantId = restaurant?.physicalRestaurantId,
            deliveryType = restaurant?.getDeliveryType() ?: 0,
            requestedDeliveryOrPickupTimeUtc = data.currentPreOrderKey,
            pickUpLocationType = data.pickupLocationType,
            pickupLocationId = data.pickupLocationId,
            paymentAccountId = data.paymentAccount?.paymentAccountId
        )
    }
}
