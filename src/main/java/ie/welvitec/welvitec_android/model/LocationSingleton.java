/*
 * Keeps one shared device location and passes it, or an error, to registered listeners. init
 * stores the application context and, when Google Play services are available, connects a
 * GoogleApiClient. Once connected, it checks fine location permission, reads the last known
 * location and requests ongoing high-accuracy updates into locationCallback. Adding a listener
 * reconnects the client if needed and hands over any location already known; removing the last one
 * stops updates and disconnects. getLocation never returns null: without a fix it builds one from
 * the last location stored in AppSettings.
 */
package ie.welvitec.welvitec_android.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class LocationSingleton {

    /**
     * Each listener is held once, checked by equals, and notified in the order it was added.
     */
    private List<FlipLocationListener> listeners = new ArrayList<>();
    private Context mContext;
    private static LocationSingleton instance;
    /**
     * Update timing in milliseconds and minimum movement in metres, used by createLocationRequest.
     */
    private static final int UPDATE_INTERVAL = 10000;
    private static final int FASTEST_INTERVAL = 5000;
    private static final int DISPLACEMENT = 10;

    /**
     * Request code for the resolution dialog shown by the static checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    /**
     * Latest location: set by the callbacks, cleared on errors, and filled with the stored
     * fallback by getLocation.
     */
    private Location mLocation;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Receives the ongoing updates requested in onGoogleApiConnected. Losing availability clears
     * the location and reports an error; regaining it tells listeners the connection has resumed.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Timber.d("locationCallback -> onLocationResult");
            mLocation = locationResult.getLastLocation();
            sendLocationToListeners();
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            if (!locationAvailability.isLocationAvailable()) {
                Timber.d("locationCallback -> ERROR_LOCATION_NOT_AVAILABLE");
                mLocation = null;
                sendErrorToListeners(Error.ERROR_LOCATION_NOT_AVAILABLE);
            } else {
                sendResumedConnectionGPS();
            }
        }
    };

    public static LocationSingleton getInstance() {
        if (instance == null) {
            synchronized (LocationSingleton.class) {
                if (instance == null) {
                    instance = new LocationSingleton();
                }
            }
        }
        return instance;
    }

    public enum Error {
        ERROR_LOCATION_NOT_AVAILABLE,
        ERROR_GOOGLE_CLIENT_CONNECTION_FAILED,
        ERROR_LOCATION_PERMITS_NOT_INCLUDED
    }

    /**
     * Unlike the instance check, this version acts on failure. A resolvable problem shows the Play
     * services dialog; anything else shows a toast and finishes the activity. Both cases return
     * false.
     */
    public static boolean checkPlayServices(Activity context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context.getApplicationContext());
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(context, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(context.getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                context.finish();
            }

            return false;
        }
        return true;
    }

    public void init(Context context) {
        Timber.d("init LocationSingleton");
        // Keeping only the application context means the singleton holds no activity; init must
        // run before any method that reads mContext.
        this.mContext = context.getApplicationContext();

        // Without Play services no client is built, so no fix ever arrives and getLocation can
        // serve only the stored fallback.
        if (checkPlayServices()) {
            buildGoogleApiClient();
        }
    }

    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Timber.d("buildGoogleApiClient -> onConnected");
                        onGoogleApiConnected();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Timber.d("buildGoogleApiClient -> onConnectionSuspended");
                        // A suspended connection is simply reconnected, which runs onConnected and
                        // so onGoogleApiConnected again.
                        mGoogleApiClient.connect();
                    }
                })
                .addOnConnectionFailedListener(connectionResult -> {
                    Timber.d("buildGoogleApiClient -> OnConnectionFailed");
                    // Clears the location; sendErrorToListeners then decides which error, if any,
                    // listeners actually see.
                    mLocation = null;
                    sendErrorToListeners(Error.ERROR_GOOGLE_CLIENT_CONNECTION_FAILED);
                })
                .addApi(LocationServices.API).build();

        mGoogleApiClient.connect();
    }

    private void onGoogleApiConnected() {
        mFusedLocationProviderClient = LocationServices
                .getFusedLocationProviderClient(mContext.getApplicationContext());

        // Without fine location permission, each listener gets the permission error and no updates
        // are requested.
        if (!isPermissionEnabled()) {
            for (FlipLocationListener flipLocationListener: listeners) {
                sendError(flipLocationListener, Error.ERROR_LOCATION_PERMITS_NOT_INCLUDED);
            }
            return;
        }

        // The one-off last location and the repeating updates start side by side, so listeners may
        // first get the cached fix and then live ones. A null last location is stored but not
        // sent.
        mFusedLocationProviderClient
                .getLocationAvailability()
                .addOnSuccessListener(locationAvailability -> {
                    if (locationAvailability.isLocationAvailable()) {
                        mFusedLocationProviderClient
                                .getLastLocation()
                                .addOnSuccessListener(location -> {
                                    Timber.d("onGoogleApiConnected -> getLastLocation");
                                    this.mLocation = location;
                                    sendLocationToListeners();
                                });
                    } else {
                        Timber.d("onGoogleApiConnected -> ERROR_LOCATION_NOT_AVAILABLE");
                        sendErrorToListeners(Error.ERROR_LOCATION_NOT_AVAILABLE);
                    }
                });
        mFusedLocationProviderClient.requestLocationUpdates(
                createLocationRequest(),
                locationCallback,
                null /* Looper */);
    }

    /**
     * Asks for high-accuracy fixes every 10 s, no faster than every 5 s, and only after a move of
     * at least 10 m.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
        return mLocationRequest;
    }

    /**
     * Only reports availability and shows nothing; it needs init to have set mContext.
     */
    public boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(mContext.getApplicationContext());
        return result == ConnectionResult.SUCCESS;
    }

    public void addLocationListener(FlipLocationListener flipLocationListener) {
        // Check if it is the same
        if (listeners.contains(flipLocationListener)) {
            return;
        }

        // A disconnected client is reconnected here. The new connection runs onGoogleApiConnected
        // again, which requests updates again.
        listeners.add(flipLocationListener);
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }

        // A listener added after a fix is known receives it at once instead of waiting for the
        // next update.
        if (mLocation != null) {
            sendLocation(flipLocationListener);
        }
    }

    public void deleteListener(FlipLocationListener flipLocationListener) {
        try {
            // Removes every entry equal to the listener through the iterator, so the list is not
            // changed under a running loop; any exception is only logged.
            Iterator<FlipLocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()){
                if(iterator.next().equals(flipLocationListener))
                    iterator.remove();
            }

        } catch (Exception e) {
            Timber.e(e);
        }

        // When the last listener leaves, updates stop and the client disconnects. mLocation is
        // kept, so getLocation still returns the last fix.
        if (listeners.isEmpty() && mGoogleApiClient != null && mGoogleApiClient.isConnected()
                && mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(locationCallback);
            mGoogleApiClient.disconnect();
        }
    }

    public boolean isGPSLocationExist() {
        return mLocation != null;
    }

    private synchronized void sendLocationToListeners() {
        if (mLocation != null) {
            for (FlipLocationListener flipLocationListener: listeners) {
                sendLocation(flipLocationListener);
            }
        }
    }

    public boolean isLocationServiceEnabled() {
        LocationManager lm = (LocationManager) this.mContext.getSystemService(Context.LOCATION_SERVICE);

        if (lm != null)
        {
            String provider = lm.getBestProvider(new Criteria(), true);
            // Location counts as off when no enabled provider exists, or when the best enabled one
            // is the passive provider, which produces no fixes of its own.
            return (!TextUtils.isEmpty(provider) && !LocationManager.PASSIVE_PROVIDER.equals(provider));
        }
        else
            return false;
    }

    public boolean isPermissionEnabled() {
        return ActivityCompat.checkSelfPermission(mContext.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void sendErrorToListeners(Error status) {
        Timber.d("sendErrorToListeners ");
        // The requested status is not passed through as is. Missing permission and a disabled
        // location service are checked first and reported instead; otherwise only a client
        // connection failure is forwarded. Example: a lost fix while location is switched off
        // reaches listeners as ERROR_LOCATION_NOT_AVAILABLE, but the same loss with location on
        // sends nothing.
        if (!isPermissionEnabled()) {
            for (FlipLocationListener flipLocationListener: listeners) {
                sendError(flipLocationListener, Error.ERROR_LOCATION_PERMITS_NOT_INCLUDED);
            }
        } else if (!isLocationServiceEnabled()) {
            for (FlipLocationListener flipLocationListener: listeners) {
                sendError(flipLocationListener, Error.ERROR_LOCATION_NOT_AVAILABLE);
            }
        } else if (Error.ERROR_GOOGLE_CLIENT_CONNECTION_FAILED == status) {
            for (FlipLocationListener flipLocationListener: listeners) {
                sendError(flipLocationListener, status);
            }
        }
    }

    private void sendResumedConnectionGPS() {
        for (FlipLocationListener flipLocationListener : listeners) {
            flipLocationListener.onLocationConnectResumed();
        }
    }

    private void sendLocation(FlipLocationListener flipLocationListener) {
        if (flipLocationListener != null) {
            DeveloperOptions options = AppSettings.getInstance().getDeveloperOptions();
            // With a custom location chosen in DeveloperOptions, the shared mLocation object
            // itself takes the developer coordinates, so getLocation returns them afterwards too.
            if (options.isCustomLocationEnable()) {
                mLocation.setLatitude(options.getLatitude());
                mLocation.setLongitude(options.getLongitude());
            }

            flipLocationListener.onLocationChanged(mLocation);
        }
    }
    private void sendError(FlipLocationListener flipLocationListener, Error status) {
        if (flipLocationListener != null) {
            flipLocationListener.onLocationConnectFailed(status);
        }
    }


    /**
     * @return returns valid last known location. If there is problem with last location,
     * we fallback to the last location stored or if we have a new one we'll return it.
     */
    public Location getLocation() {
        if (mLocation == null) {
            // The fallback is stored in mLocation, so later calls return it and isGPSLocationExist
            // reports true until a real fix or an error replaces it.
            Location location = new Location("STUB");
            LatLng latLng = AppSettings.getInstance().getLastLocation();
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);
            mLocation = location;
        }

        return mLocation;
    }

    public LatLng getLocationInLatLng() {
        // Builds a new LatLng from getLocation, so it carries the stored fallback when no fix is
        // known.
        return new LatLng(getLocation().getLatitude(), getLocation().getLongitude());
    }

    /**
     * Callbacks for location users: a new fix, an Error value, or notice that location became
     * available again.
     */
    public interface FlipLocationListener {
        void onLocationChanged(Location location);
        void onLocationConnectFailed(Error status);
        void onLocationConnectResumed();
    }
}
