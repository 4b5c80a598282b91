/*
 * Gives the device's top-priority locale as a BCP 47 language tag, read from the current resource
 * configuration on every access.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.util

import android.content.Context

import androidx.core.os.ConfigurationCompat

class LocaleWrapper(private val context: Context) {

    val deviceLocale: String
        get() = ConfigurationCompat
            .getLocales(context.resources.configuration)[0]
            .toLanguageTag()
}
