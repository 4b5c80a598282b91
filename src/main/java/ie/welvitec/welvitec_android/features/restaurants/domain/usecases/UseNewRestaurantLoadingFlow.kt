package ie.welvitec.welvitec_android.features.restaurants.domain.usecases

import ie.welvitec.welvitec_android.model.AppSettings

/** Coroutine restaurant flow (RestaurantsFragment, MenuFragment, BasketFragment) when the server turns the feature on; else the Rx one. */
class UseNewRestaurantLoadingFlow(private val appSettings: AppSettings) {
    operator fun invoke(): Boolean =
        appSettings.appConfig?.features?.contains(FEATURE_NEW_RESTAURANT_LOADING) == true

    companion object {
        const val FEATURE_NEW_RESTAURANT_LOADING = "new-restaurant-loading-on"
    }
}
