package ie.welvitec.welvitec_android.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build

import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.provider.LocaleProvider

import java.util.Locale

/**
 * The app's language: one of the config's languages that the app has texts for ([SUPPORTED_LANGUAGES]),
 * chosen by the user or, until then, the system language when the config offers it.
 * The choice is kept in [AppSettings.getUserLocale] as a language id ("en", "fr-CA").
 */
class LanguageSelectHelper(
    private val context: Context,
    private val appSettings: AppSettings,
    private val localeProvider: LocaleProvider
) {

    companion object {
        @JvmField
        val SUPPORTED_LANGUAGES: Collection<String> = listOf("en", "fr", "de", "es", "it", "nl", "pt")
    }

    private val systemLocale: Locale = localeProvider.getDefaultLocale()

    /** Applies the stored language to [context]'s resources (activities call it before showing texts). */
    fun forceSetAppSpecificLocale(context: Context) {
        val languageId = appSettings.userLocale ?: return
        applyLocale(context, localeProvider.createLocale(languageId))
    }

    /**
     * After the config is loaded: keeps the stored language if the config offers it, otherwise switches
     * to the system language if offered, otherwise to the config's first language.
     */
    fun setAppLanguageIfNeeded(activity: Activity) {
        val offered = appSettings.appConfig?.getSupportedLanguages()?.map { it.languageId }
        if (offered.isNullOrEmpty()) {
            forceSetAppSpecificLocale(activity)
            return
        }
        val current = appSettings.userLocale
        val chosen = offered.firstOrNull { current != null && sameLanguage(it, current) }
            ?: offered.firstOrNull { sameLanguage(it, languageId(systemLocale)) }
            ?: offered.first()
        setLocale(activity, localeProvider.createLocale(chosen))
    }

    fun setLocale(activity: Activity?, locale: Locale) {
        appSettings.userLocale = languageId(locale)
        appSettings.save()
        localeProvider.setDefault(locale)
        applyLocale(context, locale)
        activity?.let { applyLocale(it, locale) }
    }

    fun matchesCurrentSystemLang(languageId: String): Boolean {
        val current = appSettings.userLocale ?: languageId(systemLocale)
        return sameLanguage(languageId, current)
    }

    /** Name of the app's language as the config spells it, for the drawer's language row. */
    fun getSystemLanguageNameForDrawer(): String {
        val current = appSettings.userLocale ?: languageId(systemLocale)
        val language = appSettings.appConfig?.languages?.firstOrNull { sameLanguage(it.languageId, current) }
        return language?.languageName ?: localeProvider.createLocale(current).let { it.getDisplayLanguage(it) }
    }

    private fun languageId(locale: Locale): String =
        if (locale.country.isNullOrEmpty()) locale.language else "${locale.language}-${locale.country}"

    /** Same language; the region counts only when both ids name one. */
    private fun sameLanguage(first: String, second: String): Boolean {
        val a = localeProvider.createLocale(first)
        val b = localeProvider.createLocale(second)
        if (!a.language.equals(b.language, ignoreCase = true)) {
            return false
        }
        return a.country.isEmpty() || b.country.isEmpty() || a.country.equals(b.country, ignoreCase = true)
    }

    @Suppress("DEPRECATION")
    private fun applyLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale)
        } else {
            configuration.locale = locale
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
