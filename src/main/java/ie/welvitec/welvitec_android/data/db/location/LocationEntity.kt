/*
 * Room row in my_location_table holding one position, keyed by a random UUID and dated by default
 * when the object is built.
 */
package ie.welvitec.welvitec_android.data.db.location

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

@Entity(tableName = "my_location_table")
data class LocationEntity(
    @PrimaryKey var id: UUID = UUID.randomUUID(),
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var foreground: Boolean = true,
    var date: Date = Date()
)
