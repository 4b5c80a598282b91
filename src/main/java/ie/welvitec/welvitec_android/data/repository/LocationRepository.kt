/*
 * Gives the app one shared access point for stored locations and for live location updates. Reads
 * come straight from the DAO as LiveData, while every write is handed to the executor so the
 * caller never waits on the database. Starting, stopping and the receivingLocationUpdates flag are
 * passed on to the LocationManager. Instances are made only through getInstance, so all callers
 * share one repository.
 */
package ie.welvitec.welvitec_android.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import ie.welvitec.welvitec_android.data.db.location.LocationDao
import ie.welvitec.welvitec_android.data.db.location.LocationEntity
import ie.welvitec.welvitec_android.data.db.location.MyLocationDatabase
import ie.welvitec.welvitec_android.data.services.location.LocationManager

import java.util.UUID
import java.util.concurrent.ExecutorService

class LocationRepository
private constructor(private val locationDatabase: MyLocationDatabase, private val locationManager: LocationManager, private val executor : ExecutorService) {
    private val locationDao: LocationDao

    val receivingLocationUpdates: LiveData<Boolean>

    init {
        this.locationDao = locationDatabase.locationDao()
        // Exposes the manager's own LiveData object, so observers here see the same flag the
        // manager updates.
        this.receivingLocationUpdates = locationManager.receivingLocationUpdates
    }

    fun getLastLocation(): LiveData<LocationEntity> {
        return locationDao.lastLocation
    }

    fun getLocation(id: UUID): LiveData<LocationEntity> {
        return locationDao.getLocation(id)
    }

    fun updateLocation(locationEntity: LocationEntity) {
        // Returns before the write runs. The caller gets no result or error back, and the order of
        // writes depends on the executor.
        executor.execute { locationDao.updateLocation(locationEntity) }
    }

    fun addLocation(locationEntity: LocationEntity) {
        executor.execute { locationDao.addLocation(locationEntity) }

    }

    fun addLocations(locationEntities: List<LocationEntity>) {
        executor.execute { locationDao.addLocations(locationEntities) }
    }

    /*
     * Starts receiving location updates
     */
    fun startLocationUpdates() {
        locationManager.startLocationUpdates()
    }

    /*
     * Stops receiving location updates
     */
    fun stopLocationUpdates() {
        locationManager.stopLocationUpdates()
    }

    companion object {

        @Volatile private var INSTANCE: LocationRepository? = null

        /**
         * Double-checked locking. The volatile field makes a finished instance visible across
         * threads, and the second null check inside the lock stops two threads from both building
         * one. After the first call, the context and executor passed in here are ignored.
         */
        fun getInstance(context: Context, executor: ExecutorService): LocationRepository {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = LocationRepository(MyLocationDatabase.getInstance(context),
                            LocationManager.getInstance(context), executor)
                    }
                }
            }
            return INSTANCE!!
        }
    }


}
