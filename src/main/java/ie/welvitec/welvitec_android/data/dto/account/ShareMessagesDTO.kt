/*
 * Holds share texts per channel: an email subject and body, plus Facebook, Twitter, WhatsApp, SMS
 * and generic messages, each read from a capitalised JSON key.
 */
package ie.welvitec.welvitec_android.data.dto.account

import com.google.gson.annotations.SerializedName

data class ShareMessagesDTO(
    @SerializedName("EmailMessage") val emailMessage: String,
    @SerializedName("EmailSubject") val emailSubject: String,
    @SerializedName("FacebookMessage") val facebookMessage: String,
    @SerializedName("GenericMessage") val genericMessage: String,
    @SerializedName("SmsMessage") val smsMessage: String,
    @SerializedName("TwitterMessage") val twitterMessage: String,
    @SerializedName("WhatsappMessage") val whatsappMessage: String
)
