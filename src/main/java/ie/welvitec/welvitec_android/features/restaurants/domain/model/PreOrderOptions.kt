/*
 * Holds a list of TimesForPreorder entries together with a Boolean display-required flag.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.model

data class PreOrderOptions(
    val preOrderTimes: List<TimesForPreorder>,
    val isPreOrderTimesDisplayRequired : Boolean
)
