/*
 * Serves both restaurant screens from one RecyclerView adapter. Position 0 is always the header,
 * and position n shows rows[n - 1]. Callers set header once, then replace rows and error together
 * through update, which redraws everything. A null row cannot be clicked. A click on a real row
 * reports its index in rows, so the caller can look up the matching entry in its own list at the
 * same index.
 */
package ie.welvitec.welvitec_android.features.restaurants.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.ItemHeaderRestaurantsBinding
import ie.welvitec.welvitec_android.databinding.ItemListRestaurantBinding
import ie.welvitec.welvitec_android.misc.RestaurantInfoUtils

/** One restaurant row of the new or the legacy list; null rows are loading placeholders. */
class RestaurantRow(
    val name: String,
    val distanceKm: Double,
    val isOpen: Boolean,
    val opensAt: String?,
    val isFreeDelivery: Boolean,
    val isOutsideDeliveryZone: Boolean,
    val rating: Double?,
    val ratingCount: Int?,
    val basketItems: Int
)

/** Header (title, empty list, error) followed by the restaurant rows. */
class RestaurantRowsAdapter(
    private val showRatings: Boolean,
    private val onRestaurantClick: (Int) -> Unit
) : RecyclerView.Adapter<RestaurantRowsAdapter.Holder>() {

    /**
     * Read only when the header binds, so it must be set before the first layout or followed by a
     * redraw.
     */
    var header: String = ""
    /**
     * When non-null, the header shows this text and hides the empty view.
     */
    var error: String? = null
    /**
     * Assigning this directly does not redraw; update does.
     */
    var rows: List<RestaurantRow?> = emptyList()

    /**
     * notifyDataSetChanged rebinds every item, including the header, so the error and empty-view
     * state follow the new rows.
     */
    fun update(rows: List<RestaurantRow?>, error: String?) {
        this.rows = rows
        this.error = error
        notifyDataSetChanged()
    }

    /**
     * Wraps either binding type; onBindViewHolder tells them apart by binding class.
     */
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * One extra item for the header. With zero rows there is still one item, so the empty view can
     * show.
     */
    override fun getItemCount() = rows.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) HEADER else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) Holder(ItemHeaderRestaurantsBinding.inflate(inflater, parent, false))
        else Holder(ItemListRestaurantBinding.inflate(inflater, parent, false)).also { holder ->
            holder.itemView.setOnClickListener {
                // Subtracting 1 skips the header. A holder no longer bound reports -1
                // (NO_POSITION), which gives -2 and the click is ignored.
                val index = holder.adapterPosition - 1
                if (index >= 0 && rows.getOrNull(index) != null) onRestaurantClick(index)
            }
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val binding = holder.binding) {
            is ItemHeaderRestaurantsBinding -> {
                binding.headerView.txtHeader.text = header
                binding.groupErrorText.visibility = if (error == null) View.GONE else View.VISIBLE
                binding.errorRestaurantText.text = error
                // Example: no error and zero rows shows the empty view; an error hides it even
                // when there are no rows.
                binding.emptyView.visibility = if (error == null && rows.isEmpty()) View.VISIBLE else View.GONE
            }
            is ItemListRestaurantBinding -> bindRow(binding, rows[position - 1])
        }
    }

    private fun bindRow(binding: ItemListRestaurantBinding, row: RestaurantRow?) {
        // Both groups are set on every bind because a holder can be recycled between placeholder
        // and data rows.
        binding.groupPreload.visibility = if (row == null) View.VISIBLE else View.GONE
        binding.groupData.visibility = if (row == null) View.GONE else View.VISIBLE
        row ?: return
        val context = binding.root.context
        binding.restaurantName.text = row.name
        binding.txtDistance.text = RestaurantInfoUtils.getDeliveryDistance(row.distanceKm, context)
        binding.restaurantClosed.visibility = if (row.isOpen) View.GONE else View.VISIBLE
        // Shows "Opens at" with opensAt when it is known, else the plain closed string.
        binding.restaurantClosed.text = row.opensAt?.let { context.getString(R.string.Opens_at_X, it) } ?: context.getString(R.string.CLOSED)
        binding.txtRestaurantFreeDelivery.visibility = if (row.isFreeDelivery) View.VISIBLE else View.GONE
        binding.imgDispouseIndicator.visibility = if (row.isOutsideDeliveryZone) View.VISIBLE else View.GONE
        binding.groupCountItems.visibility = if (row.basketItems > 0) View.VISIBLE else View.GONE
        binding.txtItemsCount.text = row.basketItems.toString()
        val rate = binding.groupTypeCuisineAndRate
        // Needs both the config flag and a rating for the row.
        rate.root.visibility = if (showRatings && row.rating != null) View.VISIBLE else View.GONE
        // Reset to 0 for rows without a rating, so a recycled holder does not keep an old value.
        rate.ratingBar.rating = row.rating?.toFloat() ?: 0f
        // Example: a count of 12 shows "(12)"; a null count clears the text.
        rate.txtCountUserRateRestaurant.text = row.ratingCount?.let { "($it)" }
    }

    companion object {
        private const val HEADER = 0
        private const val ROW = 1
    }
}
