/*
 * Builds java.util.Locale objects from language strings and reads or replaces the JVM-wide default
 * locale, so callers use an instance instead of static Locale calls.
 */
package ie.welvitec.welvitec_android.provider

import java.util.Locale

class LocaleProvider {

    fun createLocale(language: String): Locale {
        val words = language.split('-')

        return when {
            // Only the first two dash-separated parts are used, so "en-IE-x" gives Locale("en",
            // "IE"); a string without a dash becomes a language-only locale.
            isSublocale(words) -> createLocale(words[0], words[1])
            else -> Locale(language)
        }
    }

    private fun isSublocale(words: List<String>): Boolean = words.size > 1

    fun createLocale(language: String, country: String): Locale = Locale(language, country)

    fun getDefaultLocale(): Locale = Locale.getDefault()

    fun setDefault(locale: Locale) = Locale.setDefault(locale)
}
