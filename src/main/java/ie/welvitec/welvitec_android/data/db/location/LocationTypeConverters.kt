/*
 * Lets Room store UUIDs as strings and Dates as epoch milliseconds, passing null through in both
 * directions.
 */
package ie.welvitec.welvitec_android.data.db.location

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

class LocationTypeConverters {

    @TypeConverter
    fun fromUUID(uuid: UUID?): String? = uuid?.toString()

    /**
     * A malformed string throws IllegalArgumentException.
     */
    @TypeConverter
    fun toUUID(uuid: String?): UUID? = uuid?.let { UUID.fromString(it) }

    @TypeConverter
    fun fromDate(date: Date?): Long? = date?.time

    @TypeConverter
    fun toDate(millisSinceEpoch: Long?): Date? = millisSinceEpoch?.let { Date(it) }
}
