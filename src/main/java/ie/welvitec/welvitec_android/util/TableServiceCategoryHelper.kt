/*
 * Turns an integer table service category into localized labels for the dine-in button and its
 * dialogs, and parses pickup location options from JSON. Each label method maps categories 1 to 8
 * to their own string resource, and any other value, including 0 or a negative, falls back to the
 * _0 variant. The only shared state is the held Context, which resolves the resources.
 */
package ie.welvitec.welvitec_android.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupLocationOptionDTO
import timber.log.Timber

class TableServiceCategoryHelper(private val context: Context) {

    /**
     * Gives the dine-in button label before a table is chosen; for example, category 3 gives
     * Select_table_3 and category 9 gives Select_table_0.
     */
    fun getDineInButtonName(tableServiceCategory: Int): String {
        return when (tableServiceCategory) {
            1 -> context.getString(R.string.Select_table_1)
            2 -> context.getString(R.string.Select_table_2)
            3 -> context.getString(R.string.Select_table_3)
            4 -> context.getString(R.string.Select_table_4)
            5 -> context.getString(R.string.Select_table_5)
            6 -> context.getString(R.string.Select_table_6)
            7 -> context.getString(R.string.Select_table_7)
            8 -> context.getString(R.string.Select_table_8)
            else -> context.getString(R.string.Select_table_0)
        }
    }

    /**
     * Builds the label shown once a table is chosen by passing tableNumber as a format argument;
     * for example, category 2 with table 14 fills Table_2 with 14.
     */
    fun getDineInSelectedButtonName(tableServiceCategory: Int, tableNumber: Int): String {
        return when (tableServiceCategory) {
            1 -> context.getString(R.string.Table_1, tableNumber)
            2 -> context.getString(R.string.Table_2, tableNumber)
            3 -> context.getString(R.string.Table_3, tableNumber)
            4 -> context.getString(R.string.Table_4, tableNumber)
            5 -> context.getString(R.string.Table_5, tableNumber)
            6 -> context.getString(R.string.Table_6, tableNumber)
            7 -> context.getString(R.string.Table_7)
            8 -> context.getString(R.string.Table_8, tableNumber)
            else -> context.getString(R.string.Table_0, tableNumber)
        }
    }

    /**
     * Gives the prompt for the dialog where the user types a number, with the same category
     * mapping and fallback.
     */
    fun getDialogEnterServiceName(tableServiceCategory: Int): String {
        return when (tableServiceCategory) {
            1 -> context.getString(R.string.Enter_table_number_1)
            2 -> context.getString(R.string.Enter_table_number_2)
            3 -> context.getString(R.string.Enter_table_number_3)
            4 -> context.getString(R.string.Enter_table_number_4)
            5 -> context.getString(R.string.Enter_table_number_5)
            6 -> context.getString(R.string.Enter_table_number_6)
            7 -> context.getString(R.string.Enter_table_number_7)
            8 -> context.getString(R.string.Enter_table_number_8)
            else -> context.getString(R.string.Enter_table_number_0)
        }
    }

    /**
     * Gives the dialog title for picking from a list, with the same category mapping and fallback.
     */
    fun getDialogSelectYourServiceName(tableServiceCategory: Int): String {
        return when (tableServiceCategory) {
            1 -> context.getString(R.string.Select_Your_Table_1)
            2 -> context.getString(R.string.Select_Your_Table_2)
            3 -> context.getString(R.string.Select_Your_Table_3)
            4 -> context.getString(R.string.Select_Your_Table_4)
            5 -> context.getString(R.string.Select_Your_Table_5)
            6 -> context.getString(R.string.Select_Your_Table_6)
            7 -> context.getString(R.string.Select_Your_Table_7)
            8 -> context.getString(R.string.Select_Your_Table_8)
            else -> context.getString(R.string.Select_Your_Table_0)
        }
    }

    /**
     * Returns null after logging through Timber when parsing throws, so callers must handle null
     * for malformed JSON.
     */
    fun getPickupLocationOptionFromJson(pickupLocationOptionString: String?) : List<PickupLocationOptionDTO>? {
        return try{
            // The anonymous TypeToken subclass keeps the List element type that erasure would
            // otherwise drop, so Gson builds PickupLocationOptionDTO objects.
            Gson().fromJson(pickupLocationOptionString, object : TypeToken<List<PickupLocationOptionDTO>>() {}.type)
        }catch (ex: Exception){
            Timber.e(ex)
            null
        }
    }
}
