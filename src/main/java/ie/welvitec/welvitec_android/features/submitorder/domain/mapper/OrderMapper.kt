/*
 * Builds the domain Order for a submitted order by combining the submit response with the
 * previous-order record. The response supplies the message, rating flag, delivery type, cancel
 * window and redirect, while the previous-order record supplies the items, fees, voucher and
 * total. Product items become purchased items with their concession store, and the first
 * non-product item becomes the voucher.
 */
package ie.welvitec.welvitec_android.features.submitorder.domain.mapper

import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.data.dto.previousorder.ConcessionStoreDto
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderItemDto
import ie.welvitec.welvitec_android.data.mappers.Mapper
import ie.welvitec.welvitec_android.features.submitorder.domain.model.DeliveryType
import ie.welvitec.welvitec_android.features.submitorder.domain.model.Order
import ie.welvitec.welvitec_android.features.submitorder.domain.model.OrderItem
import ie.welvitec.welvitec_android.model.net.SubmitOrderResponse

class OrderMapper : Mapper<Pair<SubmitOrderResponse, PreviousOrderDto>, Order> {

    override fun map(input: Pair<SubmitOrderResponse, PreviousOrderDto>): Order {
        val (response, previousOrderDto) = input
        val orderType = mapOrderType(response.deliveryType)
        return Order(
            response.orderPlacedMessage,
            response.displayRateAppControl,
            mapAddress(orderType, response, previousOrderDto),
            mapPurchaseItems(previousOrderDto.previousOrderItemVms),
            mapFees(previousOrderDto),
            mapVoucher(previousOrderDto.previousOrderItemVms),
            mapPrice(previousOrderDto),
            response.cancelOrderPeriodSeconds,
            response.redirectUri
        )
    }

    /**
     * Only code 1 means Collect; any other value, including 0 or an unknown code, is treated as
     * Delivery.
     */
    private fun mapOrderType(deliveryType: Int): DeliveryType = if (deliveryType == 1) DeliveryType.Collect else DeliveryType.Delivery

    /**
     * For Collect the restaurant address comes from the response, and for Delivery the delivery
     * address comes from the previous order; a missing address becomes an empty string.
     */
    private fun mapAddress(
        deliveryType: DeliveryType,
        submitOrderResponse: SubmitOrderResponse,
        previousOrderDto: PreviousOrderDto
    ): Pair<DeliveryType, String> =
        when (deliveryType) {
            DeliveryType.Collect -> Pair(DeliveryType.Collect, submitOrderResponse.restaurantAddress ?: "")
            else -> Pair(DeliveryType.Delivery, previousOrderDto.deliveryLocationAddressString ?: "")
        }

    private fun mapPurchaseItems(list: List<PreviousOrderItemDto>): List<OrderItem> {
        val result = mutableListOf<OrderItem>()
        list.forEach {
            // The same isProductItem test is used in reverse by mapVoucher, so no item is both a
            // purchased item and the voucher.
            if (it.isProductItem()) result.add(
                OrderItem(
                    title = it.name,
                    subtitle = it.extraIngredients(),
                    price = it.priceIncludingExtras!!,
                    concessionStore = mapConcessionStore(it.concessionStore)
                )
            )
        }
        return result
    }

    /**
     * Every field is passed, so the zero defaults of Order.Fees never apply here.
     */
    private fun mapFees(previousOrderDto: PreviousOrderDto): Order.Fees {
        return Order.Fees(
            processingFee = previousOrderDto.onlineOrderingFee,
            deliveryFee = previousOrderDto.deliveryAmount,
            tip = previousOrderDto.tipAmount,
            taxes = previousOrderDto.totalTax
        )
    }

    private fun mapVoucher(list: List<PreviousOrderItemDto>): OrderItem? {
        // Only the first non-product item is used and any later ones are ignored; with none, the
        // order has no voucher.
        val previousOrderItemDto = list.firstOrNull { !it.isProductItem() } ?: return null
        return OrderItem(
            subtitle = previousOrderItemDto.name,
            price = previousOrderItemDto.price
        )
    }

    private fun mapPrice(previousOrderDto: PreviousOrderDto): OrderItem {
        // Card payments show the account description next to the total; every other payment type
        // shows an empty subtitle with the same total.
        return if (previousOrderDto.paymentType is PreviousOrderDto.PaymentType.Card) {
            OrderItem(
                subtitle = previousOrderDto.paymentAccountDescription,
                price = previousOrderDto.totalAmount,
            )
        } else {
            OrderItem(
                subtitle = "",
                price = previousOrderDto.totalAmount
            )
        }
    }
    private fun mapConcessionStore(concessionStoreDto: ConcessionStoreDto?): ConcessionStore? {
        return concessionStoreDto?.let {
            // imageName is always set empty here, so only imageUrl carries the store picture.
            ConcessionStore(
                id = it.id,
                name = it.name,
                description = it.storeDescription,
                imageName = "",
                imageUrl = it.imageUrl
            )
        }
    }
}
