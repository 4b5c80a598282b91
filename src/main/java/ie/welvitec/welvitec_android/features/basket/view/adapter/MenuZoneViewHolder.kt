/*
 * Binds a menu-zone header row in the basket by setting its name and loading its image with Glide,
 * caching on disk with DiskCacheStrategy.ALL.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ie.welvitec.welvitec_android.databinding.ItemBasketMenuZoneBinding

class MenuZoneViewHolder(val binding: ItemBasketMenuZoneBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun updateView(menuZoneTitle: MenuZoneTitle) {
        // Without a URL the image is made INVISIBLE rather than GONE, so it keeps its space and
        // every header keeps the same layout.
        menuZoneTitle.imageUrl?.let {
            binding.image.visibility = View.VISIBLE
            Glide.with(itemView.context)
                .load(menuZoneTitle.imageUrl)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(binding.image)
                ?: run {
                    binding.image.visibility = View.INVISIBLE
                }
        } ?: kotlin.run {
            binding.image.visibility = View.INVISIBLE
        }
        binding.menuZone.text = menuZoneTitle.name
    }


}
