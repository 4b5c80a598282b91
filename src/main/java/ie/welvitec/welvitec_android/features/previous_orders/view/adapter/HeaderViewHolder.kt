/*
 * Shows an order's address and its time, formatted with the device locale's medium date style and
 * short time style.
 */
package ie.welvitec.welvitec_android.features.previous_orders.view.adapter

import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.databinding.OrderListHeaderBinding
import java.text.DateFormat
import java.util.Date

class HeaderViewHolder(private val binding: OrderListHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun updateHeader(header: HeaderItem) {
        binding.addressOrder.text = header.address
        // timeOrder is read as epoch milliseconds, the unit Date(Long) takes.
        binding.dateOrder.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(header.timeOrder))
    }
}
