/*
 * Callbacks a screen gets when applying a voucher code to an order succeeds or fails.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.features.basket.domain.model.ApplyCodeToOrder

/**
 * Set on the interface, so both methods use SkipStrategy.
 */
@StateStrategyType(SkipStrategy::class)
interface VoucherMvpView : BaseMvpVeiw {

    fun onApplyVoucherSuccess(voucher: ApplyCodeToOrder)

    fun onApplyVoucherFailed(throwable: Throwable)
}
