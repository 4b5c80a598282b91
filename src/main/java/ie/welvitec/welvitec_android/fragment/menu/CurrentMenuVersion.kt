package ie.welvitec.welvitec_android.fragment.menu

import com.google.gson.annotations.SerializedName

/** The menu a restaurant serves now, as the server reports it. */
data class CurrentMenuVersion(
    @SerializedName("MenuId") val menuId: String?,
    @SerializedName("VersionGuid") val versionGuid: String?
)
