/*
 * Registers the account area's objects with Koin as factories, so each injection creates a new
 * LoginViewModel, MenuZoneItemsMapper or CreateFeeItemsUseCase. The use case receives the Android
 * context Koin was started with.
 */
package ie.welvitec.welvitec_android.di

import ie.welvitec.welvitec_android.features.previous_orders.domain.mapper.MenuZoneItemsMapper
import ie.welvitec.welvitec_android.features.previous_orders.domain.usecase.CreateFeeItemsUseCase
import ie.welvitec.welvitec_android.features.profile.view.LoginViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Login, profile and order history. */
val accountModule = module {
    factory { LoginViewModel(get()) }
    factory { MenuZoneItemsMapper() }
    factory { CreateFeeItemsUseCase(androidContext()) }
}
