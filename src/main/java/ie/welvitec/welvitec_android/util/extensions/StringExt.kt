/*
 * Passes the locale to the standard capitalize so the first character's case change follows that
 * locale.
 */
package ie.welvitec.welvitec_android.util.extensions

import java.util.Locale

fun String.capitalise(locale: Locale) = capitalize(locale)
