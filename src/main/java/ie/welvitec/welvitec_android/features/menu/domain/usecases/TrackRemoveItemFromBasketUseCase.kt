/*
 * Logs a basket item removal to the analytics wrapper, sending an empty name when the item name is
 * null.
 */
package ie.welvitec.welvitec_android.features.menu.domain.usecases

import ie.welvitec.welvitec_android.util.WelviTecAnalyticsWrapper

class TrackRemoveItemFromBasketUseCase(private val analytics: WelviTecAnalyticsWrapper) {

    operator fun invoke(name: String?) = analytics.logItemRemovedFromBasket(name ?: "")
}
