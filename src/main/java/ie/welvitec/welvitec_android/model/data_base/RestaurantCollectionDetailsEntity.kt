/*
 * Room table of collection restaurant details, keyed on the pair of physical and virtual
 * restaurant ids.
 */
package ie.welvitec.welvitec_android.model.data_base

import androidx.room.Entity

@Entity(primaryKeys = ["physicalRestaurantId", "virtualRestaurantId"])
class RestaurantCollectionDetailsEntity : RestaurantDetailsEntity()
