/*
 * Declares the Koin bindings for the menu feature: its repository, use cases, tracking events and
 * two view models, each resolving its constructor arguments by type from this or other loaded
 * modules. Every entry except MenuViewModel is a factory that builds a new instance on each
 * lookup. MenuViewModel uses the viewModel DSL, so when obtained through Koin's view-model helpers
 * it lives in its owner's ViewModelStore and survives configuration changes.
 */
package ie.welvitec.welvitec_android.di

import ie.welvitec.welvitec_android.data.repository.MenuRepository
import ie.welvitec.welvitec_android.features.menu.domain.analytics.CheckoutSelectedTrackingEvent
import ie.welvitec.welvitec_android.features.menu.domain.analytics.MenuItemSelectedTrackingEvent
import ie.welvitec.welvitec_android.features.menu.domain.analytics.ModifierDeselectedTrackingEvent
import ie.welvitec.welvitec_android.features.menu.domain.analytics.ModifierSelectedTrackingEvent
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetConcessionStoreUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetHeaderAnimationStateUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetIsSameVersionGuidUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetLocalMenuUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetMathAbsUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.GetRemoteMenuUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.ShouldDisplayCaloriesInformationUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.TrackAddItemToBasketUseCase
import ie.welvitec.welvitec_android.features.menu.domain.usecases.TrackRemoveItemFromBasketUseCase
import ie.welvitec.welvitec_android.features.menu.view.menu.DeprecatedMenuViewModel
import ie.welvitec.welvitec_android.features.menu.view.menu.MenuViewModel
import ie.welvitec.welvitec_android.util.MenuHelperStaticWrapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Menu and dish building. Needs from other modules: MenuDBService, RestaurantRestServiceRx, AppSettings, Basket,
 * WelviTecAnalyticsWrapper, WelvitecAmplitude, GetDeliveryAddressParametersUseCase, GetRestaurantDetailUseCase,
 * ItemAddedToBasketTrackingEvent, StoreSelectedTrackingEvent.
 */
val menuModule = module {
    factory { MenuHelperStaticWrapper(get()) }
    // The repository's three arguments are resolved by type, so their order is set by
    // MenuRepository's constructor; each lookup gives a separate repository.
    factory { MenuRepository(get(), get(), get()) }

    factory { ShouldDisplayCaloriesInformationUseCase(get()) }
    factory { TrackAddItemToBasketUseCase(get()) }
    factory { TrackRemoveItemFromBasketUseCase(get()) }
    factory { GetConcessionStoreUseCase() }
    factory { GetMathAbsUseCase() }
    factory { GetHeaderAnimationStateUseCase(get()) }
    factory { GetLocalMenuUseCase(get()) }
    factory { GetIsSameVersionGuidUseCase(get()) }
    factory { GetRemoteMenuUseCase(get()) }

    factory { MenuItemSelectedTrackingEvent(get()) }
    factory { ModifierSelectedTrackingEvent(get()) }
    factory { ModifierDeselectedTrackingEvent(get()) }
    factory { CheckoutSelectedTrackingEvent(get()) }

    viewModel {
        MenuViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // the legacy screen takes it through KoinJavaComponent.inject: one per screen
    factory {
        // As a factory it is kept in no ViewModelStore, so it lives only as long as the screen's
        // own reference, and a screen recreated on a configuration change receives a new instance.
        DeprecatedMenuViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
