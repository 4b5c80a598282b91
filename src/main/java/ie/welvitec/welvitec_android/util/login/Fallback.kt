package ie.welvitec.welvitec_android.util.login

/** How the login code is sent when the SMS did not arrive: the server's `Fallback` value. */
enum class Fallback(val type: String?) {
    NONE(null),
    PHONECALL("PhoneCall")
}
