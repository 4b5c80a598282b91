package ie.welvitec.welvitec_android.features.submitorder.domain.usecases

import ie.welvitec.welvitec_android.model.AppSettings

/** SubmitOrderFragment when the server turns the feature on; else DeprecatedSubmitOrderFragment. */
class UseNewSubmitOrderFlowUseCase(private val appSettings: AppSettings) {
    operator fun invoke(): Boolean = appSettings.appConfig?.features?.contains(FEATURE_NEW_SUBMIT_ORDER) == true

    companion object {
        const val FEATURE_NEW_SUBMIT_ORDER = "new-submit-order-on"
    }
}
