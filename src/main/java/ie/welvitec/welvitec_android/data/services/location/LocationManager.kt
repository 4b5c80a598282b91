/*
 * Runs location tracking as one process-wide object. startLocationUpdates registers a callback
 * with the fused provider. That callback turns each delivered batch into LocationEntity rows and
 * hands their insert to a background thread, and stopLocationUpdates unregisters it.
 * receivingLocationUpdates mirrors whether updates were requested, so screens can observe it.
 * Start and stop set LiveData through value, which is why they are marked for the main thread,
 * where the provider also delivers results.
 */
package ie.welvitec.welvitec_android.data.services.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import ie.welvitec.welvitec_android.data.db.location.LocationEntity
import ie.welvitec.welvitec_android.data.db.location.MyLocationDatabase
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Requests location updates from the fused location provider and stores each location in MyLocationDatabase.
 */
class LocationManager private constructor(private val context: Context) {

    private val _receivingLocationUpdates = MutableLiveData(false)

    val receivingLocationUpdates: LiveData<Boolean>
        get() = _receivingLocationUpdates

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Asks for a fix about every 60 000 ms and accepts them as often as every 30 000 ms. It lets
     * the provider hold results for up to 120 000 ms, so one callback may carry a batch of about
     * two locations.
     */
    private val locationRequest: LocationRequest = LocationRequest.create().apply {
        interval = TimeUnit.SECONDS.toMillis(60)
        fastestInterval = TimeUnit.SECONDS.toMillis(30)
        maxWaitTime = TimeUnit.MINUTES.toMillis(2)
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * One worker thread runs the database inserts in the order the batches arrive and keeps them
     * off the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            // A null result, which the nullable override allows, ends here without a write. Every
            // row is marked foreground and dated from the fix's own time, not from when it is
            // stored.
            val locations = result?.locations ?: return
            val entities = locations.map {
                LocationEntity(latitude = it.latitude, longitude = it.longitude, foreground = true, date = Date(it.time))
            }
            executor.execute { MyLocationDatabase.getInstance(context).locationDao().addLocations(entities) }
        }
    }

    @MainThread
    fun startLocationUpdates() {
        // Without fine-location permission it returns quietly and leaves the flag as it was.
        // Callers cannot tell from this call alone that updates did not start.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) return
        // The flag is set before the request so observers see true at once. If the provider throws
        // SecurityException because permission was withdrawn after the check, the flag goes back
        // to false and the exception reaches the caller.
        try {
            _receivingLocationUpdates.value = true
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        } catch (permissionRevoked: SecurityException) {
            _receivingLocationUpdates.value = false
            throw permissionRevoked
        }
    }

    @MainThread
    fun stopLocationUpdates() {
        _receivingLocationUpdates.value = false
        // The flag goes false first. Removing the very callback object that was registered is what
        // ends delivery.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    companion object {
        @Volatile private var INSTANCE: LocationManager? = null

        /**
         * Same double-checked singleton as the database. Only the application context is stored,
         * so the callback and the inserts outlive whichever screen first asked for the instance.
         */
        fun getInstance(context: Context): LocationManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LocationManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
