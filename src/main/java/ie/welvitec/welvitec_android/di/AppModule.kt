/*
 * Declares the Koin modules the app starts with and collects them, with modules defined elsewhere,
 * into appModules. single entries are built on first request and then shared, factory entries give
 * a new object on each request, and viewModel entries are tied to the requesting ViewModel owner.
 * Several singles wrap getInstance() singletons, so injected classes receive the object
 * getInstance() returned. Each get() resolves a constructor argument by type, so a missing
 * definition fails only when that entry is first requested.
 */
package ie.welvitec.welvitec_android.di

import android.accounts.AccountManager

import ie.welvitec.welvitec_android.common.network.AppSchedulerProvider
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.repository.AppRepository
import ie.welvitec.welvitec_android.data.repository.SharedPreferenceRepository
import ie.welvitec.welvitec_android.data.repository.SystemAccountsRepository
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.TableServiceAndTakeOutViewModel
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.TableServiceOnlyViewModel
import ie.welvitec.welvitec_android.features.drawermenu.view.DrawerMenuViewModel
import ie.welvitec.welvitec_android.features.main.domain.usecases.GetAppConfigUseCase
import ie.welvitec.welvitec_android.features.main.domain.usecases.GetUserDetailsExistsUseCase
import ie.welvitec.welvitec_android.features.main.domain.usecases.SaveAppConfigUseCase
import ie.welvitec.welvitec_android.features.main.model.AppConfigViewModel
import ie.welvitec.welvitec_android.features.main.model.MainActivityViewModel
import ie.welvitec.welvitec_android.features.manualaddressentry.view.DeliveryAddressManuallyViewModel
import ie.welvitec.welvitec_android.features.profile.domain.GetIsUserLoggedInUseCase
import ie.welvitec.welvitec_android.features.submitorder.view.SubmitOrderViewModel
import ie.welvitec.welvitec_android.features.submitorder.view.model.SubmitOrderData
import ie.welvitec.welvitec_android.features.wallet.view.NewCardViewModel
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.provider.LocaleProvider
import ie.welvitec.welvitec_android.rx.JobExecutor
import ie.welvitec.welvitec_android.rx.RxExecutor
import ie.welvitec.welvitec_android.rx.RxExecutorImpl
import ie.welvitec.welvitec_android.util.BrowserHelper
import ie.welvitec.welvitec_android.util.LanguageSelectHelper
import ie.welvitec.welvitec_android.util.ResourceProvider
import ie.welvitec.welvitec_android.util.SharedPreferenceManager
import ie.welvitec.welvitec_android.util.TableServiceCategoryHelper
import ie.welvitec.welvitec_android.util.WelviTecAnalyticsWrapper
import ie.welvitec.welvitec_android.util.WelvitecEventTracker
import ie.welvitec.welvitec_android.util.WelvitecIntercom
import ie.welvitec.welvitec_android.util.WelvitecMixPanel
import ie.welvitec.welvitec_android.util.WelvitecTrackerWrapper

import io.intercom.android.sdk.Intercom
import io.reactivex.android.schedulers.AndroidSchedulers

import ie.welvitec.welvitec_android.data.api.networkModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * App-wide objects: the singletons the app also reaches through getInstance(), settings, language,
 * analytics and SDK wrappers.
 */
val appModule = module {
    // Lazy: getInstance() runs on the first injection, not when Koin starts, and Koin keeps that
    // object from then on.
    single { AppSettings.getInstance() }
    single { Basket.getInstance() }
    single { SharedPreferenceManager.getInstance() }
    single { WelvitecEventTracker.getInstance() }

    single { LocaleProvider() }
    // Its two other arguments are found by type in the started modules. Being a single, the helper
    // and whatever it holds last for the whole process.
    single { LanguageSelectHelper(androidContext(), get(), get()) }
    // Bound under the interface type, so a request for SchedulerProvider gets
    // AppSchedulerProvider. A request for AppSchedulerProvider by its own class would not resolve.
    single<SchedulerProvider> { AppSchedulerProvider() }
    // the presenters' (BasePresenter) background jobs, results on the main thread
    single<RxExecutor> { RxExecutorImpl(JobExecutor(), AndroidSchedulers.mainThread()) }

    // Factories: each injection gets a new helper built on the Android context Koin was started
    // with.
    factory { BrowserHelper(androidContext()) }
    factory { ResourceProvider(androidContext()) }
    factory { TableServiceCategoryHelper(androidContext()) }
    // AccountManager.get is called on each creation, giving the repository the system account
    // service for that context.
    factory { SystemAccountsRepository(androidContext(), AccountManager.get(androidContext())) }

    factory { WelvitecTrackerWrapper(androidContext(), get()) }
    factory { WelviTecAnalyticsWrapper() }
    factory { WelvitecMixPanel(androidContext()) }
    factory { WelvitecIntercom(get()) }
    // Intercom.client() throws until Intercom.initialize (MainActivity, from the config): resolved on use
    factory { Intercom.client() }
}

/**
 * App config, session and the main screen's state.
 */
val mainModule = module {
    // Each get() resolves a constructor parameter by its type, and each request builds a new
    // repository.
    factory { AppRepository(get(), get()) }
    factory { SharedPreferenceRepository(get(), get()) }

    factory { GetAppConfigUseCase(get()) }
    factory { SaveAppConfigUseCase(get(), get()) }
    factory { GetUserDetailsExistsUseCase(get()) }
    factory { GetIsUserLoggedInUseCase(get(), get()) }

    // one per screen: each observes its own loads (a shared one would replay the last config and logout to new screens)
    factory { AppConfigViewModel(get(), get(), get(), get(), get(), get()) }
    // A factory like the config model above, not a viewModel entry, so Koin ties it to no owner.
    // Keeping it across configuration changes is up to the caller.
    factory { MainActivityViewModel(get(), get(), get()) }
    factory { DrawerMenuViewModel(get()) }
}

/**
 * Screens of other areas that the existing code obtains from Koin; their use cases and tracking
 * events are defined in those areas' modules.
 */
val featureViewModelModule = module {
    // The caller must pass SubmitOrderData as a parameter; every other argument is looked up by
    // type, in constructor order.
    viewModel { (submitOrderData: SubmitOrderData) ->
        SubmitOrderViewModel(
            get(), submitOrderData, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    viewModel { DeliveryAddressManuallyViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { NewCardViewModel(get(), get(), get(), get(), get(), get()) }
    // A plain factory whose two parameters the caller passes in this order: dineInType, then
    // pickupLocationOptions, which may be null. A missing or misordered parameter fails when the
    // entry is resolved.
    factory { (dineInType: Int, pickupLocationOptions: String?) ->
        TableServiceOnlyViewModel(dineInType, pickupLocationOptions, get())
    }
    // Same pattern with only dineInType passed by the caller.
    factory { (dineInType: Int) -> TableServiceAndTakeOutViewModel(dineInType, get()) }
}

/**
 * Modules started by WelvitecApplication. Retrofit (networkModule) and storage modules are added
 * next to these.
 */
val appModules: List<Module> = listOf(
    appModule, mainModule, featureViewModelModule, networkModule, storageModule,
    restaurantsModule, menuModule, basketModule, accountModule
)
