/*
 * Binds one dish row of a menu list. setMenuItemData stores the item's section item in this
 * holder, then fills in the name, description, price, picture, quantity controls, the
 * price-can-increase tag and the arrow. The cell layout type picks which picture is shown. The
 * picture is loaded through Glide from the item URL plus size and quality query parameters, with a
 * shimmer placeholder. Clicks on the row and on the plus and minus icons go to the three callbacks
 * passed to the constructor.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.databinding.MenuItemViewBinding
import ie.welvitec.welvitec_android.features.menu.view.menu.data.DishListItem
import java.text.NumberFormat

class MenuItemViewHolder(
    val binding: MenuItemViewBinding,
    val onAddDishClicked: (sectionItem: SectionItem, concessionStoreId: String?) -> Unit,
    val onRemoveDishClicked: (sectionItem: SectionItem) -> Unit,
    val onDishClicked: (sectionItem: SectionItem, position: Int, isLastItem: Boolean, concessionStoreId: String?) -> Unit
): RecyclerView.ViewHolder(binding.root) {

    /**
     * The section item from the last bind, readable from outside but written only by
     * setMenuItemData; a null DishListItem leaves this field, and every view, as the previous bind
     * set them.
     */
    var sectionItem: SectionItem? = null
        private set

    companion object {
        private const val VIEW_VISIBLE = true
        private const val VIEW_GONE = false

        private const val GIF_IMAGE_PARAMS = "&fm=gif"
    }

    /**
     * displayWidth is in pixels and sizes the full-width picture, while the screen density sizes
     * the thumbnail; nothing happens unless both the item and its section item are non-null.
     */
    fun setMenuItemData(item: DishListItem?, displayWidth: Int) {
        item?.let {
            sectionItem = item.sectionItem
            val context = itemView.context
            val density = getDeviceDensity(context)
            sectionItem?.let {
                setDishName(it.name)
                setDishDescription(it.description)
                setDishPrice(it.actualPrice, item.formatPrice)
                setItemImage(it, displayWidth, density)
                setItemClickListener(item)
                showQuantityIcons(item.selectedCount)
                setFromTag(it)
                setArrowIconIfNeeded(item.isComplexMenu)
            }

        }
    }

    private fun setDishName(name: String?) {
        if (!name.isNullOrEmpty()) {
            // The trim drops leading and trailing spaces and control characters; a null or empty
            // name leaves whatever text the view already shows.
            binding.dishName.text = name.trim { it <= ' ' }
        }
    }

    private fun setItemImage(sectionItem: SectionItem, displayWidth: Int, density: Float) {
        // Layout type 3 leaves both images untouched
        when(sectionItem.cellLayoutType) {
            // Type 2 shows the full-width picture and hides the thumbnail, and types 0 and 1 do
            // the reverse.
            2 -> {
                setFullDishImage(sectionItem.imageUrl, displayWidth)
                showOrMakeViewGone(binding.thumbnailDishImage, VIEW_GONE)
            }
            0, 1 -> {
                setThumbnailDishImage(sectionItem.imageUrl, density)
                showOrMakeViewGone(binding.fullDishImage, VIEW_GONE)
            }
        }
    }

    private fun getDeviceDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    private fun buildFullImageParams(displayWidth: Int, isGif: Boolean): String {
        val paramsBuilder = StringBuilder().apply {
            // Example: displayWidth 1080 gives 1080 / 1.6666666 = 648.00003, truncated to 648, so
            // the result is ?h=648&w=1080&q=75.
            var height = (displayWidth / 1.6666666f).toInt() // Aspect ratio 5:3
            append("?h=").append(height) // Height
            append("&w=").append(displayWidth) // Width
            append("&q=75") // Quality
        }
        if (isGif) {
            paramsBuilder.append(GIF_IMAGE_PARAMS)
        }
        return paramsBuilder.toString()
    }

    private fun buildSmallImageParams(density: Float, isGif: Boolean): String {
        // The size stays a Float, so density 2.0 appends ?h=260.0&w=260.0&q=75.
        val size = 130 * density
        val paramsBuilder = StringBuilder().apply {
            append("?h=").append(size) // Height
            append("&w=").append(size) // Width
            append("&q=75") // Quality
        }
        if (isGif) {
            paramsBuilder.append(GIF_IMAGE_PARAMS)
        }
        return paramsBuilder.toString()
    }

    private fun setDishDescription(description: String?) {
        if (TextUtils.isEmpty(description) || description.isNullOrEmpty()) {
            showOrMakeViewGone(binding.dishDescription, VIEW_GONE)
        } else {
            showOrMakeViewGone(binding.dishDescription, VIEW_VISIBLE)
            binding.dishDescription.text = description.trim { it <= ' ' }
        }
    }

    private fun setDishPrice(price: Double, formatPrice: NumberFormat?) {
        // formatPrice must be non-null here, because a null formatter throws NullPointerException.
        binding.dishPrice.text = formatPrice!!.format(price)
    }

    private fun setFullDishImage(imageUrl: String?, displayWidth: Int) {
        if (TextUtils.isEmpty(imageUrl) || imageUrl.isNullOrEmpty()) {
            showOrMakeViewGone(binding.fullDishImage, VIEW_GONE)
        } else {
            showOrMakeViewGone(binding.fullDishImage, VIEW_VISIBLE)
            // The gif check is a plain suffix test, so it matches only when the URL itself ends in
            // gif.
            loadUrlIntoImageView(binding.fullDishImage,
                imageUrl + buildFullImageParams(displayWidth, imageUrl.endsWith("gif")))
        }
    }

    private fun setThumbnailDishImage(imageUrl: String?, density: Float) {
        if (TextUtils.isEmpty(imageUrl) || imageUrl.isNullOrEmpty()) {
            showOrMakeViewGone(binding.thumbnailDishImage, VIEW_GONE)
        } else {
            showOrMakeViewGone(binding.thumbnailDishImage, VIEW_VISIBLE)
            loadUrlIntoImageView(binding.thumbnailDishImage,
                imageUrl + buildSmallImageParams(density, imageUrl.endsWith("gif")))
        }
    }

    private fun loadUrlIntoImageView(ivImage: ImageView?, imageUrlParams: String) {
        // Each load gets a new shimmer drawable as its placeholder and caches both the source and
        // the resized result on disk; ivImage must be non-null.
        Glide.with(itemView.context)
            .load(imageUrlParams)
            .apply(RequestOptions().placeholder(createShimmerDrawable()))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .into(ivImage!!)
        // Clips the drawn picture to the view's outline.
        ivImage.clipToOutline = true
    }

    private fun setItemClickListener(item: DishListItem) {
        // The listeners are replaced on every bind, so a recycled holder reports the item it now
        // shows; the adapter position is read when the click happens, not at bind time.
        binding.root.setOnClickListener {
            onDishClicked(item.sectionItem, absoluteAdapterPosition, item.isLastVisibleItem, item.concessionStoreId)
        }
        binding.quantityIconsContainer.increaseQuantityIcon.setOnClickListener {
            onAddDishClicked(item.sectionItem, item.concessionStoreId)
        }
        binding.quantityIconsContainer.decreaseQuantityIcon.setOnClickListener {
            onRemoveDishClicked(item.sectionItem)
        }
    }

    private fun setQuantity(quantity: Int) {
        with(binding) {
            val valueTxt = quantityIconsContainer.quantity
            valueTxt.text = quantity.toString()
        }
    }

    private fun showQuantityIcons(selectedCount: Int) {
        with(binding) {
            // INVISIBLE rather than GONE keeps the row height steady; the count text is updated
            // only when the count is positive.
            if (selectedCount > 0) {
                quantityIconsContainer.root.visibility = View.VISIBLE
                selectedIndicatorRow.visibility = View.VISIBLE
                setQuantity(selectedCount)
            } else {
                quantityIconsContainer.root.visibility = View.INVISIBLE
                selectedIndicatorRow.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Hiding always writes GONE, while showing writes VISIBLE unless the view already is, so an
     * INVISIBLE or GONE view becomes VISIBLE; a null view is ignored.
     */
    private fun showOrMakeViewGone(view: View?, showView: Boolean) {
        view?.let {
            if (!(it.visibility == View.VISIBLE && showView)) { // Nothing to do only when already visible and should stay visible
                it.visibility = when (showView) {
                    VIEW_VISIBLE -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }
    }

    private fun buildShimmer(): Shimmer {
        // A self-starting alpha shimmer that sweeps left to right every 1200 ms, used only as the
        // image placeholder.
        return Shimmer.AlphaHighlightBuilder()
            .setDuration(1200L)
            .setBaseAlpha(0.9f)
            .setHighlightAlpha(0.8f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()
    }

    private fun createShimmerDrawable(): ShimmerDrawable {
        return ShimmerDrawable().apply { setShimmer(buildShimmer()) }
    }

    private fun setFromTag(sectionItem: SectionItem) {
        // The tag leaves the layout when the price cannot increase, unlike the arrow below, which
        // keeps its space when hidden.
        binding.from.visibility = if (sectionItem.priceCanIncrease) View.VISIBLE else View.GONE
    }

    private fun setArrowIconIfNeeded(isComplexMenu: Boolean) {
        binding.arrow.visibility = if(isComplexMenu) View.VISIBLE else View.INVISIBLE
    }
}
