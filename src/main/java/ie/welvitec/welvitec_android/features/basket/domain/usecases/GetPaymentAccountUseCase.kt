/*
 * Chooses the payment account for a basket order, given whether card and cash are accepted. An
 * accepted method already stored in shared preferences is reused without a network call. Otherwise
 * the accounts are fetched, one is picked by a fixed priority and saved to preferences, and
 * NoPayMethodSelected is returned when the response fails or nothing matches.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.data.repository.PaymentAccountsRepository
import ie.welvitec.welvitec_android.data.repository.SharedPreferenceRepository
import ie.welvitec.welvitec_android.fragment.paymentMethodTypes.NoPayMethodSelected
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel

import io.reactivex.Single

class GetPaymentAccountUseCase(
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val paymentAccountsRepository: PaymentAccountsRepository
) {

    operator fun invoke(isCardAccepted: Boolean, isCashAccepted: Boolean): Single<PaymentAccountServerModel> {
        //check in SharedPreferences
        sharedPreferenceRepository.retrieveStoredPaymentMethod()
            ?.takeIf { if (it.isCash) isCashAccepted else isCardAccepted }
            ?.let {
            // This return leaves invoke itself, so the stored method wins and the repository is
            // never called.
            return Single.just(it)
        }

        //select or retrieve data from API
        return paymentAccountsRepository.getPaymentAccounts()
            .map {
                if( it.isSuccess ) {
                    val paymentMethod = getPaymentMethod(isCardAccepted, isCashAccepted, it.data)
                    //store in preferences
                    paymentMethod?.let { sharedPreferenceRepository.savePaymentMethod(it) }
                    // Only a real match is saved, so after a miss the next call fetches again.
                    return@map paymentMethod ?: NoPayMethodSelected()
                } else return@map NoPayMethodSelected()
            }
    }

    private fun getPaymentMethod(isCardAccepted: Boolean, isCashAccepted: Boolean, accounts: List<PaymentAccountServerModel>): PaymentAccountServerModel? {
        var paymentMethodTemp: PaymentAccountServerModel?
        val paymentAccounts = accounts
        paymentMethodTemp = null
        // Priority is default cash, default card, any cash, any card; with both accepted and
        // accounts [non-default cash, default card], the default card wins.
        if (isCashAccepted) {
            paymentMethodTemp = paymentAccounts
                .firstOrNull { p -> p.isDefaultPaymentMethod && p.isCash }
        }
        if (paymentMethodTemp == null && isCardAccepted) {
            paymentMethodTemp = paymentAccounts
                .firstOrNull { p -> p.isDefaultPaymentMethod && p.isCard }
        }
        if (paymentMethodTemp == null && isCashAccepted) {
            paymentMethodTemp = paymentAccounts
                .firstOrNull { p -> p.isCash }
        }
        if (paymentMethodTemp == null && isCardAccepted) {
            paymentMethodTemp = paymentAccounts
                .firstOrNull { p -> p.isCard }
        }
        return paymentMethodTemp
    }
}
