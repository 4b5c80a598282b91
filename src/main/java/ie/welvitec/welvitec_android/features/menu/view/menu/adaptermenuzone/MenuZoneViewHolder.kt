/*
 * Binds one ConcessionStore to a list row, showing its name, an optional description and an
 * optional image loaded with Glide, and reports taps to the MenuZoneItemCallback with the store's
 * id. The adapter creates the holder once and calls init on each bind, so init sets every view
 * again for whichever store the recycled row now shows.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenuzone

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.databinding.BottomSheetItemConcessionStoreBinding

class MenuZoneViewHolder constructor(
    /**
     * Get binding
     *
     * @return [BottomSheetItemConcessionStoreBinding]
     */
    val binding: BottomSheetItemConcessionStoreBinding,
    private val menuZoneItemCallback: MenuZoneItemCallback
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Init
     *
     * @param concessionStore [ConcessionStore]
     */
    fun init(concessionStore: ConcessionStore?) {
        binding.name.text = concessionStore?.name
        // The listener is replaced on each init call and captures that call's store; a null store
        // sends a null id.
        binding.root.setOnClickListener {
            menuZoneItemCallback.onConcessionStoreClick(
                concessionStoreId = concessionStore?.id
            )
        }
        // TextUtils.isEmpty is true for both null and an empty string, so a null store or
        // description hides the view.
        if (TextUtils.isEmpty(concessionStore?.description)) {
            binding.description.visibility = View.GONE
        } else {
            binding.description.visibility = View.VISIBLE
            binding.description.text = concessionStore?.description
        }
        // A null store also takes the else branch, since the safe call yields null.
        if (concessionStore?.imageUrl != null) {
            binding.image.visibility = View.VISIBLE
            Glide.with(itemView.context)
                .load(concessionStore.imageUrl)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(binding.image)
        } else {
            // INVISIBLE keeps the image's layout space, unlike GONE.
            binding.image.visibility = View.INVISIBLE
        }
    }
}
