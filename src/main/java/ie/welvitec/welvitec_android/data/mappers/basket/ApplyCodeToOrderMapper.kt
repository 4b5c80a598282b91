/*
 * Copies the four fields of an ApplyCodeToOrderDto (name, description, amount and tax amount) one
 * to one into the basket's ApplyCodeToOrder model. Nothing is converted or checked on the way, so
 * whatever the DTO holds reaches the model as is.
 */
package ie.welvitec.welvitec_android.data.mappers.basket

import ie.welvitec.welvitec_android.data.dto.voucher.ApplyCodeToOrderDto
import ie.welvitec.welvitec_android.data.mappers.Mapper
import ie.welvitec.welvitec_android.features.basket.domain.model.ApplyCodeToOrder

class ApplyCodeToOrderMapper : Mapper<ApplyCodeToOrderDto, ApplyCodeToOrder> {
    override fun map(input: ApplyCodeToOrderDto): ApplyCodeToOrder {
        return ApplyCodeToOrder(
            name = input.name,
            description = input.description,
            amount = input.amount,
            taxAmount = input.taxAmount
        )
    }
}
