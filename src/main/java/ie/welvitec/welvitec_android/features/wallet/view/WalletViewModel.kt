/*
 * Loads the user's payment accounts off the main thread, keeps those the restaurant accepts and
 * publishes them through LiveData. Choosing an account makes it the default on the server and
 * stores it locally, then either closes the screen or reloads the list. Deleting a card takes two
 * calls in order: deleteCardClicked remembers the card and asks for confirmation, and
 * onDeleteCardConfirmClicked sends the request, while cancel forgets the card. Each request is
 * scoped with autoDispose, and failures go to the view model itself as error consumer, including a
 * ServerError thrown for an unsuccessful response.
 */
package ie.welvitec.welvitec_android.features.wallet.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.autoDispose
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.api.PaymentRestServiceRx
import ie.welvitec.welvitec_android.data.repository.PaymentAccountsRepository
import ie.welvitec.welvitec_android.data.repository.SharedPreferenceRepository
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.ServerError
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import timber.log.Timber

/** Payment accounts the restaurant accepts; choosing one makes it the default, cards can be removed. */
class WalletViewModel(
    private val acceptCash: Boolean,
    private val acceptCard: Boolean,
    private val closeOnSelection: Boolean,
    private val paymentAccountsRepository: PaymentAccountsRepository,
    private val paymentRestServiceRx: PaymentRestServiceRx,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val schedulerProvider: SchedulerProvider,
    appSettings: AppSettings
) : BaseViewModel(appSettings) {

    /**
     * Holds the last filtered list and stays null until the first load succeeds.
     */
    private val _onLoadPaymentAccountSuccess = MutableLiveData<List<PaymentAccountServerModel>>()
    val onLoadPaymentAccountSuccess: LiveData<List<PaymentAccountServerModel>> get() = _onLoadPaymentAccountSuccess
    val onDeleteDefaultPaymentMethod = MutableLiveData<Event<Unit>>()
    val onAddNewCardTapped = MutableLiveData<Event<Int>>()
    val onChangePaymentOrderSuccess = MutableLiveData<Event<PaymentAccountServerModel>>()
    val onCloseScreen = MutableLiveData<Event<Boolean>>()
    val onShowAboutMyData = MutableLiveData<Event<Boolean>>()
    val onDeleteCardClicked = MutableLiveData<Event<Unit>>()

    /**
     * The card waiting for confirmation: deleteCardClicked sets it, and confirm or cancel clears
     * it.
     */
    private var cardToDelete: PaymentAccountServerModel? = null

    fun getPaymentAccounts() {
        paymentAccountsRepository.getPaymentAccounts()
            .map { if (it.isSuccess) it.data else throw ServerError(it) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .autoDispose(this)
            .subscribe({ accounts ->
                val accepted = accounts.filter { if (it.isCash) acceptCash else acceptCard }
                // The filter above keeps cash only when acceptCash is set and other accounts only
                // when acceptCard is set. For example, cash plus two cards with only cards
                // accepted publishes the two cards and an about-my-data event of true.
                _onLoadPaymentAccountSuccess.value = accepted
                onShowAboutMyData.value = accepted.any { it.isCard }.toEvent()
            }, this)
    }

    fun onAddNewCardClicked() {
        // Counts the cards in the last published list, or 0 before any load; the example above
        // emits 2.
        onAddNewCardTapped.value = (_onLoadPaymentAccountSuccess.value ?: emptyList()).count { it.isCard }.toEvent()
    }

    fun paymentMethodSelected(account: PaymentAccountServerModel?, currentDefaultType: String) {
        account ?: return
        Timber.d("Default payment account %s -> %s", currentDefaultType, account.paymentAccountType)
        paymentRestServiceRx.setDefaultPaymentAccount(account.paymentAccountId, "")
            .map { if (it.isSuccess) it else throw ServerError(it) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .autoDispose(this)
            .subscribe({
                // Only this object is flagged, so the other accounts keep their old flag until the
                // reload in the non-closing branch.
                account.isDefaultPaymentMethod = true
                sharedPreferenceRepository.savePaymentMethod(account)
                onChangePaymentOrderSuccess.value = account.toEvent()
                if (closeOnSelection) onCloseScreen.value = true.toEvent() else getPaymentAccounts()
            }, this)
    }

    fun deleteCardClicked(account: PaymentAccountServerModel?) {
        cardToDelete = account ?: return
        onDeleteCardClicked.value = Unit.toEvent()
    }

    fun onDeleteCardConfirmClicked() {
        val card = cardToDelete ?: return
        // Cleared before the request, so a second confirm tap returns early instead of deleting
        // twice; after a failure the user has to choose the card again.
        cardToDelete = null
        paymentRestServiceRx.deletePaymentAccount(card.paymentAccountId)
            .map { if (it.isSuccess) it else throw ServerError(it) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .autoDispose(this)
            .subscribe({
                val stored = sharedPreferenceRepository.retrieveStoredPaymentMethod()
                // Checks both the server flag and the locally stored method, since either can mark
                // the deleted card as the default.
                if (card.isDefaultPaymentMethod || stored?.paymentAccountId == card.paymentAccountId) {
                    sharedPreferenceRepository.clearPaymentMethod()
                    onDeleteDefaultPaymentMethod.value = Unit.toEvent()
                }
                getPaymentAccounts()
            }, this)
    }

    fun onDeleteCardCancelClicked() {
        cardToDelete = null
    }
}
