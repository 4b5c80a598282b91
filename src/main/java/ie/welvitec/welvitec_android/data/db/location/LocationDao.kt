/*
 * Room DAO for my_location_table: it reads rows as LiveData, which Room re-runs when the table
 * changes, and it inserts or updates rows.
 */
package ie.welvitec.welvitec_android.data.db.location

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import java.util.UUID

@Dao
interface LocationDao {

    /**
     * Returns the newest row by date; the LiveData holds null while the table is empty.
     */
    @get:Query("SELECT * FROM my_location_table ORDER BY date DESC LIMIT 1")
    val lastLocation: LiveData<LocationEntity>

    @Query("SELECT * FROM my_location_table WHERE id = (:id)")
    fun getLocation(id: UUID): LiveData<LocationEntity>

    @Update
    fun updateLocation(locationEntity: LocationEntity)

    @Insert
    fun addLocation(locationEntity: LocationEntity)

    @Insert
    fun addLocations(locationEntities: List<LocationEntity>)
}
