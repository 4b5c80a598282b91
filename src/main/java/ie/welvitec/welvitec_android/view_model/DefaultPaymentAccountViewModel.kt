package ie.welvitec.welvitec_android.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel

/** The payment account chosen in the wallet, read by the basket (both take it from the activity). */
class DefaultPaymentAccountViewModel : ViewModel() {
    val liveData = MutableLiveData<PaymentAccountServerModel?>()
}
