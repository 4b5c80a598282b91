/*
 * Binds one dish row of a menu list. setMenuItemData takes a DishListItem, keeps its SectionItem
 * and fills in the name, description, price, image, quantity controls, "from" tag and arrow. The
 * image path chooses a full-width image or a thumbnail by cellLayoutType, adds size and quality
 * query parameters to the URL, and loads it through Glide with a shimmer placeholder. Clicks on
 * the row and on its plus and minus icons are passed back through the three constructor callbacks,
 * so the list's owner decides what each click does.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.viewholder

import android.annotation.SuppressLint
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
import ie.welvitec.welvitec_android.databinding.DeprecatedMenuItemViewBinding
import ie.welvitec.welvitec_android.features.menu.view.menu.data.DishListItem
import java.text.NumberFormat

class DeprecatedMenuItemViewHolder(val binding: DeprecatedMenuItemViewBinding,
                                   val onAddDishClicked: (SectionItem, String?) -> Unit,
                                   val onRemoveDishClicked: (SectionItem) -> Unit,
                                   val onDishClicked: (SectionItem, Int, Boolean, String?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Only setMenuItemData assigns this; a null item leaves the previous value in place.
     */
    var sectionItem: SectionItem? = null
        private set

    /**
     * Does nothing when item or its sectionItem is null. width is the pixel width used to size
     * full images.
     */
    fun setMenuItemData(item: DishListItem?, width: Int) {
        item?.let {
            sectionItem = item.sectionItem
            val context = itemView.context
            // Screen density, used to scale the thumbnail request size.
            val deviceDensity = getDeviceDensity(context)
            sectionItem?.let { sectionItem ->
                setDishName(sectionItem.name)
                setDishDescription(sectionItem.description)
                setDishPrice(sectionItem.actualPrice, item.formatPrice)
                setItemImage(sectionItem, width, deviceDensity)
                setItemClickListener(item)
                showQuantityIcons(item.selectedCount)
                setFromTag(sectionItem)
                setArrowIconIfNeeded(item.isComplexMenu)
            }
        }
    }

    private fun setDishName(name: String?) {
        // On a null or empty name this returns and leaves whatever text the view already showed.
        if (name == null || name.isEmpty()) return
        // Trimming every char at or below space removes control characters as well as blanks.
        binding.dishName.text = name.trim { it <= ' ' }
    }

    /**
     * Layout type 3 changes no image view. Type 2 shows the full image and hides the thumbnail.
     * Types 0 and 1 show the thumbnail and hide the full image. Null or any other value changes
     * nothing.
     */
    private fun setItemImage(item: SectionItem, width: Int, density: Float) {
        if (item.cellLayoutType != null && item.cellLayoutType == 3) {
            // Do nothing
        } else if (item.cellLayoutType != null && item.cellLayoutType == 2) {
            setFullDishImage(item.imageUrl, width)
            showOrMakeViewGone(binding.thumbnailDishImage, VIEW_GONE)
        } else if (item.cellLayoutType != null && item.cellLayoutType == 0 || item.cellLayoutType != null && item.cellLayoutType == 1) {
            setThumbnailDishImage(item.imageUrl, density)
            showOrMakeViewGone(binding.fullDishImage, VIEW_GONE)
        }
    }

    private fun getDeviceDensity(context: Context): Float {
        val resources = context.resources
        return resources.displayMetrics.density
    }

    private fun buildFullImageParams(width: Int, isGif: Boolean): String {
        // Height is width divided by about 5/3, so width 1080 gives "?h=648&w=1080&q=75".
        var imageParams = "?h=" + (width / 1.6666666f).toInt() + "&w=" + width + "&q=75"
        if (isGif) imageParams += GIF_IMAGE_PARAMS
        return imageParams
    }

    private fun buildSmallImageParams(density: Float, isGif: Boolean): String {
        // This is a Float, so the string carries a decimal. Density 3.0 gives
        // "?h=390.0&w=390.0&q=75".
        val smallImageSize = 130 * density
        var imageParams = "?h=" + smallImageSize + "&w=" + smallImageSize + "&q=75"
        if (isGif) imageParams += GIF_IMAGE_PARAMS
        return imageParams
    }

    private fun setDishDescription(description: String?) {
        // TextUtils.isEmpty already covers null. The extra null check lets Kotlin smart-cast
        // description to a non-null String.
        if (!TextUtils.isEmpty(description) && description != null) {
            showOrMakeViewGone(binding.dishDescription, VIEW_VISIBLE)
            binding.dishDescription.text = description.trim { it <= ' ' }
        } else {
            showOrMakeViewGone(binding.dishDescription, VIEW_GONE)
        }
    }

    private fun setDishPrice(price: Double, format: NumberFormat?) {
        // A null format throws NullPointerException here.
        binding.dishPrice.text = format!!.format(price)
    }

    private fun setFullDishImage(url: String?, width: Int) {
        if (!TextUtils.isEmpty(url) && url != null) {
            showOrMakeViewGone(binding.fullDishImage, VIEW_VISIBLE)
            // The match is case-sensitive and needs no dot. A URL ending in "gif" gets "&fm=gif"
            // appended.
            val isGif = url.endsWith("gif")
            val modifiedUrl = url + buildFullImageParams(width, isGif)
            loadUrlIntoImageView(binding.fullDishImage, modifiedUrl)
        } else {
            showOrMakeViewGone(binding.fullDishImage, VIEW_GONE)
        }
    }

    private fun setThumbnailDishImage(url: String?, density: Float) {
        if (!TextUtils.isEmpty(url) && url != null) {
            showOrMakeViewGone(binding.thumbnailDishImage, VIEW_VISIBLE)
            val isGif = url.endsWith("gif")
            val modifiedUrl = url + buildSmallImageParams(density, isGif)
            loadUrlIntoImageView(binding.thumbnailDishImage, modifiedUrl)
        } else {
            showOrMakeViewGone(binding.thumbnailDishImage, VIEW_GONE)
        }
    }

    /**
     * A null imageView throws at into(). Each load builds a fresh shimmer placeholder, and
     * DiskCacheStrategy.ALL caches both the source and the resized image.
     */
    private fun loadUrlIntoImageView(imageView: ImageView?, url: String) {
        Glide.with(itemView.context)
            .load(url)
            .apply(
                RequestOptions().placeholder(
                    createShimmerDrawable()
                )
            )
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .into(imageView!!)

        // Lets the view's outline, such as a rounded background, clip the loaded image.
        imageView.clipToOutline = true
    }

    private fun setItemClickListener(item: DishListItem) {
        // Listeners are replaced on every bind and capture this item, so a recycled row reports
        // its current dish. absoluteAdapterPosition is read when the click happens, not when the
        // row is bound.
        binding.root.setOnClickListener {
            onDishClicked.invoke(
                item.sectionItem,
                absoluteAdapterPosition,
                item.isLastVisibleItem,
                item.concessionStoreId
            )
        }
        binding.quantityIconsContainer.increaseQuantityIcon.setOnClickListener {
            onAddDishClicked.invoke(item.sectionItem, item.concessionStoreId)
        }
        binding.quantityIconsContainer.decreaseQuantityIcon.setOnClickListener {
            onRemoveDishClicked.invoke(item.sectionItem)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setQuantity(count: Int) {
        // The quantity view is looked up inside container, and a missing view throws.
        binding.container.findViewById<TextView>(R.id.quantity)!!.text = count.toString()
    }

    private fun showQuantityIcons(count: Int) {
        // INVISIBLE, unlike GONE, keeps the space of the icons and indicator, so the row does not
        // shift when the count drops to zero.
        if (count > 0) {
            binding.quantityIconsContainer.root.visibility = View.VISIBLE
            binding.selectedIndicatorRow.visibility = View.VISIBLE
            setQuantity(count)
        } else {
            binding.quantityIconsContainer.root.visibility = View.INVISIBLE
            binding.selectedIndicatorRow.visibility = View.INVISIBLE
        }
    }

    private fun showOrMakeViewGone(view: View?, showView: Boolean) {
        if (view != null) {
            // Skips setting the visibility when the view is already visible and should stay
            // visible.
            if (view.visibility == View.VISIBLE && showView) return
            view.visibility = if (showView) View.VISIBLE else View.GONE
        }
    }

    /**
     * Alpha-highlight shimmer that sweeps left to right every 1200 ms and starts by itself.
     */
    private fun buildShimmer(): Shimmer {
        return Shimmer.AlphaHighlightBuilder()// The attributes for a ShimmerDrawable is set by this builder
            .setDuration(1200)
            .setBaseAlpha(0.9f)
            .setHighlightAlpha(0.8f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()
    }

    private fun createShimmerDrawable(): ShimmerDrawable {
        val shimmerDrawable = ShimmerDrawable()
        shimmerDrawable.setShimmer(buildShimmer())
        return shimmerDrawable
    }

    private fun setFromTag(item: SectionItem) = with(binding) {
        // Shows the "from" label when the price can rise above the price shown.
        from.visibility =
            if (item.priceCanIncrease) View.VISIBLE
            else View.GONE
    }

    private fun setArrowIconIfNeeded(isComplexMenu: Boolean) {
        // INVISIBLE keeps the arrow's space, so text widths stay the same whether or not the arrow
        // is shown.
        binding.arrow.visibility = if (isComplexMenu) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        /**
         * Readable aliases for the Boolean argument of showOrMakeViewGone.
         */
        private const val VIEW_VISIBLE = true
        private const val VIEW_GONE = false
        private const val GIF_IMAGE_PARAMS = "&fm=gif"
    }

}
