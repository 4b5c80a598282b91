/*
 * Holds a row view and binds no data, so the view shows exactly as inflated.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
