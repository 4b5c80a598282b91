/*
 * Holds checkout state for the singleton Basket. The fee setters fill a BasketItemPrices, from
 * which the tip and total are computed and rounded to cents; calculateTip must run before
 * calculateTotalPrice for the total to include the current tip. The tip is either a percentage
 * taken from the restaurant's tip buttons or a flat custom amount. createOrder checks the minimum
 * order and then asks the server for an order, whose id and voucher later drive voucher entry and
 * submit navigation. Rx calls run on the io scheduler, deliver on ui and are disposed with the
 * view model, with the view model itself as the error handler.
 */
package ie.welvitec.welvitec_android.features.basket.view

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.autoDispose
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.dao.model.RestaurantTipItem
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.features.basket.domain.model.ApplyCodeToOrder
import ie.welvitec.welvitec_android.features.basket.domain.model.BasketItemPrices
import ie.welvitec.welvitec_android.features.basket.domain.model.MenuZoneItem
import ie.welvitec.welvitec_android.features.basket.domain.model.OrderBasketData
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CalculateTipUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CreateOrderUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetFormattedPercentageUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPaymentAccountUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetTipableTotalBasketUseCase
import ie.welvitec.welvitec_android.features.basket.view.model.ApplyVoucherData
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.UseNewSubmitOrderFlowUseCase
import ie.welvitec.welvitec_android.fragment.paymentMethodTypes.NoPayMethodSelected
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.util.Calculator
import ie.welvitec.welvitec_android.view.pre_order_view_slots.DeliverySlot
import io.reactivex.Single
import kotlin.math.roundToLong

/** Checkout state: fees, tip, voucher and total of the Basket, the order quote and the way to submit it. */
class BasketViewModel(
    private val createOrderUseCase: CreateOrderUseCase,
    private val getPaymentAccountUseCase: GetPaymentAccountUseCase,
    private val calculateTipUseCase: CalculateTipUseCase,
    private val getTipableTotalBasketUseCase: GetTipableTotalBasketUseCase,
    private val getFormattedPercentageUseCase: GetFormattedPercentageUseCase,
    private val restaurantsRepository: RestaurantsRepository,
    private val accountRestServiceRx: AccountRestServiceRx,
    private val useNewSubmitOrderFlowUseCase: UseNewSubmitOrderFlowUseCase,
    private val schedulerProvider: SchedulerProvider,
    appSettings: AppSettings
) : BaseViewModel(appSettings) {

    enum class TypeTip { Percentage, FlatAmount }

    /**
     * Mutable price parts shared by the tip and total calculations; the fee setters and the
     * voucher setter write into it.
     */
    private val prices = BasketItemPrices()
    private var typeTip = TypeTip.Percentage
    /**
     * Percentage of the selected tip button; 0.0 when none is selected.
     */
    private var tipPercentage = 0.0
    /**
     * Tip options from the restaurant config, in the same order as TIP_BUTTONS.
     */
    private var tippingValues: List<RestaurantTipItem> = emptyList()
    /**
     * Id of the last created order. 0 means none, which blocks voucher entry.
     */
    private var orderId = 0
    /**
     * Set in createOrder; null blocks voucher entry.
     */
    private var paymentAccount: PaymentAccountServerModel? = null

    private val _tip = MutableLiveData(0.0)
    val tip: LiveData<Double> get() = _tip
    private val _tipFlatAmount = MutableLiveData(0.0)
    val tipFlatAmount: LiveData<Double> get() = _tipFlatAmount
    private val _totalBasketPrice = MutableLiveData<Double>()
    val totalBasketPrice: LiveData<Double> get() = _totalBasketPrice
    private val _chefNotesAndHint = MutableLiveData<Triple<Int, String, String?>>()
    val chefNotesAndHint: LiveData<Triple<Int, String, String?>> get() = _chefNotesAndHint
    private val _preOrderTimeSlots = MutableLiveData<List<DeliverySlot>>()
    val preOrderTimeSlots: LiveData<List<DeliverySlot>> get() = _preOrderTimeSlots
    private val _preOrderTimesErrorState = MutableLiveData<Unit>()
    val preOrderTimesErrorState: LiveData<Unit> get() = _preOrderTimesErrorState
    private val _notifyChangeData = MutableLiveData<Unit>()
    val notifyChangeData: LiveData<Unit> get() = _notifyChangeData
    private val _onMinOrderRequired = MutableLiveData<Pair<Double, Double>>()
    val onMinOrderRequired: LiveData<Pair<Double, Double>> get() = _onMinOrderRequired
    /**
     * Address line and delivery location id, where a missing id becomes 0. This is paired with the
     * loaded payment account in onOrderCreation.
     */
    private val deliveryParameters = MutableLiveData<Pair<String, Int>>()
    /**
     * null when no payment method is selected.
     */
    private val paymentAccountLoaded = MutableLiveData<PaymentAccountServerModel?>()
    val onOrderCreation = PairMediatorLiveData(deliveryParameters, paymentAccountLoaded)

    val onCustomTipTapped = MutableLiveData<Event<Unit>>()
    val onNewBrandMenu = MutableLiveData<Event<Unit>>()
    val onMenuUpdated = MutableLiveData<Event<Unit>>()
    val onPreorderCreatedSuccess = MutableLiveData<Event<Unit>>()
    val onCreateOrderSuccess = MutableLiveData<Event<Unit>>()
    val onApplyVoucherSuccess = MutableLiveData<Event<Unit>>()
    val onNavigateToDeprecatedSubmitOrder = MutableLiveData<Event<Int>>()
    val onNavigateToSubmitOrder = MutableLiveData<Event<Int>>()
    val onAddVoucherTapped = MutableLiveData<Event<ApplyVoucherData>>()
    val onCreateOrderFailed = MutableLiveData<Event<Throwable>>()
    val onShowPleaseSelectPaymentAccount = MutableLiveData<Event<Unit>>()
    val onOrderIDIsZero = MutableLiveData<Event<Unit>>()
    val hidePreOrderTimeSelector = MutableLiveData<Event<Unit>>()
    val showPreOrderTimeSelector = MutableLiveData<Event<Unit>>()
    val onTipsEnabled = MutableLiveData<Event<Pair<List<RestaurantTipItem>, Boolean>>>()

    var chefNotes = ""
        private set
    var isVoucherButtonVisible = false
        private set
    var shouldDisplayTips = false
        private set
    val isChefNoteVisible: Boolean
        get() = Basket.getInstance().restaurantKt?.isAllowChefNotesEnabled == true

    /**
     * Any assignment, including null, sets the voucher price and tax (0.0 for null), hides the
     * voucher button and fires onApplyVoucherSuccess. It does not recalculate the total.
     */
    var voucher: ApplyCodeToOrder? = null
        set(value) {
            field = value
            prices.voucherPrice = value?.amount ?: 0.0
            prices.voucherTax = value?.taxAmount ?: 0.0
            isVoucherButtonVisible = false
            onApplyVoucherSuccess.value = Unit.toEvent()
        }

    fun setDelivery(delivery: Double) {
        prices.delivery = delivery
    }

    fun setProcessingFee(processingFee: Double) {
        prices.processingFee = processingFee
    }

    fun setTax(tax: Double) {
        prices.tax = tax
    }

    /** Total to pay: food, delivery, processing fee and tax, plus the tip, less the voucher (its amount is negative). */
    fun calculateTotalPrice() {
        // Example: a tipable total of 20.004, a tip of 2.00 and a voucher of -5.00 give 17.004,
        // which is rounded to 17.0.
        _totalBasketPrice.value = roundToCents(getTipableTotalBasketUseCase(prices) + (_tip.value ?: 0.0) + prices.voucherPrice)
    }

    fun calculateTip() {
        // When tips are not shown, for example after a cash account, the tip is forced to 0.0
        // whatever the mode.
        _tip.value = if (shouldDisplayTips) {
            roundToCents(calculateTipUseCase(typeTip, _tipFlatAmount.value ?: 0.0, tipPercentage, prices))
        } else 0.0
    }

    fun onTipPercentageClicked(checkedButtonId: Int, isChecked: Boolean) {
        val index = TIP_BUTTONS.indexOf(checkedButtonId)
        typeTip = TypeTip.Percentage
        // Example: a checked third button reads tippingValues[2].percentage. View.NO_ID, an
        // unknown button id or a missing tip item gives 0.0.
        tipPercentage = if (checkedButtonId == View.NO_ID || index < 0) 0.0 else tippingValues.getOrNull(index)?.percentage ?: 0.0
        // A checked button or a cleared group drops any custom flat amount. An unchecked event for
        // a button leaves the flat amount but still switches to percentage mode.
        if (isChecked || checkedButtonId == View.NO_ID) _tipFlatAmount.value = 0.0
        calculateTip()
    }

    fun onCustomTipTapped() {
        onCustomTipTapped.value = Unit.toEvent()
    }

    fun setCustomTip(amount: Double) {
        // Switching to flat mode makes calculateTip use this amount instead of the percentage.
        typeTip = TypeTip.FlatAmount
        _tipFlatAmount.value = amount
        calculateTip()
    }

    fun getPercentageDisplayValue(percentage: Double?): String = getFormattedPercentageUseCase(percentage ?: 0.0)

    /** Tips are offered when the restaurant enables them and the order is not paid in cash. */
    fun shouldDisplayTips(paymentAccount: PaymentAccountServerModel?) {
        val config = Basket.getInstance().restaurantKt?.tipsConfig
        // A missing account counts as not tippable; calculateTip at the end then zeroes the tip.
        shouldDisplayTips = config?.tipsEnabled == true && paymentAccount != null && !paymentAccount.isCash
        // The tip options are published whenever a config exists, even if tips are off for this
        // payment account.
        if (config != null) {
            tippingValues = config.items
            onTipsEnabled.value = Pair(config.items, config.allowCustomTip).toEvent()
        }
        calculateTip()
    }

    fun setupChefNotes() {
        _chefNotesAndHint.value = Triple(R.string.Notes_for_the_chef, chefNotes, Basket.getInstance().restaurantKt?.chefNote)
        _notifyChangeData.value = Unit
    }

    fun setChefNotes(notes: String) {
        chefNotes = notes
        _chefNotesAndHint.value = Triple(R.string.Notes_for_the_chef, notes, Basket.getInstance().restaurantKt?.chefNote)
    }

    fun checkVisibilityOfTheVoucher() {
        // Hidden once a voucher is applied or when the restaurant disallows vouchers.
        // notifyChangeData tells observers to redraw.
        isVoucherButtonVisible = voucher == null && Basket.getInstance().restaurantKt?.isVouchersAllowed == true
        _notifyChangeData.value = Unit
    }

    fun onApplyVoucherClick() {
        val account = paymentAccount
        // Checked in order, payment account first and then order id. Both are set only through
        // createOrder, so a voucher can be entered only after an order has been created.
        when {
            account == null -> onShowPleaseSelectPaymentAccount.value = Unit.toEvent()
            orderId == 0 -> onOrderIDIsZero.value = Unit.toEvent()
            else -> onAddVoucherTapped.value = ApplyVoucherData(
                orderId, account.paymentAccountId, Basket.getInstance().restaurantKt.virtualRestaurantId
            ).toEvent()
        }
    }

    fun getDeliveryAddressParameters(address: DeliveryAddressDto) {
        // A missing deliveryLocationId is sent as 0.
        deliveryParameters.value = Pair(address.toAddressLine(), address.deliveryLocationId ?: 0)
    }

    fun getPaymentAccounts(isCashAccepted: Boolean, isCardAccepted: Boolean) {
        getPaymentAccountUseCase(isCardAccepted, isCashAccepted)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .autoDispose(this)
            .subscribe({ paymentAccountLoaded.value = if (it is NoPayMethodSelected) null else it }, this)
    }

    /** Basket products grouped by menu zone, equal products counted once with their quantity. */
    fun convertProductListToUniqueItemsList(): List<MenuZoneItem> {
        // Keyed by concession store id, with null grouping products that have none. LinkedHashMap
        // keeps zones and products in first-seen order.
        val zones = LinkedHashMap<Any?, MenuZoneItem>()
        Basket.getInstance().products.forEach { product ->
            val zone = zones.getOrPut(product.concessionStore?.id) {
                MenuZoneItem(product.concessionStore, LinkedHashMap<SelectedSectionItem, Int>())
            }
            // Example: products A, A, B in one zone give {A: 2, B: 1}. SelectedSectionItem
            // equality decides which products count as the same.
            zone.selectedSectionItems[product] = (zone.selectedSectionItems[product] ?: 0) + 1
        }
        return zones.values.toList()
    }

    fun createOrder(orderBasketData: OrderBasketData, isForceRefresh: Boolean) {
        paymentAccount = orderBasketData.paymentAccount
        val items = Basket.getInstance().listOfValidatedItems
        // Only validated items count toward the minimum, and only they are sent in the order.
        val foodPrice = Calculator.calculateTotalFoodPrice(items)
        // Example: a minOrder of 15.0 and a food price of 12.5 publish (15.0, 2.5), and no order
        // is created.
        if (foodPrice < orderBasketData.minOrder) {
            _onMinOrderRequired.value = Pair(orderBasketData.minOrder, orderBasketData.minOrder - foodPrice)
            return
        }
        createOrderUseCase(orderBasketData, items)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .autoDispose(this)
            .subscribe({ (id, orderVoucher) ->
                orderId = id ?: 0
                // Assigning voucher runs its setter and its events, so this happens only when the
                // server voucher differs from the current one.
                if (orderVoucher != null && orderVoucher != voucher) voucher = orderVoucher
                when {
                    // A forced refresh reports success even when the returned order id is 0.
                    isForceRefresh -> onPreorderCreatedSuccess.value = Unit.toEvent()
                    orderId == 0 -> onCreateOrderFailed.value = Throwable("order not created").toEvent()
                    else -> onCreateOrderSuccess.value = Unit.toEvent()
                }
            }, { onCreateOrderFailed.value = it.toEvent() })
    }

    fun onSubmitOrderClick() {
        // Both paths pass the current orderId, which stays 0 until an order has been created.
        if (useNewSubmitOrderFlowUseCase()) {
            onNavigateToSubmitOrder.value = orderId.toEvent()
        } else {
            onNavigateToDeprecatedSubmitOrder.value = orderId.toEvent()
        }
    }

    fun getPreOrderTimeSlots(physicalRestaurantId: Long, deliveryType: Int) {
        restaurantsRepository.getPreOrderTimeSlots(physicalRestaurantId, deliveryType)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .autoDispose(this)
            .subscribe({
                val slots = it.data
                // A null or empty slot list counts as an error, the same as a failed response or a
                // thrown error.
                if (it.isSuccess && !slots.isNullOrEmpty()) _preOrderTimeSlots.value = slots
                else _preOrderTimesErrorState.value = Unit
            }, { _preOrderTimesErrorState.value = Unit })
    }

    fun setUpPreOrderTimeSelector() {
        // This only hides the selector; nothing here shows it when preorders are allowed.
        if (Basket.getInstance().restaurantKt?.isAcceptPreorderEnabled != true) {
            hidePreOrderTimeSelector.value = Unit.toEvent()
        }
    }

    /** New menu id: the basket no longer fits (brand new menu); new version of the same menu: stored, then checked against. */
    fun checkCurrentMenuVersionGuid() {
        // Nothing happens without a restaurant in the Basket or when the repository returns no
        // request.
        val restaurant = Basket.getInstance().restaurantKt ?: return
        val current = restaurantsRepository.getCurrentMenuVersionGuid(restaurant.physicalRestaurantId) ?: return
        current.flatMap { response ->
            val version = response.data
            when {
                // Failed or incomplete responses are treated as an unchanged menu.
                !response.isSuccess || version?.menuId == null || version.versionGuid == null -> Single.just(MENU_SAME)
                version.menuId != restaurant.menuId -> Single.just(MENU_NEW)
                // Same menu id and same stored version guid means unchanged. Otherwise the new
                // version is fetched, and MENU_UPDATED is reported only when the fetch returns
                // true.
                version.versionGuid == restaurantsRepository.getMenuVersion(version.menuId) -> Single.just(MENU_SAME)
                else -> restaurantsRepository.getRestaurantMenuFromServer(version.menuId, version.versionGuid)
                    .map { if (it) MENU_UPDATED else MENU_SAME }
            }
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .autoDispose(this)
            .subscribe({
                // MENU_SAME emits nothing.
                when (it) {
                    MENU_NEW -> onNewBrandMenu.value = Unit.toEvent()
                    MENU_UPDATED -> onMenuUpdated.value = Unit.toEvent()
                }
            }, this)
    }

    fun ageConfirmationForAlcoholOrdersAgree() {
        // Fire-and-forget: success is ignored, and errors go to the view model's error handler.
        accountRestServiceRx.agreeOldEnoughToHaveAlcohol("")
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .autoDispose(this)
            .subscribe({}, this)
    }

    /**
     * Example: 12.3456 becomes 1234.56, which rounds to 1235 and gives 12.35.
     */
    private fun roundToCents(value: Double): Double = (value * 100).roundToLong() / 100.0

    companion object {
        private const val MENU_SAME = 0
        private const val MENU_NEW = 1
        private const val MENU_UPDATED = 2
        /**
         * Position i maps to tippingValues[i], so at most five tip options can be chosen.
         */
        private val TIP_BUTTONS = listOf(R.id.tipValueOne, R.id.tipValueTwo, R.id.tipValueThree, R.id.tipValueFour, R.id.tipValueFive)
    }
}
