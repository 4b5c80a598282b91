/*
 * Each subclass fixes the full set of screen flags for one stage through the base constructor.
 * Callers supply only the message, the rating-group flag, the cancel-hiding flag and, where used,
 * the order items. CanceledGroupState and OrderItemsState are nested value holders for the cancel
 * controls and the order summary.
 */
package ie.welvitec.welvitec_android.features.submitorder.view.model

import ie.welvitec.welvitec_android.R

/** What the order-placed (thank-you) screen shows at each step: placing, placed, cancelling, awaiting payment authorisation. */
sealed class SubmitOrderViewState(
    val isProgressVisible: Boolean,
    val additionalText: String?,
    val additionalTextId: Int?,
    val isGroupRatingVisible: Boolean,
    val isOkButtonEnabled: Boolean,
    val isOkButtonVisible: Boolean,
    val titleStateId: Int,
    val isAuthorisePaymentButtonVisible: Boolean,
    val areCanceledButtonsHidden: Boolean,
    val canceledGroupState: CanceledGroupState?,
    val orderItems: OrderItemsState?
) {
    /**
     * Placing stage: only the progress is shown, the OK button is disabled and hidden, and there
     * are no items or cancel group yet.
     */
    class InitialState(hideCancel: Boolean) : SubmitOrderViewState(
        true, null, null, false, false, false, R.string.Placing_your_order, false, hideCancel, null, null
    )

    /**
     * Placed stage: the OK button is enabled and visible, and the cancel group shows the time
     * progress with a Cancel button label.
     */
    class OrderPlacedState(text: String, groupRate: Boolean, hideCancel: Boolean, items: OrderItemsState) : SubmitOrderViewState(
        false, text, null, groupRate, true, true, R.string.Order_placed, false, hideCancel,
        CanceledGroupState(false, true, null, R.string.Cancel), items
    )

    /**
     * Cancelling stage: the cancel progress replaces the time progress, OK stays visible but
     * disabled, and the button label is cleared.
     */
    class CancelOrderStarted(text: String, groupRate: Boolean, hideCancel: Boolean, items: OrderItemsState) : SubmitOrderViewState(
        false, text, null, groupRate, false, true, R.string.Order_placed, false, hideCancel,
        CanceledGroupState(true, false, null, null), items
    )

    /**
     * Authorisation stage: the extra text resource and the authorise button are shown, OK is
     * hidden, and no items are shown.
     */
    class ActionRequiredForPayment(text: String, groupRate: Boolean, hideCancel: Boolean) : SubmitOrderViewState(
        false, text, R.string.Your_device_does_not_have_a_web_brower_installed, groupRate, false, false,
        R.string.Payment_authorisation_required, true, hideCancel, null, null
    )

    data class CanceledGroupState(
        val isProgressCancelVisible: Boolean,
        val isTimeProgressVisible: Boolean,
        val textOrderCanceled: Int?,
        val buttonCancelText: Int?
    )

    sealed class OrderItemsState(
        val deliveryAddress: DeliveryTypeItem,
        val listItems: List<MenuZoneItem>,
        val processingFee: NotProductItem?,
        val deliveryFee: NotProductItem?,
        val taxes: NotProductItem?,
        val tip: NotProductItem?,
        val voucher: NotProductItem?,
        val totalPrice: NotProductItem
    ) {
        // The constructor takes tip before taxes but passes them to the base as taxes, then tip,
        // so the named base properties come out right.
        class OrderDisplayed(
            delivery: DeliveryTypeItem,
            items: List<MenuZoneItem>,
            processingFee: NotProductItem?,
            deliveryFee: NotProductItem?,
            tip: NotProductItem?,
            taxes: NotProductItem?,
            voucher: NotProductItem?,
            total: NotProductItem
        ) : OrderItemsState(delivery, items, processingFee, deliveryFee, taxes, tip, voucher, total)
    }
}
