/*
 * Keeps one Room database of LocationEntity rows for the whole process. getInstance() builds it on
 * the first call and returns that same object to every later caller, and locationDao() is its
 * single declared DAO.
 */
package ie.welvitec.welvitec_android.data.db.location

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [LocationEntity::class], version = 1, exportSchema = false)
@TypeConverters(LocationTypeConverters::class)
abstract class MyLocationDatabase : RoomDatabase() {

    abstract fun locationDao(): LocationDao

    companion object {
        private const val DATABASE_NAME = "my-location-database"

        @Volatile private var INSTANCE: MyLocationDatabase? = null

        fun getInstance(context: Context): MyLocationDatabase {
            // Double-checked creation. The unlocked read returns quickly once the database exists.
            // The second check inside the lock stops two racing first callers from building two
            // databases, and @Volatile lets every thread see the stored instance. The application
            // context is passed so the singleton never holds an Activity.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, MyLocationDatabase::class.java, DATABASE_NAME)
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
