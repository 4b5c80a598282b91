/*
 * Shows a menu zone's name and, when the zone has an image URL, loads that image into the row with
 * Glide.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ie.welvitec.welvitec_android.databinding.ItemBasketDeprecatedMenuZoneBinding

class DeprecatedMenuZoneViewHolder(val binding: ItemBasketDeprecatedMenuZoneBinding) : RecyclerView.ViewHolder(binding.root) {

    fun updateView(menuZoneTitle: MenuZoneTitle) {
        // The short-circuit starts Glide only when a URL exists; a missing URL makes the image
        // INVISIBLE so the row keeps its space, and DiskCacheStrategy.ALL keeps fetched images in
        // the disk cache for later binds.
        if(menuZoneTitle.imageUrl == null || Glide.with(itemView.context)
                .load(menuZoneTitle.imageUrl)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(binding.image) == null){
            binding.image.visibility = View.INVISIBLE
        } else {
            binding.image.visibility = View.VISIBLE
        }
        binding.menuZone.text = menuZoneTitle.name
    }
}
