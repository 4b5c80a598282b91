/*
 * Top-level Gson model of a menu: its sections, currency, concession stores and version GUID.
 */
package ie.welvitec.welvitec_android.data.dto.menu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * menuSections defaults to null and is the only nullable field, and id is the only var.
 */
class MenuDTO(
    @SerializedName("MenuId") var id: Long,
    @SerializedName("VersionGuid") val versionGuid: String,
    @SerializedName("MenuSections") @Expose val menuSections: Collection<MenuSectionDTO>? = null,
    @SerializedName("IsoCurrency") val isoCurrency: String,
    @SerializedName("ConcessionStores") val concessionStores: List<ConcessionStoreDTO>


)
