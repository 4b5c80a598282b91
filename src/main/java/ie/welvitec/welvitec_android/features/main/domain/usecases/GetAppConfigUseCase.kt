/*
 * Exposes the repository's app-config Single unchanged, so callers invoke the use case like a
 * function and subscribe for the server response.
 */
package ie.welvitec.welvitec_android.features.main.domain.usecases

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO
import ie.welvitec.welvitec_android.data.repository.AppRepository
import ie.welvitec.welvitec_android.model.net.ResponseServerModel

import io.reactivex.Single

class GetAppConfigUseCase(private val appRepository: AppRepository) {

    operator fun invoke(): Single<ResponseServerModel<AppConfigDTO>> = appRepository.appConfig
}
