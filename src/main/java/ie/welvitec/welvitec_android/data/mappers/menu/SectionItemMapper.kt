/*
 * Converts a menu section item DTO into the SectionItem model by creating a new SectionItem,
 * assigning each DTO value to it inside apply and returning that instance, with no conversion or
 * defaults.
 */
package ie.welvitec.welvitec_android.data.mappers.menu

import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.data.dto.menu.SectionItemDTO
import ie.welvitec.welvitec_android.data.mappers.Mapper

class SectionItemMapper: Mapper<SectionItemDTO, SectionItem> {
    override fun map(input: SectionItemDTO): SectionItem {
        return SectionItem().apply {
            id = input.id
            price = input.price
            displayOrder = input.displayOrder
            available = input.isAvailable
            deleted = input.isDeleted
            alcohol = input.isAlcohol
            description = input.description
            name = input.name
            ratio = input.ratio
            cellLayoutType = input.cellLayoutType
            imageUrl = input.imageUrl
            // The DTO's canIncreasePrice flag is stored under the model name priceCanIncrease.
            priceCanIncrease = input.canIncreasePrice
            taxValue = input.taxValue
            actualPrice = input.actualPrice
        }
    }

}
