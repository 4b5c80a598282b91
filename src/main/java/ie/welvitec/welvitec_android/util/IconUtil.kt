/*
 * Maps a payment account type string to a drawable resource id by comparing it with the type
 * values of three PaymentMethodType entries; any other string, including an unknown type, gets the
 * cash icon.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.fragment.paymentMethodTypes.PaymentMethodType

class IconUtil {
    companion object{
        fun getIconBaseOnPaymentAccountType(type: String):Int =
            if (PaymentMethodType.BANCONTACT.type == type) R.drawable.ic_bancontact
            else if (PaymentMethodType.iDEAL.type == type) R.drawable.ic_ideal
            else if (PaymentMethodType.GOOGLE_PAY.type == type) R.drawable.ic_gpay_logo
            else R.drawable.ic_cash
    }
}
