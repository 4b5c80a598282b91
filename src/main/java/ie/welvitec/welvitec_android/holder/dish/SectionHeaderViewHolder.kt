/*
 * Shows an option set's heading in a TextView. It falls back to the name passed to the constructor
 * when the model isn't an ItemOption or has no name.
 */
package ie.welvitec.welvitec_android.holder.dish

import android.view.View
import android.widget.TextView
import ie.welvitec.welvitec_android.dao.model.ItemOption
import ie.welvitec.welvitec_android.holder.BaseViewHolder

class SectionHeaderViewHolder(itemView: View, private val name: String?) : BaseViewHolder(itemView) {

    // The option set's name with its rule: (min-max) choices
    override fun updateView(model: Any?) {
        // Min 1 and max 1 give "Sides (1)"; min 0 and max 3 give "Sides (0-3)".
        val option = model as? ItemOption
        val min = option?.minSelectCount ?: 0
        val max = option?.maxSelectCount ?: 0
        (itemView as TextView).text = (option?.name ?: name) + if (min == max) " ($max)" else " ($min-$max)"
    }
}
