package ie.welvitec.welvitec_android.features.main.domain.usecases

import ie.welvitec.welvitec_android.model.AppSettings

/** True once the signed-in user's account details have been loaded. */
class GetUserDetailsExistsUseCase(private val appSettings: AppSettings) {

    operator fun invoke(): Boolean = appSettings.userAccountDetails != null
}
