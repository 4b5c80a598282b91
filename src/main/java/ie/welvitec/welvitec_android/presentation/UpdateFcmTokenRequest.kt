/*
 * Builds a token-update request from the app's white label id, the given push token and the
 * Android secure device id, then sends it to the backend on an IO thread.
 */
package ie.welvitec.welvitec_android.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import ie.welvitec.welvitec_android.data.api.SharingRestServiceRx
import ie.welvitec.welvitec_android.data.dto.app.UpdateFCMTokenDTO
import ie.welvitec.welvitec_android.model.AppSettings
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UpdateFcmTokenRequest : KoinComponent {
    private val mSharingRestService: SharingRestServiceRx by inject()

    /**
     * The returned Disposable lets the caller cancel the request; the response and any error are
     * ignored.
     */
    fun updateToken(token: String, context: Context): Disposable {
        val whiteLabelId = AppSettings.getInstance().whiteLabelId
        val deviceId = getDeviceId(context)

        val requestBody = UpdateFCMTokenDTO(whiteLabelId, token, deviceId)

        return mSharingRestService
            .putApnToken(requestBody)
            .subscribeOn(Schedulers.io())
            .subscribe({
            }, {
            })
    }

    /**
     * Reading ANDROID_ID triggers the HardwareIds lint check.
     */
    @SuppressLint("HardwareIds")
    private fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
