/*
 * Hands the payment REST service's Single of payment accounts straight to the caller, adding no
 * scheduler, mapping or caching. The subscriber picks the threads and unwraps the server response
 * model itself.
 */
package ie.welvitec.welvitec_android.data.repository

import ie.welvitec.welvitec_android.data.api.PaymentRestServiceRx
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.model.net.ResponseServerModel

import io.reactivex.Single

class PaymentAccountsRepository(private val paymentRestService: PaymentRestServiceRx) {

    fun getPaymentAccounts(): Single<ResponseServerModel<List<PaymentAccountServerModel>>> {
        return paymentRestService.getPaymentAccounts()
    }
}
