/*
 * Converts a menu option DTO into the OptionElement model: a new OptionElement is made with its
 * no-argument constructor, each DTO value is assigned to it inside apply, and that same instance
 * is returned.
 */
package ie.welvitec.welvitec_android.data.mappers.menu

import ie.welvitec.welvitec_android.dao.model.OptionElement
import ie.welvitec.welvitec_android.data.dto.menu.OptionElementDTO
import ie.welvitec.welvitec_android.data.mappers.Mapper

class OptionElementMapper: Mapper<OptionElementDTO, OptionElement> {
    override fun map(input: OptionElementDTO): OptionElement {
        return OptionElement().apply {
            id = input.id
            name = input.name
            deleted = input.isDeleted
            available = input.isAvailable
            displayOrder = input.displayOrder
            price = input.price
            ratio = input.ratio
            imageurl = input.imageUrl
            // The DTO's nextOptionSet value is stored as nextOption without any conversion.
            nextOption = input.nextOptionSet
            taxValue = input.taxValue
            cellLayoutType = input.cellLayoutType
        }
    }
}
