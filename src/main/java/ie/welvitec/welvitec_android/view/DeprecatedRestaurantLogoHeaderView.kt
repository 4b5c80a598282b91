/*
 * Feeds a RestaurantDetails model into the shared logo header: a null model leaves the view
 * untouched, and a null open flag counts as open.
 */
package ie.welvitec.welvitec_android.view

import android.content.Context
import android.util.AttributeSet
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import java.text.DecimalFormat

class DeprecatedRestaurantLogoHeaderView(context: Context, attrs: AttributeSet?) : RestaurantLogoHeaderView(context, attrs) {

    fun render(details: RestaurantDetails?, format: DecimalFormat) {
        details ?: return
        show(details.pppImageUrl, details.open != false, details.openTimeHour, details.openTimeMinute, format)
    }
}
