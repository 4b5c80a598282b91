/*
 * Runs the fine-location permission flow for SplashActivity. getLocationWithPermissionCheck calls
 * target.getLocation directly when permission is held, shows the activity's rationale when the
 * platform asks for one, and otherwise requests the permission. The system result returns through
 * onRequestPermissionsResult, which starts location only when permission was granted.
 */
package ie.welvitec.welvitec_android;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_GETLOCATION = 0;

    private static final String[] PERMISSION_GETLOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    private SplashActivityPermissionsDispatcher() {
    }

    static void getLocationWithPermissionCheck(@NonNull SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
            target.getLocation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLOCATION)) {
                target.showRationaleForLocation(new SplashActivityGetLocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull SplashActivity target, int requestCode,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATION:
                // A denial does nothing here, so the activity waits on its own fallbacks.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending request does not keep a destroyed activity alive.
     */
    private static final class SplashActivityGetLocationPermissionRequest implements PermissionRequest {

        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityGetLocationPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            // If the activity has been collected, proceeding does nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
        }

        @Override
        public void cancel() {
        }
    }
}
