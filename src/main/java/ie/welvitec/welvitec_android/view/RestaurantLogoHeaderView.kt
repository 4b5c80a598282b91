/*
 * Loads the image into the background with Glide, caching original and resized copies on disk. The
 * opening-time group shows only when the restaurant is closed and both hour and minute are known.
 * Each render, here or in a subclass, goes through the protected show(), and getZoomView exposes
 * the image view.
 */
package ie.welvitec.welvitec_android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.LayoutRestaurantLogoBinding
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import java.text.DecimalFormat

/** The restaurant's logo above the menu, with its opening time when closed. */
open class RestaurantLogoHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = LayoutRestaurantLogoBinding.inflate(LayoutInflater.from(context), this, true)

    fun render(restaurant: RestaurantKt, format: DecimalFormat) =
        show(restaurant.imageUrl, restaurant.isOpen, restaurant.openingHour, restaurant.openingMinute, format)

    fun getZoomView(): View = binding.backgroundRestaurant

    protected fun show(imageUrl: String?, isOpen: Boolean, hour: Int?, minute: Int?, format: DecimalFormat) {
        // A null or empty URL skips loading and leaves any earlier image in place.
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(binding.backgroundRestaurant)
        }
        val showOpening = !isOpen && hour != null && minute != null
        binding.groupWhenOpen.visibility = if (showOpening) View.VISIBLE else View.GONE
        binding.whenOpenText.visibility = binding.groupWhenOpen.visibility
        if (showOpening) {
            // With a DecimalFormat("00"), hour 9 and minute 5 read 09:05.
            binding.whenOpenText.text =
                context.getString(R.string.Opens_at, format.format(hour) + ":" + format.format(minute))
        }
    }
}
