package ie.welvitec.welvitec_android.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Checks that some app can open a web link (e.g. the Stripe 3DS page) before the app tries to.
 */
class BrowserHelper(private val context: Context) {

    fun isBrowserInstalled(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        return context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            .isNotEmpty()
    }
}
