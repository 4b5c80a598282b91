/*
 * Pairs a key string with a value string as an immutable data class.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.model

data class TimesForPreorder(
    val key : String,
    val value : String
)
