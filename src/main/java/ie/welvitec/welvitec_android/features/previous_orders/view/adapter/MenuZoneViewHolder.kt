/*
 * Fills a list row from a MenuZoneItem by setting the zone name and loading its image URL into the
 * row's image with Glide.
 */
package ie.welvitec.welvitec_android.features.previous_orders.view.adapter

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ie.welvitec.welvitec_android.databinding.ItemListPreviousOrderMenuZoneBinding

class MenuZoneViewHolder(var binding: ItemListPreviousOrderMenuZoneBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun updateScreen(menuZoneItem: MenuZoneItem) {
        binding.menuZone.apply { text = menuZoneItem.name }

        val imgUrl = menuZoneItem.imageUrl
        // When imageUrl is null, the image is made invisible, so it keeps its layout space instead
        // of collapsing.
        imgUrl?.apply {
            Glide.with(itemView.context)
                .load(this)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(binding.image)
        } ?: run { binding.image.isInvisible = true }
    }
}
