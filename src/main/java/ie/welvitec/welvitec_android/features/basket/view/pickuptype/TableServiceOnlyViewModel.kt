/*
 * Keeps the label for a table-service button and the typed table number, with all text taken from
 * TableServiceCategoryHelper for the given dineInType. The label starts as the dine-in button
 * name, and each table input re-parses the number and relabels the button.
 */
package ie.welvitec.welvitec_android.features.basket.view.pickuptype

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ie.welvitec.welvitec_android.data.dto.restaurant.PickupLocationOptionDTO
import ie.welvitec.welvitec_android.util.TableServiceCategoryHelper

class TableServiceOnlyViewModel(
    val dineInType: Int,
    private val pickupLocationOptions: String?,
    val tableServiceCategoryHelper: TableServiceCategoryHelper
) {
    companion object {
        const val DINE_IN_TYPE = "dineInType"
        const val PICKUP_LOCATION_OPTIONS = "pickupLocationOptions"
    }

    private val _tableServiceName: MutableLiveData<String?> = MutableLiveData()
    val tableServiceName: LiveData<String?> = _tableServiceName
    var tableNumber: Int? = null


    init {
        _tableServiceName.value = tableServiceCategoryHelper.getDineInButtonName(dineInType)
    }


    fun onTableSelected(input: CharSequence?) {
        // Null, empty or non-numeric input all throw NumberFormatException here and clear the
        // number: "12" gives 12, while "" and "abc" give null.
        tableNumber = try {
            input.toString().toInt()
        } catch (e: NumberFormatException) {
            null
        }
        updateTableButtonText()
    }

    fun updateTableButtonText() {
        // With no number the label becomes a selection prompt, otherwise it names the selected
        // table.
        _tableServiceName.value = if (tableNumber == null) {
            tableServiceCategoryHelper.getDialogSelectYourServiceName(dineInType)
        } else {
            tableServiceCategoryHelper.getDineInSelectedButtonName(dineInType, tableNumber!!)
        }
    }

    fun getDialogEnterServiceName(): String? {
        return tableServiceCategoryHelper.getDialogEnterServiceName(dineInType)
    }

    val pickupLocationOptionFromJson: List<PickupLocationOptionDTO>
        get() {
            // The raw options string is parsed again on each read, and a null result becomes an
            // empty list.
            return tableServiceCategoryHelper.getPickupLocationOptionFromJson(pickupLocationOptions) ?: emptyList()
        }

    val tableNumberText: String
        get() = if (tableNumber != null) tableNumber.toString() else ""

}
