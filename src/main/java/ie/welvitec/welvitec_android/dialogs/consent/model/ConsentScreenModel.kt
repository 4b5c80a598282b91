/*
 * Texts for the consent dialog; a null or empty smallPrintUrl hides the small-print link in
 * ConsentView.
 */
package ie.welvitec.welvitec_android.dialogs.consent.model

data class ConsentScreenModel(
    val messageText: String,
    val confirmButtonText: String,
    val denyButtonText: String,
    val smallPrintText: String?,
    val smallPrintUrl: String?
)
