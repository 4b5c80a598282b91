/*
 * Drives the add-card screen: it turns entered or scanned card details into a payment-account
 * request, runs it through the create use case on the io scheduler, and reports the outcome as
 * one-shot LiveData events. onResume must run before a save so the checkout-versus-wallet flag is
 * set, while the use-once path forces it to checkout. The last submitted request is kept so that a
 * success can be stored locally with a masked description and the card prefix.
 */
package ie.welvitec.welvitec_android.features.wallet.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.uber.autodispose.autoDispose

import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.dto.account.AddNewPaymentCardDTO
import ie.welvitec.welvitec_android.features.wallet.domain.CreateNewCardPaymentAccountUseCase
import ie.welvitec.welvitec_android.features.wallet.domain.SaveCardLocallyUseCase
import ie.welvitec.welvitec_android.features.wallet.domain.analytics.PaidWithAndSavedCardTrackingEvent
import ie.welvitec.welvitec_android.features.wallet.domain.analytics.PaidWithoutSavingCardTrackingEvent
import ie.welvitec.welvitec_android.features.wallet.domain.model.Card
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.model.net.ResponseServerModel

import io.sentry.Sentry

import java.text.DecimalFormat
import java.text.NumberFormat

import retrofit2.HttpException
import retrofit2.Response

class NewCardViewModel(
    private val createNewCardPaymentAccountUseCase: CreateNewCardPaymentAccountUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val saveCardLocallyUseCase: SaveCardLocallyUseCase,
    private val paidWithoutSavingCardEvent: PaidWithoutSavingCardTrackingEvent,
    private val paidWithAndSavedCardTrackingEvent: PaidWithAndSavedCardTrackingEvent,
    appSettings: AppSettings,
) :
    BaseViewModel(appSettings) {
    /**
     * True unless the screen was opened from the navigation drawer; chooses which success stream
     * fires after a card is created.
     */
    private var hasNavigatedFromCheckout: Boolean = false

    private val _createPaymentAccountFromCheckoutSuccess: MutableLiveData<Event<Unit>> =
        MutableLiveData()
    private val _createPaymentAccountFromWalletSuccess: MutableLiveData<Event<Unit>> =
        MutableLiveData()
    private val _createPaymentAccountErrorWithMessage: MutableLiveData<Event<String>> =
        MutableLiveData()
    private val _createPaymentAccountError: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val _showUseOnce: MutableLiveData<Event<Unit>> = MutableLiveData()
    /**
     * Latest scanned card, with its expiry already formatted as month/year text.
     */
    private val _card: MutableLiveData<Card> = MutableLiveData()

    /**
     * Success for the checkout flow; the wallet flow gets
     * onCreateNewPaymentAccountSuccessFromWallet instead.
     */
    val onCreateNewPaymentAccountSuccess: LiveData<Event<Unit>> get() = _createPaymentAccountFromCheckoutSuccess
    val onCreateNewPaymentAccountErrorWithMessage: LiveData<Event<String>> get() = _createPaymentAccountErrorWithMessage
    val onCreateNewPaymentAccountSuccessFromWallet: LiveData<Event<Unit>> get() = _createPaymentAccountFromWalletSuccess
    val shouldShowUseOnce: LiveData<Event<Unit>> get() = _showUseOnce
    val onCreateNewPaymentAccountError: LiveData<Event<Unit>> get()= _createPaymentAccountError
    val card : LiveData<Card> get() = _card


    /**
     * Last request sent by createCardAccount; read after success to derive the card's last four
     * and first six digits.
     */
    private var addNewPaymentCardDTO: AddNewPaymentCardDTO? = null

    /**
     * Pads to at least two digits, so month 3 formats as "03".
     */
    private val twoDigitsFormat: NumberFormat = DecimalFormat("00")

    fun onResume(isFromNavDrawer: Boolean) {
        hasNavigatedFromCheckout = !isFromNavDrawer
        // The use-once prompt appears only when the config flag is explicitly true (null counts as
        // false) and the screen was not opened from the drawer.
        if (appSettings.appConfig.displaySaveCardConsent == true && !isFromNavDrawer) {
            _showUseOnce.value = Unit.toEvent()
        }
    }

    fun onSaveCardClick(
        cardNumber: String,
        cvv: String,
        expiryMonth: Int,
        expiryYear: Int,
        numOfSavedCards: Int,
        isFromNavDrawer: Boolean,
    ) {
        // Requests a saved card; which success stream fires depends on the flag set in onResume.
        createCardAccount(cardNumber, cvv, expiryMonth, expiryYear, true)
        // Save tracking is sent only for the checkout flow, not for drawer visits.
        if (!isFromNavDrawer) {
            paidWithAndSavedCardTrackingEvent(numOfSavedCards)
        }
    }

    fun onUseOnceClick(
        cardNumber: String,
        cvv: String,
        expiryMonth: Int,
        expiryYear: Int,
        numOfSavedCards: Int,
    ) {
        // Forces the checkout success route regardless of how the screen was opened.
        hasNavigatedFromCheckout = true
        createCardAccount(
            cardNumber,
            cvv,
            expiryMonth,
            expiryYear,
            false,
        )

        paidWithoutSavingCardEvent(numOfSavedCards)
    }

    fun onCardScanned(cardNumber: String, expiryMonth: Int, expiryYear: Int, cvv: String) {
        // Example: month 3 and year 2027 give "03/27", because the year is reduced modulo 100.
        _card.value = Card(cardNumber, "${twoDigitsFormat.format(expiryMonth)}/${(expiryYear) % 100}", cvv)
    }

    private fun createCardAccount(
        cardNumber: String,
        cvv: String,
        expiryMonth: Int,
        expiryYear: Int,
        shouldSave: Boolean,
    ) {
        val addCardDTO =
            AddNewPaymentCardDTO(cardNumber, cvv, expiryMonth, expiryYear, shouldSave)
        // Stored before the call so the success handler, which receives only the use case result,
        // can read the card number back.
        addNewPaymentCardDTO = addCardDTO
        // Work runs on the io scheduler and results arrive on the ui scheduler, where the LiveData
        // values are assigned; autoDispose ties the subscription to this view model.
        createNewCardPaymentAccountUseCase.invoke(addCardDTO)
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .autoDispose(this)
            .subscribe({
                // An Error status carries its own message and goes to the message stream; thrown
                // errors go to handleCardCreationError instead.
                when (it) {
                    is CreateNewCardPaymentAccountUseCase.CreateCardAccountStatus.Error -> {
                        _createPaymentAccountErrorWithMessage.value = it.errorMessage?.toEvent()
                    }

                    is CreateNewCardPaymentAccountUseCase.CreateCardAccountStatus.Success -> {
                        handleCreateCardSuccess(it)
                    }
                }
            }, {
                handleCardCreationError(it)
            })
    }

    private fun handleCreateCardSuccess(response: CreateNewCardPaymentAccountUseCase.CreateCardAccountStatus.Success) {
        // Built locally as the new default card; for example, the number 4111111111111111 gives
        // the description "Card ****1111" and the bin "411111".
        val card = PaymentAccountServerModel(
            paymentAccountId = response.paymentId,
            isDefaultPaymentMethod = true,
            paymentAccountType = "CardPaymentAccount",
            description = "Card ****" + getLastFourDigits(),
            bin = getFirstSixDigits()
        )
        // Persists the account on the device before the screen is notified.
        saveCardLocallyUseCase(card, Gson())
        if(hasNavigatedFromCheckout){
            _createPaymentAccountFromCheckoutSuccess.value =
                Unit.toEvent()
        } else {
            _createPaymentAccountFromWalletSuccess.value =
                Unit.toEvent()
        }
    }

    /**
     * Null when no request has been made yet; the number must have at least four characters or
     * substring throws.
     */
    private fun getLastFourDigits(): String? {
        return addNewPaymentCardDTO?.cardNumber?.let { cardNumber ->
            cardNumber.substring(
                cardNumber.length - 4,
                cardNumber.length
            )
        }
    }

    /**
     * Same null rule as getLastFourDigits; the number needs at least six characters.
     */
    private fun getFirstSixDigits(): String? {
        return addNewPaymentCardDTO?.cardNumber?.let { cardNumber ->
            cardNumber.substring(
                0,
                6
            )
        }
    }

    /**
     * Only HTTP failures are reported to Sentry and checked for a server message; any other
     * throwable yields the generic error event.
     */
    private fun handleCardCreationError(it: Throwable) {
        if(it is HttpException) {
            Sentry.captureException(it)
            val response = it.response() as Response<*>
            if (response.errorBody() != null) {
                // Malformed JSON is caught and treated like a body without a message.
                val responseBody: ResponseServerModel<*>? = try {
                    Gson().fromJson(
                        response.errorBody()?.charStream(),
                        ResponseServerModel::class.java
                    )
                } catch (e: Exception) {
                    null
                }
                // Falls back to the generic error when the parsed body is null or lacks a
                // userMessage.
                if (responseBody?.userMessage == null) {
                    _createPaymentAccountError.value = Unit.toEvent()
                } else {
                    _createPaymentAccountErrorWithMessage.value =
                        responseBody.userMessage?.toEvent()
                }
            } else {
                _createPaymentAccountError.value = Unit.toEvent()
            }
        } else {
            _createPaymentAccountError.value = Unit.toEvent()
        }
    }
}
