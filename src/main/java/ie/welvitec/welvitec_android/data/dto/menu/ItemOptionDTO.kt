/*
 * Gson model of one option set on a menu item, with its selection limits, display order and option
 * elements.
 */
package ie.welvitec.welvitec_android.data.dto.menu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ItemOptionDTO(
    @SerializedName("MenuItemOptionSetId") var id: Long,
    @SerializedName("Name") var name: String?,
    @SerializedName("IsMasterOptionSet") var isMasterOptionSet: Boolean,
    @SerializedName("DisplayOrder") var displayOrder: Int,
    @SerializedName("MinSelectCount") var minSelectCount: Int,
    @SerializedName("MaxSelectCount") var maxSelectCount: Int,
    @SerializedName("IsDeleted") var isDeleted: Boolean,
    @SerializedName("MenuItemOptionSetItems") @Expose var optionElements: Collection<OptionElementDTO>?,
    @SerializedName("MinPrice") var minPrice: Double
)
