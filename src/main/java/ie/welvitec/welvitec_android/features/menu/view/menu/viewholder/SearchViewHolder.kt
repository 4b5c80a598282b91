/*
 * Holds the search row of a menu list. The constructor wires the search button to the given
 * listener and shows the menu message, and setMenuMessage can change the message later.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.R

class SearchViewHolder(
    itemView: View,
    searchClickListener: View.OnClickListener,
    menuMessage: String
): RecyclerView.ViewHolder(itemView) {

    init {
        itemView.findViewById<LinearLayout>(R.id.btnSearch)!!
            .setOnClickListener(searchClickListener)
        setMenuMessage(menuMessage)
    }

    /**
     * An empty message removes the text view from the layout; otherwise the view is shown with the
     * message. Each lookup throws if tvMenuMessage is missing.
     */
    fun setMenuMessage(menuMessage: String) {
        if (TextUtils.isEmpty(menuMessage)) {
            itemView.findViewById<AppCompatTextView>(R.id.tvMenuMessage)!!.visibility = View.GONE
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.tvMenuMessage)!!.visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tvMenuMessage)!!.text = menuMessage
        }
    }


}
