/*
 * Exposes the remote app config request and stores a fetched config into app settings under a lock
 * held in AppSettings.
 */
package ie.welvitec.welvitec_android.data.repository

import ie.welvitec.welvitec_android.data.api.SharingRestServiceRx
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.ResponseServerModel

import io.reactivex.Single

class AppRepository(private val sharingRestServiceRx: SharingRestServiceRx,
                    private val appSettings: AppSettings) {

    /**
     * The service's appConfig is read again on every access, and nothing is cached here.
     */
    val appConfig: Single<ResponseServerModel<AppConfigDTO>>
        get() = sharingRestServiceRx.appConfig

    fun saveAppConfig(appConfig: AppConfigDTO) {
        // Holding this lock means other code that takes the same lock never sees the contact form
        // set without the matching config.
        synchronized(AppSettings.restaurantsWasLoadedLock) {
            appSettings.setContactFormById(appConfig.contactFormType)
            appSettings.appConfig = appConfig
        }
    }


}
