/*
 * Declares the Koin bindings for basket, checkout, order submission and wallet. Every entry is a
 * factory, so each lookup builds a fresh instance and no object here is shared between two
 * consumers. Each get() takes its type from the constructor parameter it fills, and resolves it
 * from this module or any other loaded into the same Koin application. A missing definition only
 * shows up when an entry that needs it is resolved. The two view models declared with lambda
 * parameters must be given their values at lookup time through parametersOf.
 */
package ie.welvitec.welvitec_android.di

import ie.welvitec.welvitec_android.data.mappers.basket.ApplyCodeToOrderMapper
import ie.welvitec.welvitec_android.data.repository.OrderRepository
import ie.welvitec.welvitec_android.data.repository.PaymentAccountsRepository
import ie.welvitec.welvitec_android.features.basket.domain.analytics.ChefNoteSubmittedTrackingEvent
import ie.welvitec.welvitec_android.features.basket.domain.analytics.ItemAddedToBasketTrackingEvent
import ie.welvitec.welvitec_android.features.basket.domain.mapper.CreateOrderMapper
import ie.welvitec.welvitec_android.features.basket.domain.usecases.ApplyVoucherUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CalculateTipUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CreateOrderUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetFormattedPercentageUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPaymentAccountUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetTipableTotalBasketUseCase
import ie.welvitec.welvitec_android.features.basket.view.BasketViewModel
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.DineInAndTakeOutViewModel
import ie.welvitec.welvitec_android.features.submitorder.domain.analytics.OrderCancelledTrackingEvent
import ie.welvitec.welvitec_android.features.submitorder.domain.analytics.OrderFailedTrackingEvent
import ie.welvitec.welvitec_android.features.submitorder.domain.analytics.OrderPlacedSuccessfullyTrackingEvent
import ie.welvitec.welvitec_android.features.submitorder.domain.mapper.OrderMapper
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.Callback3DSClientSecretUseCase
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.CancelOrderUseCase
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.GetPreviousOrderUseCase
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.RateAppUseCase
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.SubmitOrderUseCase
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.UseNewSubmitOrderFlowUseCase
import ie.welvitec.welvitec_android.features.wallet.domain.CreateNewCardPaymentAccountUseCase
import ie.welvitec.welvitec_android.features.wallet.domain.FetchLocallySavedCardUseCase
import ie.welvitec.welvitec_android.features.wallet.domain.RemoveLocallySavedCardUseCase
import ie.welvitec.welvitec_android.features.wallet.domain.SaveCardLocallyUseCase
import ie.welvitec.welvitec_android.features.wallet.domain.analytics.PaidWithAndSavedCardTrackingEvent
import ie.welvitec.welvitec_android.features.wallet.domain.analytics.PaidWithoutSavingCardTrackingEvent
import ie.welvitec.welvitec_android.features.wallet.view.WalletViewModel
import org.koin.dsl.module

/**
 * Basket, checkout, submit/payment and wallet. SubmitOrderViewModel, NewCardViewModel and the table-service
 * view models are in the shell's featureViewModelModule. Needs from other modules: AppSettings, SchedulerProvider,
 * SharedPreferenceManager/Repository, the Retrofit services, RestaurantsRepository, WelvitecAmplitude.
 */
val basketModule = module {
    // As factories, each use case or view model that needs OrderRepository or
    // PaymentAccountsRepository receives its own copy, so any state kept inside one repository is
    // not seen by the others.
    factory { OrderRepository(get()) }
    factory { PaymentAccountsRepository(get()) }
    factory { ApplyCodeToOrderMapper() }
    factory { CreateOrderMapper() }
    factory { OrderMapper() }

    // Each get() is typed by the parameter in its position, so the number of get() calls must
    // equal the constructor's parameter count, and every parameter type needs a definition
    // somewhere in the graph.
    factory { CreateOrderUseCase(get(), get(), get()) }
    factory { ApplyVoucherUseCase(get(), get()) }
    factory { GetPaymentAccountUseCase(get(), get()) }
    factory { GetTipableTotalBasketUseCase() }
    factory { CalculateTipUseCase(get()) }
    factory { GetFormattedPercentageUseCase() }
    factory { UseNewSubmitOrderFlowUseCase(get()) }
    factory { SubmitOrderUseCase(get(), get()) }
    factory { CancelOrderUseCase(get()) }
    factory { RateAppUseCase(get()) }
    factory { GetPreviousOrderUseCase(get()) }
    factory { Callback3DSClientSecretUseCase(get()) }
    factory { CreateNewCardPaymentAccountUseCase(get()) }
    factory { SaveCardLocallyUseCase(get()) }
    factory { FetchLocallySavedCardUseCase(get()) }
    factory { RemoveLocallySavedCardUseCase(get()) }

    // In this group only OrderCancelledTrackingEvent takes a dependency from the container; the
    // others are built with no arguments.
    factory { ItemAddedToBasketTrackingEvent() }
    factory { ChefNoteSubmittedTrackingEvent() }
    factory { OrderCancelledTrackingEvent(get()) }
    factory { OrderFailedTrackingEvent() }
    factory { OrderPlacedSuccessfullyTrackingEvent() }
    factory { PaidWithAndSavedCardTrackingEvent() }
    factory { PaidWithoutSavingCardTrackingEvent() }

    // Bound with factory rather than viewModel, so Koin places it in no ViewModelStore: each
    // lookup creates a new BasketViewModel, and whoever asks for it owns its lifetime.
    factory { BasketViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The caller passes dineInType at lookup, e.g. parametersOf(1). It is destructured by
    // position, and a missing or non-Int first parameter fails when the definition is resolved.
    factory { (dineInType: Int) -> DineInAndTakeOutViewModel(dineInType) }
    // The three Booleans are taken by position from parametersOf, so swapping acceptCash and
    // acceptCard still compiles but hands each value to the other parameter; the remaining
    // arguments come from the container.
    factory { (acceptCash: Boolean, acceptCard: Boolean, closeOnSelection: Boolean) ->
        WalletViewModel(acceptCash, acceptCard, closeOnSelection, get(), get(), get(), get(), get())
    }
}
