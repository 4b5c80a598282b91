/*
 * Room database for five restaurant and cuisine entity tables, reached through a single DAO whose
 * implementation Room generates.
 */
package ie.welvitec.welvitec_android.model.data_base

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [Cuisine::class, DeliveryRestaurantSummaryEntity::class, CollectionRestaurantSummaryEntity::class,
        RestaurantDeliveryDetailsEntity::class, RestaurantCollectionDetailsEntity::class],
    version = AppDatabase.DATABASE_VERSION,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract val restaurantDao: RestaurantDao

    companion object {
        const val DATABASE_NAME = "welvitec_room_database"
        /**
         * Room checks this number against the version stored on the device, so any change to these
         * entities needs a new number.
         */
        const val DATABASE_VERSION = 17
    }
}
