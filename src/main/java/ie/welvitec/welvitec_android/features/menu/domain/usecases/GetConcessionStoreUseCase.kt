/*
 * Looks up the selected concession store by id in a list that may be null.
 */
package ie.welvitec.welvitec_android.features.menu.domain.usecases

import ie.welvitec.welvitec_android.dao.model.ConcessionStore

class GetConcessionStoreUseCase {

    operator fun invoke(concessionsStores: List<ConcessionStore>?, selectedConcessionStoreId: String?): ConcessionStore? {
        // Null list or id yields null; with duplicate ids the first match wins.
        if (concessionsStores == null || selectedConcessionStoreId == null) return null
        return concessionsStores.firstOrNull {
            it.id == selectedConcessionStoreId
        }
    }
}
