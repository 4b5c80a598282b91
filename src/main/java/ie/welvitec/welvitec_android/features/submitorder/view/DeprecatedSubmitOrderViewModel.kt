/*
 * Places an order as soon as the view model is created, then reports each outcome to the screen
 * through a set of LiveData streams that it observes. A successful submission either sends the
 * user to a payment redirect URI in a browser, or shows the placed order with its mapped items,
 * fees and a cancel timer. After the redirect, checkRedirectOrderState asks the server for the
 * order's state and either shows it as placed or reports failure. The stored order is shared by
 * these steps, so checkRedirectOrderState, onAuthorizedPaymentTapped and onNoBrowserFound do
 * nothing until a submission has succeeded. Rating the app, and choosing a contact channel after a
 * low rating, are handled apart from the order flow.
 */
package ie.welvitec.welvitec_android.features.submitorder.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.uber.autodispose.autoDispose
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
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
 * Every RxJava chain here runs its work on the io scheduler and delivers results on the ui
 * scheduler, so the doOnError and subscribe steps that set LiveData values run on the main thread.
 * Each chain is bound to this view model through autoDispose. This view model is also passed as
 * the error consumer to subscribe, after the doOnError step has already published a failure.
 */
class DeprecatedSubmitOrderViewModel(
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
     * Set only in handleOrderPlacedResponse and null until a submission succeeds. After a
     * confirmed redirect it is replaced by a copy whose redirectUri is null.
     */
    private var order: Order? = null

    /**
     * Each view state built here carries the cancel-button flag from shouldHideCancelButton, so
     * the flag is recomputed on every state change.
     */
    private val _viewState = MutableLiveData<SubmitOrderViewState>()
    /**
     * Seconds of the cancel window, taken from the placed order; it may be null.
     */
    private val _onStartCancelTimer = MutableLiveData<Int?>()
    /**
     * Emitted with the submission input once the order is shown as placed without a redirect.
     */
    private val _onLogPurchaseSuccess = MutableLiveData<SubmitOrderData>()
    private val _onSubmitOrderFailed = MutableLiveData<String>()
    private val _onCancelOrderSuccess = MutableLiveData<Event<Unit>>()
    private val _onCancelOrderFailed = MutableLiveData<Throwable>()
    private val _showDialogAfterRate5 = MutableLiveData<Event<Unit>>()
    private val _showDialogAfterRateLessThan4 = MutableLiveData<Event<Unit>>()
    private val _onRateAppFailed = MutableLiveData<Throwable>()
    private val _onOkButtonTapped = MutableLiveData<DeliveryAddressDto>()
    /**
     * True while the previous-order check in checkRedirectOrderState runs, and reset to false in
     * doFinally on success or error.
     */
    private val _onShowLoader = MutableLiveData<Boolean>()
    private val _onCancelOrderStarted = MutableLiveData<SubmitOrderData>()
    private val _onStartCall = MutableLiveData<String>()
    private val _showOnError = MutableLiveData<Event<Unit>>()
    private val _onOpenChooseTypeOfContact = MutableLiveData<Event<Unit>>()
    private val _onOpenMailEvent = MutableLiveData<Event<Unit>>()
    private val _onOpenIntercom = MutableLiveData<Event<Unit>>()
    private val _onOpenWebView = MutableLiveData<Event<Unit>>()
    private val _onOpenStripeUrl = MutableLiveData<String>()
    private val _onNoBrowserInstalled = MutableLiveData<Event<Unit>>()

    val viewState: LiveData<SubmitOrderViewState> get() = _viewState
    val onStartCancelTimer: LiveData<Int?> get() = _onStartCancelTimer
    val onLogPurchaseSuccess: LiveData<SubmitOrderData> get() = _onLogPurchaseSuccess
    val onSubmitOrderFailed: LiveData<String> get() = _onSubmitOrderFailed
    val onCancelOrderSuccess: LiveData<Event<Unit>> get() = _onCancelOrderSuccess
    val onCancelOrderFailed: LiveData<Throwable> get() = _onCancelOrderFailed
    val showDialogAfterRate5: LiveData<Event<Unit>> get() = _showDialogAfterRate5
    val showDialogAfterRateLessThan4: LiveData<Event<Unit>> get() = _showDialogAfterRateLessThan4
    val onRateAppFailed: LiveData<Throwable> get() = _onRateAppFailed
    val onShowLoader: LiveData<Boolean> get() = _onShowLoader
    val onOkButtonTapped: LiveData<DeliveryAddressDto> get() = _onOkButtonTapped
    val onCancelOrderStarted: LiveData<SubmitOrderData> get() = _onCancelOrderStarted
    val onStartCall: LiveData<String> get() = _onStartCall
    val showOnError: LiveData<Event<Unit>> get() = _showOnError
    val onOpenChooseTypeOfContact: LiveData<Event<Unit>> get() = _onOpenChooseTypeOfContact
    val onOpenMailEvent: LiveData<Event<Unit>> get() = _onOpenMailEvent
    val onOpenIntercom: LiveData<Event<Unit>> get() = _onOpenIntercom
    val onOpenWebView: LiveData<Event<Unit>> get() = _onOpenWebView
    val onOpenStripeUrl: LiveData<String> get() = _onOpenStripeUrl
    val onNoBrowserInstalled: LiveData<Event<Unit>> get() = _onNoBrowserInstalled

    /**
     * Each new instance submits its order once, at construction, so a screen does not need to call
     * anything to start placing it.
     */
    init {
        submitOrder()
    }

    private fun submitOrder() {
        // The initial state is shown before the request, so the screen can render while the
        // submission is in progress.
        _viewState.value = SubmitOrderViewState.InitialState(shouldHideCancelButton(submitOrderData.paymentMethodType))

        // doOnError comes after observeOn, so the failure message is set on the ui thread like
        // every other LiveData value here.
        submitOrderUseCase(submitOrderData)
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .doOnError {
                _onSubmitOrderFailed.value = handleSubmitOrderError(it)
            }
            .autoDispose(this)
            .subscribe(
                { order ->
                    handleOrderPlacedResponse(order)
                },
                this
            )
    }

    /**
     * Resolves a submission or check failure into the message to show. A ServerError with a
     * non-empty message returns that message and logs its server details. An HttpException with an
     * error body is tracked with its code and message, and the body is parsed as a
     * ResponseServerModel whose userMessage is used. Anything else gets the generic text. For
     * example, an HTTP error whose body holds a userMessage of "Shop closed" returns "Shop
     * closed"; a body that is not valid JSON, or is empty, falls back to the generic text.
     */
    private fun handleSubmitOrderError(orderSubmitFailError: Throwable): String {
        val msg = orderSubmitFailError.message
        return if (!msg.isNullOrEmpty() && orderSubmitFailError is ServerError) {
            Timber.e(
                String.format(
                    "order submit failed on server.\nuserMsg: '%s'\n'devMsg: '%s'\nstack: '%s'",
                    orderSubmitFailError.response.userMessage,
                    orderSubmitFailError.response.developerMessage,
                    orderSubmitFailError.response.stackTrace
                )
            )
            // This returns the same message that was checked as non-empty above.
            orderSubmitFailError.message!!
        } else {
            if (orderSubmitFailError is HttpException && orderSubmitFailError.response()?.errorBody()?.charStream() != null) {
                // Failure tracking happens only on this HTTP path, not for a ServerError or any
                // other error.
                orderFailedTrackingEvent.invoke(
                    orderSubmitFailError.code(),
                    orderSubmitFailError.message()
                )
                val model = try {
                    Gson().fromJson(
                        orderSubmitFailError.response()?.errorBody()?.charStream(),
                        ResponseServerModel::class.java
                    )
                } catch (e: JsonParseException) {
                    Timber.e(e)
                    null
                }
                // A null model or a null userMessage both fall back to the generic text.
                model?.userMessage ?: appSettings.applicationContext.getString(R.string.Sorry_the_order_is_not_created)
            } else {
                appSettings.applicationContext.getString(R.string.Sorry_the_order_is_not_created)
            }
        }
    }

    /**
     * Stores the order for later calls and tracks a successful placement by its price in both
     * branches, even when payment still needs the redirect. For a redirected order this runs
     * twice: once at submission, and again after checkRedirectOrderState confirms it.
     */
    private fun handleOrderPlacedResponse(order: Order) {
        this.order = order
        orderPlacedSuccessfullyTrackingEvent(order.price.price)
        // On the redirect branch the view state is left unchanged, so the screen stays in its
        // initial state until the user returns and the order is checked.
        if (order.hasRedirectUri()) {
            val json = Gson().toJson(order)
            Timber.d("Redirecting user to url with response $json")
            val redirectUri = order.redirectUri
            if (browserHelper.isBrowserInstalled(redirectUri)) {
                _onOpenStripeUrl.value = redirectUri
            } else {
                _onNoBrowserInstalled.value = Unit.toEvent()
            }
        } else {
            val json = Gson().toJson(order)
            Timber.d("Order submitted with response $json")
            // Only this branch shows the order's items and fees, starts the cancel timer, logs the
            // purchase and tracks chef notes.
            _viewState.value = SubmitOrderViewState.OrderPlacedState(
                order.additionalText,
                order.isGroupRateVisible,
                shouldHideCancelButton(submitOrderData.paymentMethodType),
                mapOrderState(order)
            )
            _onStartCancelTimer.value = order.cancelOrderPeriodSeconds
            _onLogPurchaseSuccess.value = submitOrderData
            trackChefNotesSubmitted()
        }
    }

    /**
     * Empty notes are not tracked; notes such as "No onions" are tracked with their length, 9.
     */
    private fun trackChefNotesSubmitted() {
        val chefNotesLength = submitOrderData.chefNotes.length
        if (chefNotesLength > 0) {
            chefNoteSubmittedTrackingEvent(chefNotesLength)
        }
    }

    /**
     * The cancel request is sent whether or not an order is stored; the cancelling view state is
     * shown only when one is. cancelTimerProgress is passed only to the cancellation tracking
     * event, and only once the server reports success.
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
            .doOnError { throwable -> _onCancelOrderFailed.value = throwable }
            .autoDispose(this)
            .subscribe(
                { orderCancelResponse: ResponseServerModel<Void?> ->
                    if (orderCancelResponse.isSuccess) {
                        _onCancelOrderSuccess.value = Unit.toEvent()
                        cancelledOrderTrackingEvent(cancelTimerProgress)
                    } else {
                        // A response that is not successful is reported as a failure carrying the
                        // server's user message.
                        _onCancelOrderFailed.value = Throwable(orderCancelResponse.userMessage)
                    }
                },
                this
            )
    }

    /**
     * After a successful response, a rating of 5 or more opens the high-rating dialog. Any lower
     * rating opens the other dialog: a rating of 4, for example, goes to
     * showDialogAfterRateLessThan4. A response that is not successful is reported as a failure
     * with its user message.
     */
    fun rateApp(rating: Int) {
        rateAppUseCase(rating)
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .doOnError {
                _onRateAppFailed.value = it
            }
            .autoDispose(this)
            .subscribe(
                { response ->
                    if (response.isSuccess) {
                        if (rating >= 5) {
                            _showDialogAfterRate5.value = Unit.toEvent()
                        } else {
                            _showDialogAfterRateLessThan4.value = Unit.toEvent()
                        }
                    } else {
                        _onRateAppFailed.value = Throwable(response.userMessage)
                    }
                },
                this
            )
    }

    /**
     * Delegates to the use case and emits nothing.
     */
    fun handleCardDetails() {
        removeLocallySavedCardUseCase()
    }

    /**
     * Does nothing when no order is stored or its redirectUri is null or empty. Because a
     * confirmed order is stored again with redirectUri set to null, a second call after
     * confirmation returns at once.
     */
    fun checkRedirectOrderState() {
        val order = order ?: return
        if (!order.redirectUri.isNullOrEmpty()) {
            getPreviousOrderUseCase(submitOrderData.orderId)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe { _onShowLoader.value = true }
                .doOnError {
                    _onSubmitOrderFailed.value = handleSubmitOrderError(it)
                }
                .doFinally {
                    _onShowLoader.value = false
                }
                .autoDispose(this)
                .subscribe({ response: PreviousOrderDto? ->
                    _viewState.value = SubmitOrderViewState.InitialState(shouldHideCancelButton(submitOrderData.paymentMethodType))
                    // Only an orderState of 1 counts as placed; any other state, or a null
                    // response, shows the generic failure text.
                    if (response?.orderState == 1) {
                        handleOrderPlacedResponse(order.copy(redirectUri = null)) // authorised: placed, not redirected again
                    } else {
                        _onSubmitOrderFailed.value = appSettings.applicationContext.getString(R.string.Sorry_the_order_is_not_created)
                    }
                }, this)
        }
    }

    /**
     * Routes the user to a contact channel after a low rating. NONE starts a call when a phone
     * number exists, and otherwise signals an error. EMAL lets the user choose a channel when a
     * phone number exists, and otherwise opens mail. INTERCOM and WEBVIEW open their channel
     * directly. Any other ContactForm value emits nothing.
     */
    fun onRateLessThan4(
        contactForm: AppSettings.ContactForm,
        phoneNumber: String?
    ) {
        when (contactForm) {
            AppSettings.ContactForm.NONE -> {
                if (phoneNumber != null) {
                    _onStartCall.value = phoneNumber
                } else {
                    _showOnError.value = Unit.toEvent()
                }
            }
            AppSettings.ContactForm.EMAL -> {
                if (phoneNumber != null) {
                    _onOpenChooseTypeOfContact.value = Unit.toEvent()
                } else {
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
     * Reopens the stored redirect URI when the user retries payment. This is a no-op when there is
     * no order or no URI.
     */
    fun onAuthorizedPaymentTapped() {
        order?.redirectUri?.let {
            if (browserHelper.isBrowserInstalled(it)) {
                _onOpenStripeUrl.value = it
            } else {
                _onNoBrowserInstalled.value = Unit.toEvent()
            }
        }
    }

    /**
     * Emits the delivery address from the submission input; it does not depend on the server's
     * order.
     */
    fun okButtonTapped() {
        _onOkButtonTapped.value = submitOrderData.deliveryAddress
    }

    /**
     * The payment-action state carries no mapped order items, only the order's text, the
     * group-rate flag and the cancel-button flag.
     */
    fun onNoBrowserFound() {
        order?.let {
            _viewState.value = SubmitOrderViewState.ActionRequiredForPayment(
                it.additionalText,
                it.isGroupRateVisible,
                shouldHideCancelButton(submitOrderData.paymentMethodType)
            )
        }
    }

    /**
     * The when has no else, so it must cover both DeliveryType subtypes. A null location text
     * becomes an empty string.
     */
    fun mapDeliveryType(item: Pair<DeliveryType, String?>): DeliveryTypeItem = when (item.first) {
        is DeliveryType.Collect -> DeliveryTypeItem(R.string.Collect_at_X, item.second ?: "", R.drawable.ic_collect)
        is DeliveryType.Delivery -> DeliveryTypeItem(R.string.Deliver_at_X, item.second ?: "", R.drawable.ic_delivery)
    }

    /**
     * A fee of exactly 0.0 returns null so its row is left out. A tip of 1.5, for example, becomes
     * a row with 1.5 formatted in the order's currency.
     */
    private fun mapFee(title: Int, processingFee: Double) = if (processingFee != 0.0) NotProductItem(title, null, CurrencyUtil.Formatter.getPriceFormatted(processingFee, submitOrderData.isoCurrencyCode)) else null

    /**
     * A null voucher gives null, so no voucher row is built.
     */
    fun mapVoucher(voucher: OrderItem?) = voucher?.let {
        NotProductItem(
            R.string.voucher,
            it.subtitle,
            CurrencyUtil.Formatter.getPriceFormatted(it.price, submitOrderData.isoCurrencyCode)
        )
    }

    private fun mapTotalPrice(price: OrderItem) = NotProductItem(
        R.string.order_total_no_argument,
        price.subtitle,
        CurrencyUtil.Formatter.getPriceFormatted(price.price, submitOrderData.isoCurrencyCode)
    )

    /**
     * Builds every display row from the order, using one number format for the order's currency.
     * The OrderDisplayed arguments are positional, and the tip goes before the tax, unlike the
     * order in which they are computed here; reordering them would put values in the wrong rows.
     */
    private fun mapOrderState(order: Order): SubmitOrderViewState.OrderItemsState {
        val deliveryTypeItem = mapDeliveryType(order.address)
        val numberFormat = CurrencyUtil.Formatter.priceForCode(submitOrderData.isoCurrencyCode)
        val mapper = ListOfElementsMapper(numberFormat)
        val orderItems = mapper.map(order.purchasedItems)
        val processingFeeItem = mapFee(R.string.Processing_Fee, order.fees.processingFee)
        val deliveryFeeItem = mapFee(R.string.Delivery_Fee, order.fees.deliveryFee)
        val taxItem = mapFee(R.string.Tax, order.fees.taxes)
        val tipItem = mapFee(R.string.Tip, order.fees.tip)
        val voucherItem = mapVoucher(order.voucher)
        val totalPriceItem = mapTotalPrice(order.price)
        return SubmitOrderViewState.OrderItemsState.OrderDisplayed(
            deliveryTypeItem,
            orderItems,
            processingFeeItem,
            deliveryFeeItem,
            tipItem,
            taxItem,
            voucherItem,
            totalPriceItem
        )
    }

    /**
     * The cancel button is shown only for cash payments.
     */
    fun shouldHideCancelButton(paymentMethodType: String): Boolean {
        // The comparison is an exact string match with the cash type, so any other string,
        // including one that differs only in case, hides the button.
        return PaymentMethodType.CASH.type != paymentMethodType
    }
}
