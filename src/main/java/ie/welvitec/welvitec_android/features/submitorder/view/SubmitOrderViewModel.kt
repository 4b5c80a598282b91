/*
 * Submits an order as soon as it is created, then drives the order result screen through LiveData
 * fields the view observes. A submission either returns an order with a redirect URI, which the
 * view is asked to open in a browser, or an order that is shown at once as placed, with its item
 * rows and a cancel timer. After the redirect, checkRedirectOrderState re-queries the order by id
 * and only then shows the placed state. The order field is the state these steps share. It is set
 * only when submission succeeds, and cancelOrder, checkRedirectOrderState,
 * onAuthorizedPaymentTapped and onNoBrowserFound skip any work that needs it until then. Cancel,
 * rating and contact actions are reported through Event-wrapped or plain LiveData outputs.
 */
package ie.welvitec.welvitec_android.features.submitorder.view

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.uber.autodispose.AutoDispose

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.features.basket.domain.analytics.ChefNoteSubmittedTrackingEvent
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.submitorder.domain.analytics.OrderCancelledTrackingEvent
import ie.welvitec.welvitec_android.features.submitorder.domain.analytics.OrderFailedTrackingEvent
import ie.welvitec.welvitec_android.features.submitorder.domain.analytics.OrderPlacedSuccessfullyTrackingEvent
import ie.welvitec.welvitec_android.features.submitorder.domain.mapper.ListOfElementsMapper
import ie.welvitec.welvitec_android.features.submitorder.domain.model.DeliveryType
import ie.welvitec.welvitec_android.features.submitorder.domain.model.Order
import ie.welvitec.welvitec_android.features.submitorder.domain.model.OrderItem
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.Callback3DSClientSecretUseCase
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.CancelOrderUseCase
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.GetPreviousOrderUseCase
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.RateAppUseCase
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.SubmitOrderUseCase
import ie.welvitec.welvitec_android.features.submitorder.view.model.DeliveryTypeItem
import ie.welvitec.welvitec_android.features.submitorder.view.model.NotProductItem
import ie.welvitec.welvitec_android.features.submitorder.view.model.SubmitOrderData
import ie.welvitec.welvitec_android.features.submitorder.view.model.SubmitOrderViewState
import ie.welvitec.welvitec_android.features.wallet.domain.RemoveLocallySavedCardUseCase
import ie.welvitec.welvitec_android.fragment.paymentMethodTypes.PaymentMethodType
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.ServerError
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.util.BrowserHelper
import ie.welvitec.welvitec_android.util.CurrencyUtil

import retrofit2.HttpException

import timber.log.Timber

/**
 * Also acts as the AutoDispose scope and as the error consumer for every Rx subscription it
 * starts, since this is passed to both as and subscribe.
 */
class SubmitOrderViewModel(
    private val browserHelper: BrowserHelper,
    private val submitOrderData: SubmitOrderData,
    private val submitOrderUseCase: SubmitOrderUseCase,
    private val getPreviousOrderUseCase: GetPreviousOrderUseCase,
    private val cancelOrderUseCase: CancelOrderUseCase,
    private val rateAppUseCase: RateAppUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val removeLocallySavedCardUseCase: RemoveLocallySavedCardUseCase,
    private val cancelledOrderTrackingEvent: OrderCancelledTrackingEvent,
    private val orderFailedTrackingEvent: OrderFailedTrackingEvent,
    private val chefNoteSubmittedTrackingEvent: ChefNoteSubmittedTrackingEvent,
    private val orderPlacedSuccessfullyTrackingEvent: OrderPlacedSuccessfullyTrackingEvent,
    private val callback3DSClientSecretUseCase: Callback3DSClientSecretUseCase,
    appSettings: AppSettings
) : BaseViewModel(appSettings) {

    /**
     * Moves through InitialState, OrderPlacedState, CancelOrderStarted and
     * ActionRequiredForPayment as the flows below run.
     */
    private val _viewState = MutableLiveData<SubmitOrderViewState>()
    val viewState: LiveData<SubmitOrderViewState> get() = _viewState

    /**
     * Carries the order's cancelOrderPeriodSeconds. It is set only once the order is shown as
     * placed, whether directly or after the redirect check.
     */
    private val _onStartCancelTimer = MutableLiveData<Int>()
    val onStartCancelTimer: LiveData<Int> get() = _onStartCancelTimer

    private val _onLogPurchaseSuccess = MutableLiveData<SubmitOrderData>()
    val onLogPurchaseSuccess: LiveData<SubmitOrderData> get() = _onLogPurchaseSuccess

    /**
     * Holds a user-facing message built by handleSubmitOrderError, for both the submission and the
     * redirect re-check.
     */
    private val _onSubmitOrderFailed = MutableLiveData<String>()
    val onSubmitOrderFailed: LiveData<String> get() = _onSubmitOrderFailed

    private val _onCancelOrderSuccess = MutableLiveData<Event<Unit>>()
    val onCancelOrderSuccess: LiveData<Event<Unit>> get() = _onCancelOrderSuccess

    private val _onCancelOrderFailed = MutableLiveData<Throwable>()
    val onCancelOrderFailed: LiveData<Throwable> get() = _onCancelOrderFailed

    private val _showDialogAfterRate5 = MutableLiveData<Event<Unit>>()
    val showDialogAfterRate5: LiveData<Event<Unit>> = _showDialogAfterRate5

    private val _showDialogAfterRateLessThan4 = MutableLiveData<Event<Unit>>()
    val showDialogAfterRateLessThan4: LiveData<Event<Unit>> = _showDialogAfterRateLessThan4

    private val _onRateAppFailed = MutableLiveData<Throwable>()
    val onRateAppFailed: LiveData<Throwable> get() = _onRateAppFailed

    private val _onOkButtonTapped = MutableLiveData<DeliveryAddressDto>()
    val onOkButtonTapped: LiveData<DeliveryAddressDto> get() = _onOkButtonTapped

    /**
     * Set to true when the redirect check subscribes and back to false in doFinally, so it clears
     * on success and on error alike.
     */
    private val _onShowLoader = MutableLiveData<Boolean>()
    val onShowLoader: LiveData<Boolean> get() = _onShowLoader

    private val _onCancelOrderStarted = MutableLiveData<SubmitOrderData>()
    val onCancelOrderStarted: LiveData<SubmitOrderData> get() = _onCancelOrderStarted

    private val _onStartCall = MutableLiveData<String>()
    val onStartCall: LiveData<String> = _onStartCall

    private val _showOnError = MutableLiveData<Event<Unit>>()
    val showOnError: LiveData<Event<Unit>> = _showOnError

    private val _onOpenChooseTypeOfContact = MutableLiveData<Event<Unit>>()
    val onOpenChooseTypeOfContact: LiveData<Event<Unit>> = _onOpenChooseTypeOfContact

    private val _onOpenMailEvent = MutableLiveData<Event<Unit>>()
    val onOpenMailEvent: LiveData<Event<Unit>> = _onOpenMailEvent

    private val _onOpenIntercom = MutableLiveData<Event<Unit>>()
    val onOpenIntercom: LiveData<Event<Unit>> = _onOpenIntercom

    private val _onOpenWebView = MutableLiveData<Event<Unit>>()
    val onOpenWebView: LiveData<Event<Unit>> = _onOpenWebView

    /**
     * Receives the order's redirect URI, and only when browserHelper reports a browser able to
     * open it.
     */
    private val _onOpenStripeUrl = MutableLiveData<String>()
    val onOpenStripeUrl: LiveData<String> = _onOpenStripeUrl

    private val _onNoBrowserInstalled = MutableLiveData<Event<Unit>>()
    val onNoBrowserInstalled: LiveData<Event<Unit>> get() = _onNoBrowserInstalled

    /**
     * Null until submitOrder succeeds. The methods below read it with let or ?. and do nothing
     * that needs it while it is null.
     */
    private var order: Order? = null

    init {
        // Starts in the constructor, so outputs may be set before the view observes them. LiveData
        // keeps only the latest value of each field.
        submitOrder()
    }

    private fun submitOrder() {
        // Set synchronously before the request, so the screen has a state while the call runs.
        _viewState.value = SubmitOrderViewState.InitialState(shouldHideCancelButton(submitOrderData.paymentMethodType))
        // subscribeOn puts the work on the io scheduler, and observeOn delivers results on the ui
        // scheduler, which the .value assignments below require. Errors go to doOnError for the
        // message and then to this view model as the subscribe error consumer.
        submitOrderUseCase(submitOrderData)
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .doOnError {
                _onSubmitOrderFailed.value = handleSubmitOrderError(it)
            }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({
                handleOrderPlacedResponse(it)
            }, this)
    }


    /**
     * Builds the message through three paths. A ServerError with a non-empty message is logged and
     * its message returned. An HttpException with an error body is tracked and its body parsed for
     * a userMessage. Anything else, including a ServerError with a null or empty message, gets the
     * generic string.
     */
    private fun handleSubmitOrderError(throwable: Throwable): String {
        if (!throwable.message.isNullOrEmpty() && throwable is ServerError) {
            val response = throwable.response
            Timber.e(
                String.format(
                    "order submit failed on server.\nuserMsg: '%s'\n'devMsg: '%s'\nstack: '%s'",
                    response.userMessage, response.developerMessage, response.stackTrace
                )
            )
            return throwable.message!!
        } else {
            if (throwable is HttpException) {
                // If the response or its error body is null, the let block is skipped and the
                // generic string at the end is returned. In that case no failure tracking event is
                // sent either.
                throwable.response()?.errorBody()?.charStream()?.let { reader ->
                    orderFailedTrackingEvent.invoke(throwable.code(), throwable.message())
                    val gson = Gson()
                    // The body is parsed loosely as ResponseServerModel. A malformed body is
                    // logged and treated as no response, which gives the generic string.
                    val response: ResponseServerModel<*>? = try {
                        gson.fromJson(
                            reader,
                            ResponseServerModel::class.java
                        )
                    } catch (e: JsonParseException) {
                        Timber.e(e)
                        null
                    }
                    return if (response != null) {
                        response.userMessage
                    } else {
                        appSettings.applicationContext.getString(R.string.Sorry_the_order_is_not_created)
                    }
                }
            }
        }
        return appSettings.applicationContext.getString(R.string.Sorry_the_order_is_not_created)
    }

    /**
     * The order is stored before branching so that the later redirect, cancel and no-browser
     * handlers can use it. When a redirect is needed, the placed state, timer and purchase log are
     * left to checkRedirectOrderState.
     */
    private fun handleOrderPlacedResponse(order: Order) {
        this.order = order
        orderPlacedSuccessfullyTrackingEvent.invoke(order.price.price)
        if (order.hasRedirectUri()) {
            Timber.d("Redirecting user to url with response ${Gson().toJson(order)}")
            val redirectUri = order.redirectUri
            if (browserHelper.isBrowserInstalled(redirectUri)) {
                _onOpenStripeUrl.value = redirectUri
            } else {
                _onNoBrowserInstalled.value = Unit.toEvent()
            }
        } else {
            Timber.d("Order submitted with response ${Gson().toJson(order)}")
            // Built with the same arguments as the success branch of checkRedirectOrderState, so
            // both routes show an identical placed screen.
            _viewState.value = SubmitOrderViewState.OrderPlacedState(
                order.additionalText, order.isGroupRateVisible,
                shouldHideCancelButton(submitOrderData.paymentMethodType),
                mapOrderState(order)
            )
            _onStartCancelTimer.value = order.cancelOrderPeriodSeconds
            _onLogPurchaseSuccess.value = submitOrderData
            trackChefNotesSubmitted()
        }
    }

    /**
     * Only the note length is tracked, never its text. Empty notes send no event.
     */
    private fun trackChefNotesSubmitted() {
        val chefNotes = submitOrderData.chefNotes
        if (chefNotes.isNotEmpty()) {
            chefNoteSubmittedTrackingEvent.invoke(chefNotes.length)
        }
    }

    /**
     * cancelTimerProgress is used only for the tracking event after a successful cancel. The
     * request uses submitOrderData.orderId, so it goes out even when order is null. In that case
     * only the view state update is skipped.
     */
    fun cancelOrder(cancelTimerProgress: Int) {
        _onCancelOrderStarted.value = submitOrderData
        order?.let {
            _viewState.value = SubmitOrderViewState.CancelOrderStarted(
                it.additionalText,
                it.isGroupRateVisible,
                shouldHideCancelButton(submitOrderData.paymentMethodType),
                mapOrderState(it)
            )
        }
        cancelOrderUseCase(submitOrderData.orderId)
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .doOnError {
                _onCancelOrderFailed.value = it
            }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({
                val response = it
                // A response with isSuccess false is turned into a Throwable carrying the server's
                // userMessage. The view therefore gets transport errors and refusals through the
                // same onCancelOrderFailed field.
                if (response.isSuccess) {
                    _onCancelOrderSuccess.value = Unit.toEvent()
                    cancelledOrderTrackingEvent.invoke(cancelTimerProgress)
                } else {
                    _onCancelOrderFailed.value = Throwable(response.userMessage)
                }
            }, this)
    }

    /**
     * Follows the same threading, error and disposal pattern as cancelOrder, with the server's
     * userMessage wrapped as a Throwable when isSuccess is false.
     */
    fun rateApp(rating: Int) {
        rateAppUseCase(rating)
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .doOnError {
                _onRateAppFailed.value = it
            }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({
                val response = it
                if (response.isSuccess) {
                    // Any rating from 5 up picks the first dialog, and everything below 5 picks
                    // the other. For example, a rating of 4 triggers showDialogAfterRateLessThan4.
                    if (rating >= 5) _showDialogAfterRate5.value = Unit.toEvent() else _showDialogAfterRateLessThan4.value = Unit.toEvent()
                } else {
                    _onRateAppFailed.value = Throwable(response.userMessage)
                }
            }, this)
    }

    fun handleCardDetails() {
        removeLocallySavedCardUseCase()
    }

    /**
     * Runs only when a stored order has a non-empty redirect URI. The fetched result is not read:
     * the placed state is rebuilt from the stored order, so the query only acts as a check that
     * succeeds or fails.
     */
    fun checkRedirectOrderState() {
        order?.let { order ->
            if (!order.redirectUri.isNullOrEmpty()) {
                getPreviousOrderUseCase(submitOrderData.orderId)
                    .observeOn(schedulerProvider.ui())
                    .subscribeOn(schedulerProvider.io())
                    .doOnSubscribe { _onShowLoader.value = true }
                    .doOnError {
                        // Errors share the submission handler, so a failed check surfaces as
                        // onSubmitOrderFailed.
                        _onSubmitOrderFailed.value = handleSubmitOrderError(it)
                    }
                    .doFinally { _onShowLoader.value = false }
                    .`as`(AutoDispose.autoDisposable(this))
                    .subscribe({
                        _viewState.value = SubmitOrderViewState.OrderPlacedState(
                            order.additionalText, order.isGroupRateVisible,
                            shouldHideCancelButton(submitOrderData.paymentMethodType),
                            mapOrderState(order)
                        )
                        _onStartCancelTimer.value = order.cancelOrderPeriodSeconds
                        _onLogPurchaseSuccess.value = submitOrderData

                    }, this)
            }
        }
    }

    /**
     * For NONE, a phone number starts a call and a missing number raises showOnError. For EMAL, a
     * phone number opens the contact-type chooser and a missing one opens mail. INTERCOM and
     * WEBVIEW ignore the number, and any other value does nothing.
     */
    fun onRateLessThan4(contactForm: AppSettings.ContactForm, phoneNumber: String?) {
        when (contactForm) {
            AppSettings.ContactForm.NONE -> {
                phoneNumber?.let {
                    _onStartCall.value = phoneNumber
                } ?: run {
                    _showOnError.value = Unit.toEvent()
                    return
                }
            }
            AppSettings.ContactForm.EMAL -> {
                phoneNumber?.let {
                    _onOpenChooseTypeOfContact.value = Unit.toEvent()
                } ?: run {
                    _onOpenMailEvent.value = Unit.toEvent()
                }
            }
            AppSettings.ContactForm.INTERCOM -> {
                _onOpenIntercom.value = Unit.toEvent()
            }
            AppSettings.ContactForm.WEBVIEW -> {
                _onOpenWebView.value = Unit.toEvent()
            }
            else -> {
            }
        }
    }

    /**
     * Lets the user retry opening the redirect URI. It does nothing while the order or its URI is
     * null.
     */
    fun onAuthorizedPaymentTapped() {
        order?.redirectUri?.let { redirectUri ->
            if (browserHelper.isBrowserInstalled(redirectUri)) {
                _onOpenStripeUrl.value = redirectUri
            } else {
                _onNoBrowserInstalled.value = Unit.toEvent()
            }
        }
    }

    fun okButtonTapped() {
        // Echoes back the delivery address the order was submitted with, not any value taken from
        // the server's order.
        _onOkButtonTapped.value = submitOrderData.deliveryAddress
    }

    /**
     * Shows the action-required state without an item list. It does nothing if no order has been
     * stored.
     */
    fun onNoBrowserFound() {
        order?.let { order ->
            _viewState.value = SubmitOrderViewState.ActionRequiredForPayment(
                order.additionalText, order.isGroupRateVisible,
                shouldHideCancelButton(submitOrderData.paymentMethodType)
            )
        }
    }

    /**
     * A null time becomes an empty string. The when has no else branch, so adding a DeliveryType
     * subtype will stop this from compiling until it is mapped.
     */
    fun mapDeliveryType(item: Pair<DeliveryType, String?>): DeliveryTypeItem {
        val (type, time) = item
        return when (type) {
            is DeliveryType.Collect -> {
                DeliveryTypeItem(R.string.Collect_at_X, time ?: "", R.drawable.ic_collect)
            }
            is DeliveryType.Delivery -> {
                DeliveryTypeItem(R.string.Deliver_at_X, time ?: "", R.drawable.ic_delivery)
            }
        }
    }

    /**
     * Only an exact 0.0 hides the row. For example, a tip of 0.0 gives null, while 2.5 gives a row
     * with 2.5 formatted in the order's ISO currency. Negative amounts are still shown.
     */
    private fun mapFee(
        @StringRes title: Int,
        processingFee: Double
    ): NotProductItem? {
        return if (processingFee != 0.0) {
            NotProductItem(
                title,
                null,
                CurrencyUtil.Formatter.getPriceFormatted(processingFee, submitOrderData.isoCurrencyCode)
            )
        } else null
    }

    /**
     * A null voucher yields no row. Otherwise its subtitle and price are shown under the voucher
     * title.
     */
    fun mapVoucher(voucher: OrderItem?): NotProductItem? {
        return if (voucher != null) {
            NotProductItem(
                R.string.voucher,
                voucher.subtitle,
                CurrencyUtil.Formatter.getPriceFormatted(voucher.price, submitOrderData.isoCurrencyCode)
            )
        } else null
    }

    /**
     * Unlike the fee rows, the total is always produced.
     */
    private fun mapTotalPrice(price: OrderItem): NotProductItem {
        return NotProductItem(
            R.string.order_total_no_argument,
            price.subtitle,
            CurrencyUtil.Formatter.getPriceFormatted(price.price, submitOrderData.isoCurrencyCode)
        )
    }

    /**
     * Builds every row of the placed screen from the server's order, with prices formatted in
     * submitOrderData's currency. The fee rows may be null and are then left out.
     */
    private fun mapOrderState(order: Order): SubmitOrderViewState.OrderItemsState {
        val deliveryType = mapDeliveryType(order.address)
        val currency = CurrencyUtil.Formatter.priceForCode(submitOrderData.isoCurrencyCode)
        // The currency value from priceForCode is handed to ListOfElementsMapper, which formats
        // the purchased items.
        val purchasedItems = ListOfElementsMapper(currency).map(order.purchasedItems)
        val processingFee = mapFee(R.string.Processing_Fee, order.fees.processingFee)
        val deliveryFee = mapFee(R.string.Delivery_Fee, order.fees.deliveryFee)
        val taxes = mapFee(R.string.Tax, order.fees.taxes)
        val tip = mapFee(R.string.Tip, order.fees.tip)
        val voucher = mapVoucher(order.voucher)

        val totalPrice = mapTotalPrice(order.price)
        // The arguments are positional: tip is passed before taxes, which differs from the order
        // they are computed in, so keep this order in line with OrderDisplayed's parameters.
        return SubmitOrderViewState.OrderItemsState.OrderDisplayed(
            deliveryType,
            purchasedItems,
            processingFee,
            deliveryFee,
            tip,
            taxes,
            voucher,
            totalPrice
        )
    }

    /**
     * Returns true for every payment type except cash. For example, a cash order gets false and
     * keeps its cancel button.
     */
    fun shouldHideCancelButton(paymentMethodType: String): Boolean {
        return PaymentMethodType.CASH.type != paymentMethodType
    }

}
