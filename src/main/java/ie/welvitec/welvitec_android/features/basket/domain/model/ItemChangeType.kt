package ie.welvitec.welvitec_android.features.basket.domain.model

/**
 * Update type can be used to identify if the item,item option , item option element
 * has updates or not
 */
enum class ItemChangeType(val updateType: Int) {
    NONE(-1),
    PRICE(0),
    NAME(1),
    ITEM_AVAILABILITY(2),
    ITEM_OPTION_AVAILABILITY(3),
    OPTION_ELEMENT_AVAILABILITY_REQUIRED(4)
}
