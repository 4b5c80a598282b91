package ie.welvitec.welvitec_android.features.submitorder.domain.usecases

import ie.welvitec.welvitec_android.data.repository.SharedPreferenceRepository

/** The client secret of a pending 3-D Secure payment, kept from the return link; read once. */
class Callback3DSClientSecretUseCase(private val sharedPreferenceRepository: SharedPreferenceRepository) {
    operator fun invoke(): String? =
        sharedPreferenceRepository.get3DSClientSecret().takeIf { it.isNotEmpty() }
            ?.also { sharedPreferenceRepository.clear3DSClientSecret() }
}
