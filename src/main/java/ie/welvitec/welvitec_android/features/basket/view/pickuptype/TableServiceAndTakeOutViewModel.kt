/*
 * Holds the table service and take out selection and publishes it as LiveData. Take out starts
 * checked with the default dine-in name; setTableNumber parses input, then updateTableButtonText
 * republishes name, title and both checked flags, always as opposites. Texts come from
 * TableServiceCategoryHelper keyed by dineInType.
 */
package ie.welvitec.welvitec_android.features.basket.view.pickuptype

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.util.TableServiceCategoryHelper

class TableServiceAndTakeOutViewModel(
    private val dineInType:Int,
    private val tableServiceCategoryHelper: TableServiceCategoryHelper
) {




    private val _tableServiceName = MutableLiveData<String>()
    val tableServiceName: LiveData<String>
        get() = _tableServiceName

    private val _titleText = MutableLiveData<Int>()
    val titleText: LiveData<Int>
        get() = _titleText

    private val _tableServiceIsChecked = MutableLiveData<Boolean>()
    val tableServiceIsChecked: LiveData<Boolean>
        get() = _tableServiceIsChecked

    private val _takeOutIsChecked = MutableLiveData<Boolean>()
    val takeOutIsChecked: LiveData<Boolean>
        get() = _takeOutIsChecked

    /**
     * Null means no table chosen; it decides which button is checked.
     */
    var tableNumber: Int? = null

    private val _tableServiceTapped = MutableLiveData<Event<Pair<String, String>>>()
    val tableServiceTapped: LiveData<Event<Pair<String, String>>>
        get() = _tableServiceTapped

    init {

        _tableServiceName.value = tableServiceCategoryHelper.getDineInButtonName(dineInType)
        _titleText.value = titleTextRes()
        _takeOutIsChecked.value = true
    }

    fun onTableServiceTapped(){
        // The pair is dialog title, then prefill; the Event makes each tap consumable once.
        _tableServiceTapped.value = Pair(tableServiceCategoryHelper.getDialogEnterServiceName(dineInType),tableNumberText()).toEvent()

    }

    fun setTableNumber(input: CharSequence?){
        // Null input keeps the current number but still refreshes. Unparseable text, such as "" or
        // a value beyond Int range, gives null; "12" gives 12 and checks table service.
        if (input != null) {
            tableNumber = try {
                Integer.valueOf(input.toString())
            } catch (ex: NumberFormatException) {
                null
            }
        }
        updateTableButtonText(dineInType)
    }

    private fun updateTableButtonText(dineInType: Int){

        val text = if (tableNumber == null) {
            tableServiceCategoryHelper.getDineInButtonName(dineInType)
        } else {
            tableServiceCategoryHelper.getDineInSelectedButtonName(
                dineInType,
                tableNumber!!
            )
        }

        _tableServiceName.value = text
        _titleText.value = titleTextRes()
        _tableServiceIsChecked.value = tableNumber != null
        _takeOutIsChecked.value = tableNumber == null

    }


    private fun titleTextRes():Int{
        // TYPE_GATE picks the gate delivery title; any other type gets the dine-in title.
        return if (dineInType != TYPE_GATE) {
            R.string.Dine_In
        } else {
            R.string.Gate_delivery
        }
    }


    private fun tableNumberText():String{
        return tableNumber?.toString() ?: ""
    }

    companion object{
        const val TYPE_GATE = 7
    }

}
