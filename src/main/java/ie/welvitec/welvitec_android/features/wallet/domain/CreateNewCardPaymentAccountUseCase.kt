/*
 * Creates a card payment account on the server and folds the reply into a status: Success with the
 * new payment id, or Error with the server's user message.
 */
package ie.welvitec.welvitec_android.features.wallet.domain

import ie.welvitec.welvitec_android.data.api.PaymentRestServiceRx
import ie.welvitec.welvitec_android.data.dto.account.AddNewPaymentCardDTO
import io.reactivex.Single

class CreateNewCardPaymentAccountUseCase(private val paymentRestServiceRx: PaymentRestServiceRx) {

    operator fun invoke(card: AddNewPaymentCardDTO): Single<CreateCardAccountStatus> =
        paymentRestServiceRx.createCardPaymentAccount(card).map {
            // A non-success reply does not fail the Single, so callers must check for Error.
            if (it.isSuccess) CreateCardAccountStatus.Success(it.data) else CreateCardAccountStatus.Error(it.userMessage)
        }

    sealed class CreateCardAccountStatus {
        data class Success(val paymentId: Int) : CreateCardAccountStatus()
        data class Error(val errorMessage: String?) : CreateCardAccountStatus()
    }
}
