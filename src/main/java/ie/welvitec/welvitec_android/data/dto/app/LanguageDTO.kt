/*
 * Gson maps each language entry from the JSON keys "LangageId" and "Name" into this class.
 */
package ie.welvitec.welvitec_android.data.dto.app

import com.google.gson.annotations.SerializedName

data class LanguageDTO(
    @SerializedName("LangageId")
    val languageId: String,
    @SerializedName("Name")
    val languageName: String
)
