/*
 * ListAdapter diffs each submitted list against the previous one. Rows are matched by orderId and
 * rebound only when the DTO's equals reports a change. Clicking a row passes its order to
 * onOrderClick.
 */
package ie.welvitec.welvitec_android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.databinding.ItemListHistoryBinding
import ie.welvitec.welvitec_android.misc.PreviousOrderItemsWrapper
import ie.welvitec.welvitec_android.util.CurrencyUtil

/** Rows of the order history: restaurant, dishes, total and the user's rating. */
class HistoryAdapter(private val onOrderClick: (PreviousOrderDto) -> Unit) :
    ListAdapter<PreviousOrderDto, HistoryAdapter.ViewHolder>(object : DiffUtil.ItemCallback<PreviousOrderDto>() {
        override fun areItemsTheSame(oldItem: PreviousOrderDto, newItem: PreviousOrderDto) = oldItem.orderId == newItem.orderId
        override fun areContentsTheSame(oldItem: PreviousOrderDto, newItem: PreviousOrderDto) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemListHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ViewHolder(private val binding: ItemListHistoryBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(order: PreviousOrderDto) {
            binding.restaurantName.text = order.restaurantName
            // Null dish names are dropped, so names [Soup, null, Pie] show as "Soup, Pie".
            binding.textOrderListDishes.text = PreviousOrderItemsWrapper(order).productItems.mapNotNull { it.name }.joinToString(", ")
            binding.valuePrice.text = CurrencyUtil.Formatter.getPriceFormatted(order.totalAmount, order.isoCurrency)
            val rating = order.userRating
            // The rating row shows only for a rating above zero; null or 0 hides it.
            binding.ratingGroup.root.isVisible = rating != null && rating > 0
            // Set even when the row is hidden, so a recycled row never keeps the previous order's
            // stars.
            binding.ratingGroup.ratingBar.rating = (rating ?: 0).toFloat()
            // Set on every bind, so a recycled row reports the order it now shows.
            binding.root.setOnClickListener { onOrderClick(order) }
        }
    }
}
