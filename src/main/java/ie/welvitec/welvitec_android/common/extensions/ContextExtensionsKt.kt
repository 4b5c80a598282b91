/*
 * Checks whether a runtime permission is granted, and reports background location as granted below
 * Android 10 (API 29), where that permission does not exist.
 */
package ie.welvitec.welvitec_android.common.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

fun Context.hasPermission(permission: String): Boolean =
    when {
        permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> true
        else -> when {
            ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED -> true
            else -> false
        }
    }
