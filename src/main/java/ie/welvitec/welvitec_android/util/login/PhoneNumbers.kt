package ie.welvitec.welvitec_android.util.login

import ie.welvitec.welvitec_android.model.ConfigPhoneNumberModel

/** The number in international form: `+`, country code, national number without its leading 0. */
fun normalisePhoneNumber(input: String, config: ConfigPhoneNumberModel?): String {
    val phone = input.replace("[\\s()\\-.]".toRegex(), "")
    val prefix = config?.prefix
    return when {
        phone.startsWith("+") -> phone
        phone.startsWith("00") -> "+" + phone.substring(2)
        prefix.isNullOrEmpty() -> phone
        else -> prefix + phone.removePrefix("0")
    }
}

/** Digits only (after an optional `+`), and the configured national length when the number has the configured prefix. */
fun isValidPhoneNumber(phone: String, config: ConfigPhoneNumberModel?): Boolean {
    if (!phone.matches("\\+?[0-9]{7,15}".toRegex())) return false
    val prefix = config?.prefix
    val length = config?.length
    return prefix.isNullOrEmpty() || length == null || !phone.startsWith(prefix) || phone.length - prefix.length == length
}
