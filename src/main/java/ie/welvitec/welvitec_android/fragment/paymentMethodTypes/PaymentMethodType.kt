/*
 * Maps each payment method the app offers to the type string of its server payment account. Three
 * of the strings come from PaymentAccountServerModel, two are literals.
 */
package ie.welvitec.welvitec_android.fragment.paymentMethodTypes

import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel

enum class PaymentMethodType(val type: String) {
    CASH(PaymentAccountServerModel.CASH_PAYMENT_ACCOUNT),
    CARD(PaymentAccountServerModel.CARD_PAYMENT_ACCOUNT),
    GOOGLE_PAY(PaymentAccountServerModel.GOOGLE_PAYMENT_ACCOUNT),
    BANCONTACT("BancontactPaymentAccount"),
    iDEAL("IdealPaymentAccount")
}
