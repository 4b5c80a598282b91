/*
 * Holds one menu section that Gson maps from JSON keys named in each @SerializedName. It carries
 * the section's items, flags, availability data and store link.
 */
package ie.welvitec.welvitec_android.data.dto.menu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MenuSectionDTO(
    @SerializedName("MenuSectionId")
    var id: Long,
    @SerializedName("Name")
    var name: String?,
    @SerializedName("Description")
    var description: String?,
    @SerializedName("DisplayOrder")
    var displayOrder: Int,
    @Expose
    @SerializedName("MenuItems")
    var sectionItems: Collection<SectionItemDTO>?,
    @SerializedName("IsDeleted")
    var isDeleted: Boolean,
    @SerializedName("IsAvailable")
    var isAvailable: Boolean,
    @SerializedName("IsHiddenFromUsers")
    var isHiddenFromUsers: Boolean,
    @SerializedName("MenuSectionAvailability")
    var sectionAvailability: MenuSectionAvailabilityDTO,
    @SerializedName("ConcessionStore")
    var concessionStore: ConcessionStoreDTO?,
    @SerializedName("ConcessionStoreId")
    var concessionStoreId: String?
)
