/*
 * checkUpdateNeed reads the config's forceUpdate block and compares its minimum with the installed
 * version code through isUpdateNeeded. When an update is needed, it shows a MaterialDialog whose
 * Update button calls openStore.
 */
package ie.welvitec.welvitec_android.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.afollestad.materialdialogs.MaterialDialog

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO

/**
 * After each config load: when the installed version is below the server's minimum, the user is asked
 * to update from the Play Store; a mandatory update leaves no way to continue with the old version.
 */
object ForceUpdateHelper {

    @JvmStatic
    fun checkUpdateNeed(activity: Activity, appConfig: AppConfigDTO?) {
        // A null config or a config without forceUpdate shows nothing.
        val forceUpdate = appConfig?.forceUpdate ?: return
        if (!isUpdateNeeded(installedVersionCode(activity), forceUpdate.minimumVersionCode)) {
            return
        }
        // When mandatory, autoDismiss(false) keeps the dialog open after Update is tapped. Back
        // and outside taps cannot close it, and there is no Later button.
        val builder = MaterialDialog.Builder(activity)
            .title(R.string.Alert)
            .content(R.string.A_new_version_of_the_app_is_available_Please_update)
            .positiveText(R.string.Update)
            .onPositive { _, _ -> openStore(activity, appConfig.playStoreUrl) }
            .autoDismiss(!forceUpdate.isMandatory)
            .cancelable(!forceUpdate.isMandatory)
            .canceledOnTouchOutside(!forceUpdate.isMandatory)
        if (!forceUpdate.isMandatory) {
            builder.negativeText(R.string.Later)
        }
        builder.show()
    }

    /**
     * Example: installed 41 with minimum 42 gives true; 42 with 42 gives false; a null minimum
     * gives false. The Int is widened to Long for the comparison.
     */
    fun isUpdateNeeded(installedVersionCode: Long, minimumVersionCode: Int?): Boolean =
        minimumVersionCode != null && installedVersionCode < minimumVersionCode

    @Suppress("DEPRECATION")
    private fun installedVersionCode(activity: Activity): Long {
        val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
        // From Android P, longVersionCode also carries the major version in its high bits; older
        // systems only have versionCode.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    private fun openStore(activity: Activity, playStoreUrl: String?) {
        // With no configured URL, a market link for this package is used.
        val url = if (playStoreUrl.isNullOrEmpty()) "market://details?id=${activity.packageName}" else playStoreUrl
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // If no app handles the first link, this web link is opened instead; it is built from
            // the package name, not from playStoreUrl.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
            )
        }
    }
}
