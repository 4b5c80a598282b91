package ie.welvitec.welvitec_android.features.main.domain.usecases

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO
import ie.welvitec.welvitec_android.data.repository.AppRepository
import ie.welvitec.welvitec_android.model.AppSettings

/**
 * Makes a freshly loaded config the app's config and persists it for the next cold start.
 */
class SaveAppConfigUseCase(
    private val appRepository: AppRepository,
    private val appSettings: AppSettings
) {

    operator fun invoke(appConfig: AppConfigDTO) {
        appRepository.saveAppConfig(appConfig)
        appSettings.save()
    }
}
