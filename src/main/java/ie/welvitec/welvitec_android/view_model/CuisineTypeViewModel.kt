package ie.welvitec.welvitec_android.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ie.welvitec.welvitec_android.dao.model.CuisineType

/** The cuisine the restaurant lists are filtered by; null = all. */
class CuisineTypeViewModel : ViewModel() {
    /**
     * Observers get nothing until a value is set. After that, null means all cuisines.
     */
    val liveData = MutableLiveData<CuisineType?>()
}
