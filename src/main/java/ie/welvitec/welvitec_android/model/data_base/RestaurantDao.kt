/*
 * Room access to the stored restaurant summaries and details, kept in separate collection and
 * delivery tables. Summary lists come back sorted by distance, either directly or wrapped in a
 * Single that runs the query when it is subscribed. The Int overloads widen ids to Long for
 * callers that hold Int ids. restaurantDetailsByRestaurant picks the table from the restaurant's
 * pickup flag, and every insert replaces any row whose key clashes.
 */
package ie.welvitec.welvitec_android.model.data_base

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.util.toRestaurantDetails
import io.reactivex.Single

@Dao
abstract class RestaurantDao {

    /**
     * This is a blocking query. Room rejects it on the main thread unless the database is
     * configured to allow that.
     */
    @get:Query("SELECT * FROM CollectionRestaurantSummaryEntity ORDER BY distance")
    abstract val collectionRestaurantsSync: List<RestaurantCollectionEntity>

    @get:Query("SELECT * FROM DeliveryRestaurantSummaryEntity ORDER BY distance")
    abstract val deliveryRestaurantsSync: List<RestaurantDeliveryEntity>

    /**
     * Each read of this property builds a new Single. The query runs when the Single is
     * subscribed, on whatever scheduler the subscriber chooses.
     */
    val collectionRestaurants: Single<List<RestaurantCollectionEntity>>
        get() = Single.fromCallable { collectionRestaurantsSync }

    val deliveryRestaurants: Single<List<RestaurantDeliveryEntity>>
        get() = Single.fromCallable { deliveryRestaurantsSync }

    /**
     * If several rows share the physical id, LIMIT 1 takes just one of them, and with no ORDER BY,
     * which one is unspecified.
     */
    @Query("SELECT * FROM CollectionRestaurantSummaryEntity WHERE physicalRestaurantId = :physicalRestaurantId LIMIT 1")
    abstract fun getCollectionRestaurantById(physicalRestaurantId: Long): RestaurantCollectionEntity?

    @Query("SELECT * FROM DeliveryRestaurantSummaryEntity WHERE virtualRestaurantId = :virtualRestaurantId LIMIT 1")
    abstract fun getDeliveryRestaurantById(virtualRestaurantId: Long): RestaurantDeliveryEntity?

    @Query("SELECT * FROM RestaurantCollectionDetailsEntity WHERE physicalRestaurantId = :physicalRestaurantId AND virtualRestaurantId = :virtualRestaurantId")
    abstract fun getCollectionDetailsById(physicalRestaurantId: Long, virtualRestaurantId: Long): RestaurantCollectionDetailsEntity?

    @Query("SELECT * FROM RestaurantDeliveryDetailsEntity WHERE virtualRestaurantId = :virtualRestaurantId")
    abstract fun getDeliveryDetailsById(virtualRestaurantId: Long): RestaurantDeliveryDetailsEntity?

    // Previous orders carry Int ids
    fun getCollectionRestaurantById(physicalRestaurantId: Int) = getCollectionRestaurantById(physicalRestaurantId.toLong())

    fun getDeliveryRestaurantById(virtualRestaurantId: Int) = getDeliveryRestaurantById(virtualRestaurantId.toLong())

    fun getCollectionDetailsById(physicalRestaurantId: Int, virtualRestaurantId: Int) =
        getCollectionDetailsById(physicalRestaurantId.toLong(), virtualRestaurantId.toLong())

    fun getDeliveryDetailsById(virtualRestaurantId: Int) = getDeliveryDetailsById(virtualRestaurantId.toLong())

    /**
     * Returns null for a null restaurant. A missing id falls back to 0, and the null result of a
     * lookup that finds nothing still goes through toRestaurantDetails.
     */
    fun restaurantDetailsByRestaurant(restaurant: Restaurant?): RestaurantDetails? {
        if (restaurant == null) return null
        val physicalRestaurantId = restaurant.physicalRestaurantId ?: 0L
        val virtualRestaurantId = restaurant.virtualRestaurantId ?: 0L
        // Pickup restaurants are looked up by both ids in the collection table and delivery
        // restaurants by virtual id only, which matches each table's primary key.
        return if (restaurant.isPickupType)
            getCollectionDetailsById(physicalRestaurantId, virtualRestaurantId).toRestaurantDetails()
        else
            getDeliveryDetailsById(virtualRestaurantId).toRestaurantDetails()
    }

    /**
     * With REPLACE, a row whose key is already stored is deleted and the new one inserted, so
     * loading again refreshes rows instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCollectionRestaurants(restaurants: List<RestaurantCollectionEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCollectionRestaurantDetails(details: List<RestaurantCollectionDetailsEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDeliveryRestaurants(restaurants: List<RestaurantDeliveryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDeliveryRestaurantDetails(details: List<RestaurantDeliveryDetailsEntity>)
}
