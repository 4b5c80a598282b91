/*
 * Passes payment-method, 3DS client-secret and flag storage to SharedPreferenceManager, so callers
 * never touch preference keys. It holds the Gson instance and passes it in whenever a payment
 * method is saved or read, so both directions use the same serializer.
 */
package ie.welvitec.welvitec_android.data.repository

import com.google.gson.Gson

import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.util.SharedPreferenceManager

class SharedPreferenceRepository(private val sharedPreferenceManager: SharedPreferenceManager,
                                 private val gson: Gson){

    fun retrieveStoredPaymentMethod(): PaymentAccountServerModel? {
        // May be null, so callers must handle the case with no stored method.
        return sharedPreferenceManager.retrievePaymentMethod(gson)
    }

    fun savePaymentMethod(item:PaymentAccountServerModel) {
        sharedPreferenceManager.savePaymentMethod(item, gson)
    }

    fun clearPaymentMethod(){
        sharedPreferenceManager.clearPaymentMethod()
    }

    fun getIsPerformanceDataSelected(): Boolean = sharedPreferenceManager.getIsPerformanceDataSelected()

    fun getIsUserIdentifiedInAmpli(): Boolean = sharedPreferenceManager.getIsUserIdentifiedInAmpli()

    fun setUserIsIdentifiedInAmpli() {
        sharedPreferenceManager.setUserIsIdentifiedInAmpli()
    }

    fun clearUserIsIdentifiedInAmpli(){
        sharedPreferenceManager.clearUserIsIdentifiedInAmpli()
    }

    fun parseAndSave3DSClientSecret(redirectString: String){
        // The manager extracts the secret from the redirect string and stores it.
        // get3DSClientSecret then reads it back until clear3DSClientSecret is called.
        sharedPreferenceManager.parseAndSave3DSClientSecret(redirectString)
    }

    fun get3DSClientSecret(): String {
        return sharedPreferenceManager.get3DSClientSecret()
    }

    fun clear3DSClientSecret(){
        return sharedPreferenceManager.clear3DSClientSecret()
    }
}
