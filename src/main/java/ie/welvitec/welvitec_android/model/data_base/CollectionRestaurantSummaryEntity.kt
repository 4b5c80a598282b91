/*
 * Room table of restaurant summaries for collection, keyed by virtual restaurant id; several rows
 * may share a physical restaurant.
 */
package ie.welvitec.welvitec_android.model.data_base

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class CollectionRestaurantSummaryEntity(
    @PrimaryKey
    val virtualRestaurantId: Long,
    val physicalRestaurantId: Long,
    val restaurantName: String,
    val distance: Double,
    val versionGuid: String,
    val menuId: String,
    val hasMenuZones: Boolean
) {
    @Ignore
    var details: RestaurantCollectionDetailsEntity? = null
}
