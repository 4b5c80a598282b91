/*
 * Sends a voucher code for this presenter's order and payment to the order service and reports
 * either the mapped result or the error to the VoucherMvpView.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.data.api.OrderRestServiceRx
import ie.welvitec.welvitec_android.data.mappers.basket.ApplyCodeToOrderMapper
import ie.welvitec.welvitec_android.model.ServerError
import ie.welvitec.welvitec_android.presentation.view.VoucherMvpView
import io.reactivex.functions.Consumer
import org.koin.core.component.inject
import timber.log.Timber

@InjectViewState
class VoucherPresenter(private val mPaymentId: Int,
                       private val mOrderId: Int,
                       private val applyCodeToOrderMapper: ApplyCodeToOrderMapper)
    : BasePresenter<VoucherMvpView>() {

    /**
     * Resolved lazily by Koin on first access.
     */
    private val mOrderRestService: OrderRestServiceRx by inject()

    fun applyVoucher(voucherCode: String) {

        rxExecutor.execute(
            mOrderRestService
                .applyVoucherCodeToOrderDeprecated(mOrderId, voucherCode, mPaymentId, "")
                .map { (if (it.isSuccess) it.data else null) ?: throw ServerError(it) },
            Consumer { list ->
                viewState!!.onApplyVoucherSuccess(applyCodeToOrderMapper.map(list.first()))
            },
            Consumer { e ->
                if (e is ServerError) {
                    val s = String.format(
                        "voucher applying failed on server.\nuserMsg: '%s'\n'devMsg: '%s'\nstack: '%s'"
                        , e.message, e.response.developerMessage, e.stackTrace)
                    Timber.e(s)
                }
                // Errors flagged by isUnauthorized skip the view; ServerErrors were still logged
                // above.
                if (!isUnauthorized(e)) {
                    viewState!!.onApplyVoucherFailed(e)
                }
            })
    }
}
