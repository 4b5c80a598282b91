package ie.welvitec.welvitec_android.fragment.paymentMethodTypes

import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel

/** No account can pay for this restaurant: the basket shows "Select payment account". */
class NoPayMethodSelected : PaymentAccountServerModel(paymentAccountId = 0, isDefaultPaymentMethod = false, paymentAccountType = "")
