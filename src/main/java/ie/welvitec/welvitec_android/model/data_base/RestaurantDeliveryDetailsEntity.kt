/*
 * Room table of delivery restaurant details, keyed on the virtual restaurant id alone.
 */
package ie.welvitec.welvitec_android.model.data_base

import androidx.room.Entity

@Entity(primaryKeys = ["virtualRestaurantId"])
class RestaurantDeliveryDetailsEntity : RestaurantDetailsEntity()
