/*
 * Declares the Koin bindings for restaurant listing and detail, delivery addresses, address forms
 * and the map flow. Most entries are factories that build a new instance per lookup.
 * WelvitecAmplitude, RestaurantViewModel and DeliveryLocationViewModel are singles, so one
 * instance of each serves the whole Koin application. Four view models use the viewModel DSL to
 * live in their owner's ViewModelStore. Constructor arguments are resolved by type from this
 * module or others loaded alongside it, and AddressViewModel also needs its data passed at lookup.
 */
package ie.welvitec.welvitec_android.di

import ie.welvitec.welvitec_android.data.analytics.WelvitecAmplitude
import ie.welvitec.welvitec_android.data.repository.AddressRepository
import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.features.addressinternational.domain.analytics.ConfirmAddressButtonPressedTrackingEvent
import ie.welvitec.welvitec_android.features.addressinternational.domain.analytics.DeliveryLocationEnteredTrackingEvent
import ie.welvitec.welvitec_android.features.addressinternational.domain.mappers.DeliveryAddressDTOMapper
import ie.welvitec.welvitec_android.features.addressinternational.domain.mappers.DeliveryLocationFormDTOMapper
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.AddLegacyDeliveryLocationUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetDeliveryAddressFormUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetDeliveryAddressParametersUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetIsFormValidUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetSavedDeliveryLocationsUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetSavedFormUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.IsAddressInternationalizationEnabledUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.SetAddressConfirmedAnalyticsUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.SubmitDeliveryAddressFormUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.UpdateDeliveryAddressFormUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.UpdateLegacyLocationWithIdUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.util.BuildConfigWrapper
import ie.welvitec.welvitec_android.features.addressinternational.domain.util.LocaleWrapper
import ie.welvitec.welvitec_android.features.addressinternational.view.AddressViewModel
import ie.welvitec.welvitec_android.features.addressinternational.view.data.AddressViewModelData
import ie.welvitec.welvitec_android.features.manualaddressentry.view.ChangeTargetDeliveryAddressViewModel
import ie.welvitec.welvitec_android.features.manualaddressentry.view.PickRestaurantTypeViewModel
import ie.welvitec.welvitec_android.features.manualaddressentry.view.SearchDeliveryAddressViewModel
import ie.welvitec.welvitec_android.features.map.domain.analytics.OrderMethodSelectedEventTrackingEvent
import ie.welvitec.welvitec_android.features.map.domain.analytics.OrderStartedTrackingEvent
import ie.welvitec.welvitec_android.features.map.domain.usecases.GeoCodeByLocationUseCase
import ie.welvitec.welvitec_android.features.map.view.DeliveryLocationViewModel
import ie.welvitec.welvitec_android.features.restaurants.domain.analytics.StoreSelectedTrackingEvent
import ie.welvitec.welvitec_android.features.restaurants.domain.mappers.CollectionRestaurantDetailMapper
import ie.welvitec.welvitec_android.features.restaurants.domain.mappers.CollectionRestaurantSummaryMapper
import ie.welvitec.welvitec_android.features.restaurants.domain.mappers.DeliveryRestaurantDetailMapper
import ie.welvitec.welvitec_android.features.restaurants.domain.mappers.DeliveryRestaurantSummaryMapper
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetCollectionRestaurantDetailUseCase
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetCollectionRestaurantsSummaryUseCase
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetDeliveryRestaurantDetailUseCase
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetDeliveryRestaurantsSummaryUseCase
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetRestaurantDetailUseCase
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetRestaurantsSummaryUseCase
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.UseNewRestaurantLoadingFlow
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Restaurants, delivery locations and addresses. Needs from other modules: AppSettings, ResourceProvider,
 * SchedulerProvider, WelviTecAnalyticsWrapper, the Retrofit services, RestaurantDao, MenuDBService, MenuHelperStaticWrapper.
 */
val restaurantsModule = module {
    // Every definition in any loaded module that asks for WelvitecAmplitude receives this same
    // instance, so whatever it holds is shared across all of them.
    single { WelvitecAmplitude() }
    // androidContext() must have been supplied when Koin was started; otherwise resolving
    // LocaleWrapper fails.
    factory { LocaleWrapper(androidContext()) }
    factory { BuildConfigWrapper() }
    // Dispatchers.IO is passed in directly rather than resolved, so every AddressRepository built
    // here uses it and the container cannot substitute another dispatcher.
    factory { AddressRepository(get(), get(), Dispatchers.IO) }
    factory { RestaurantsRepository(get(), get(), get(), get(), get()) }

    // Mappers take no arguments; a fresh one is built for every use case that needs it.
    factory { CollectionRestaurantSummaryMapper() }
    factory { DeliveryRestaurantSummaryMapper() }
    factory { CollectionRestaurantDetailMapper() }
    factory { DeliveryRestaurantDetailMapper() }
    factory { DeliveryLocationFormDTOMapper() }
    factory { DeliveryAddressDTOMapper() }

    factory { GetCollectionRestaurantsSummaryUseCase(get(), get()) }
    factory { GetDeliveryRestaurantsSummaryUseCase(get(), get()) }
    factory { GetRestaurantsSummaryUseCase(get(), get()) }
    factory { GetCollectionRestaurantDetailUseCase(get(), get()) }
    factory { GetDeliveryRestaurantDetailUseCase(get(), get()) }
    factory { GetRestaurantDetailUseCase(get(), get(), get()) }
    factory { UseNewRestaurantLoadingFlow(get()) }
    factory { StoreSelectedTrackingEvent(get()) }

    factory { IsAddressInternationalizationEnabledUseCase(get()) }
    // GetSavedDeliveryLocationsUseCase and GetDeliveryAddressFormUseCase both read the device
    // locale through the LocaleWrapper factory above, each getting its own wrapper.
    factory { GetSavedDeliveryLocationsUseCase(get(), get()) }
    factory { GetDeliveryAddressFormUseCase(get(), get(), get()) }
    factory { GetSavedFormUseCase(get()) }
    factory { GetIsFormValidUseCase() }
    factory { SubmitDeliveryAddressFormUseCase(get(), get()) }
    factory { UpdateDeliveryAddressFormUseCase(get(), get()) }
    // This is also what GetDeliveryAddressParametersUseCase receives below; it calls it to save an
    // address whose id is null or zero.
    factory { AddLegacyDeliveryLocationUseCase(get()) }
    factory { UpdateLegacyLocationWithIdUseCase(get()) }
    // Defined here although the menu module uses it; it resolves there only because both modules
    // are loaded in the same Koin application.
    factory { GetDeliveryAddressParametersUseCase(get()) }
    factory { SetAddressConfirmedAnalyticsUseCase(get()) }
    factory { DeliveryLocationEnteredTrackingEvent(get()) }
    factory { ConfirmAddressButtonPressedTrackingEvent(get()) }

    factory { GeoCodeByLocationUseCase(get(), get()) }
    factory { OrderMethodSelectedEventTrackingEvent(get()) }
    factory { OrderStartedTrackingEvent(get()) }

    // Bound as single, not viewModel: one RestaurantViewModel exists for the life of the Koin
    // application and is owned by no ViewModelStore, so any screen resolving it shares its state
    // with every other.
    single { RestaurantViewModel(get()) }
    // As above, one DeliveryLocationViewModel is shared, and its state carries over between
    // screens.
    single { DeliveryLocationViewModel(get()) }
    // These are scoped to the ViewModelStore of the Activity or Fragment that requests them, so
    // they survive configuration changes and are cleared with that owner.
    viewModel { PickRestaurantTypeViewModel(get(), get(), get()) }
    viewModel { ChangeTargetDeliveryAddressViewModel(get(), get()) }
    viewModel { SearchDeliveryAddressViewModel(get(), get(), get(), get()) }
    // The caller must supply AddressViewModelData through parametersOf. It is taken by position as
    // the first argument, and the rest come from the container.
    viewModel { (data: AddressViewModelData) ->
        AddressViewModel(data, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
