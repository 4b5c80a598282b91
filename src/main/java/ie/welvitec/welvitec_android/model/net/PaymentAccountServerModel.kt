/*
 * Describes a customer's payment account that Gson fills from keys such as PaymentAccountType.
 * That type string decides the category: cash when it equals CASH_PAYMENT_ACCOUNT, Google Pay when
 * it equals PaymentMethodType.GOOGLE_PAY.type, and card otherwise. paymentMethod then turns the
 * category back into one of the companion constants.
 */
package ie.welvitec.welvitec_android.model.net

import com.google.gson.annotations.SerializedName

import ie.welvitec.welvitec_android.fragment.paymentMethodTypes.PaymentMethodType

public open class PaymentAccountServerModel(
    @SerializedName("PaymentAccountId")
    var paymentAccountId: Int,

    @SerializedName("CanRemoveFromCustomerView")
    var canRemoveFromCustomerView: Boolean? = null,

    @SerializedName("IsDefaultPaymentMethod")
    var isDefaultPaymentMethod: Boolean,

    @SerializedName("PaymentAccountType")
    var paymentAccountType: String,

    @SerializedName("Description")
    var description: String? = null,

    @SerializedName("UserId")
    var userId: Int? = null,

    @SerializedName("Bin")
    var bin: String? = null
) {

    val isCash: Boolean
        get() = CASH_PAYMENT_ACCOUNT == paymentAccountType

    fun isGooglePay(): Boolean {
        return paymentAccountType == PaymentMethodType.GOOGLE_PAY.type
    }

    /**
     * Card is the fallback, so an unrecognised type such as "Other" counts as card and
     * paymentMethod gives CardPaymentAccount.
     */
    val isCard: Boolean
        get() = !isCash && !isGooglePay()


    val paymentMethod: String
        get() = if (isCash)
            CASH_PAYMENT_ACCOUNT
        else if (isCard)
            CARD_PAYMENT_ACCOUNT
        else
            GOOGLE_PAYMENT_ACCOUNT

    companion object {

        const val CASH_PAYMENT_ACCOUNT = "CashPaymentAccount"
        const val CARD_PAYMENT_ACCOUNT = "CardPaymentAccount"
        const val GOOGLE_PAYMENT_ACCOUNT = "GooglePaymentAccount"
    }
}
