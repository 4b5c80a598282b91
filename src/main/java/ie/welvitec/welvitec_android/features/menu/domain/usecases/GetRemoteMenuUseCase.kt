/*
 * Suspends while the menu repository fetches the menu at the given URL, and returns its result
 * unchanged.
 */
package ie.welvitec.welvitec_android.features.menu.domain.usecases

import ie.welvitec.welvitec_android.data.repository.MenuRepository

class GetRemoteMenuUseCase(private val menuRepository: MenuRepository) {

    suspend operator fun invoke(menuUrl: String) = menuRepository.getMenuCoroutines(menuUrl)
}
