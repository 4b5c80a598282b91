/*
 * Reports whether the server's feature list enables calories information. A missing config or
 * feature list gives false.
 */
package ie.welvitec.welvitec_android.features.menu.domain.usecases

import ie.welvitec.welvitec_android.model.AppSettings

class ShouldDisplayCaloriesInformationUseCase(private val appSettings: AppSettings) {
    companion object {
        const val FEATURE_CALORIES_INFORMATION = "calories-information-on"
    }

    operator fun invoke(): Boolean =
        appSettings.appConfig?.features?.contains(FEATURE_CALORIES_INFORMATION) ?: false
}
