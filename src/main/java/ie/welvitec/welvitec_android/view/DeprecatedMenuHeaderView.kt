/*
 * Fills a menu screen header from restaurant data: name, an address or delivery address, phone,
 * minimum order, and either distance or delivery fee, plus a tab strip with one tab per menu
 * section. render stores the section data set, builds the tabs and links them to a RecyclerView
 * through a TabbedListSynchronizer, which is given the list positions of header items. Selecting a
 * tab expands that section and then recomputes those positions. While the list scrolls, the host
 * calls setScrollProgress to fade, resize and recolor the text, and onHeaderExpanded or
 * onHeaderCollapsed to swap between the start and end constraint layouts. The selected tab index
 * is written to and read from saved instance state.
 */
package ie.welvitec.welvitec_android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.common.extensions.setGone
import ie.welvitec.welvitec_android.common.extensions.setInvisible
import ie.welvitec.welvitec_android.common.extensions.setVisible
import ie.welvitec.welvitec_android.databinding.MenuHeaderLayoutStartBinding
import ie.welvitec.welvitec_android.features.menu.TabbedListSynchronizer
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu.DeprecatedMenuSectionAdapterDataSet
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu.IMenuSectionsAdapterDataSet
import ie.welvitec.welvitec_android.features.menu.view.menu.data.HeaderListItem
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.misc.RestaurantInfo
import ie.welvitec.welvitec_android.misc.RestaurantInfoUtils
import ie.welvitec.welvitec_android.util.CurrencyUtil
import ie.welvitec.welvitec_android.util.EventTrackerUtils
import ie.welvitec.welvitec_android.util.Utils
import ie.welvitec.welvitec_android.util.dialogs.AlertDialogManager
import ie.welvitec.welvitec_android.util.dialogs.AlertDialogModel
import java.text.NumberFormat

class DeprecatedMenuHeaderView : FrameLayout {
    private var _binding: MenuHeaderLayoutStartBinding? = null
    /**
     * Throws if read before init runs, but both constructors call init, so the binding is set for
     * the view's whole life.
     */
    private val binding get() = _binding!!
    /**
     * Pixel sizes read from dimension resources; setScrollProgress moves the name's text size
     * between them.
     */
    private var restaurantNameMaxSize = 0f
    private var restaurantNameMinSize = 0f
    private var headerContext: Context? = null
    /**
     * True while the end (collapsed) constraint set is applied, so each layout switch runs only
     * once per change of state.
     */
    private var endSet = false
    private var selectedTab = 0
    /**
     * Kept so tab-selection callbacks can map tabs to list items and expand sections after render
     * returns.
     */
    private var dataSet: DeprecatedMenuSectionAdapterDataSet? = null
    private var tabSynchronizer: TabbedListSynchronizer? = null
    /**
     * The two ends of the address color blend in setScrollProgress; render replaces the start
     * color with the accent color in delivery mode.
     */
    private var locationTextStartColor = Color.BLACK
    private var locationTextEndColor = Color.WHITE

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        init(context)
    }

    private fun init(context: Context) {
        // Attaching to this FrameLayout makes the inflated header its child, so binding.root lives
        // inside this view.
        _binding = MenuHeaderLayoutStartBinding.inflate(LayoutInflater.from(context), this, true)

        restaurantNameMaxSize = context.resources.getDimension(R.dimen.menu_restaurant_name_max_size)
        restaurantNameMinSize = context.resources.getDimension(R.dimen.menu_restaurant_name_min_size)
        headerContext = context
    }

    @SuppressLint("SetTextI18n")
    fun render(recyclerView: RecyclerView, dataSet: DeprecatedMenuSectionAdapterDataSet, restaurantInfo: RestaurantInfo, addressLine: String) {
        // Must be set before setUpMenuSection, which reads the field rather than the parameter.
        this.dataSet = dataSet

        val restaurant = restaurantInfo.restaurant
        val restaurantDetails = restaurantInfo.restaurantDetails
        val currencyFormat: NumberFormat = CurrencyUtil.Formatter.priceForCode(restaurant?.isoCurrency)
        // Tabs are built before the early return below, so they exist even when there are no
        // restaurant details.
        setUpMenuSection(recyclerView)

        //No restaurant details exist
        if (restaurantDetails == null) {
            return
        }

        //Ensure that we hide the menu zone if there isn't one
        if (restaurant?.hasConcessionStore != true) {
            // Without a concession store, the menu zone views are removed and the root padding is
            // cleared.
            binding.menuZoneGroup.setGone()
            binding.root.setPadding(0, 0, 0, 0)
        }

        binding.tvRestaurantName.text = restaurantDetails.name
        binding.tvRestaurantName.setTypeface(Typeface.DEFAULT_BOLD)

        // Restaurant Address or delivery address
        if (restaurant != null && RestaurantInfoUtils.isDelivery(restaurant)) {
            // Delivery mode shows the caller's address line in accent color, and that color
            // becomes the start of the scroll blend.
            binding.restaurantAddress.text = addressLine
            locationTextStartColor = ContextCompat.getColor(context, R.color.accent)
            binding.restaurantAddress.setTextColor(locationTextStartColor)
            binding.deliverIcon.setVisible()
        } else {
            binding.deliverIcon.setGone()
            // An empty physical address leaves the address text as the layout already had it.
            if (!TextUtils.isEmpty(restaurantDetails.physicalAddress)) {
                binding.restaurantAddress.text = restaurantDetails.physicalAddress
            }
        }

        //Phone Number of the restaurant
        val phoneNumber: String? = restaurantDetails.displayPhoneNumber
        if (TextUtils.isEmpty(phoneNumber)) {
            binding.phoneRestaurant.text = context.getString(R.string.None)
            binding.phoneRestaurant.setTextColor(ContextCompat.getColor(context, R.color.black))
        } else {
            binding.phoneRestaurant.text = phoneNumber
            binding.phoneRestaurant.setTextColor(ContextCompat.getColor(context, R.color.accent))
            // Every view in the group gets the dialer listener, but only when a number exists; the
            // !! holds because this branch runs only for a non-empty number.
            binding.restaurantInfoGroup.setClickListenerForAll {
                EventTrackerUtils.logPhoneCall(phoneNumber)
                Utils.startCallFromPhoneNumber(context, phoneNumber!!)
            }

        }

        //Min order
        if (restaurantDetails.minOrder != null) {
            // Every comma in the formatted amount becomes a period, so a result such as "12,50" is
            // shown as "12.50".
            binding.minOrder.text = currencyFormat.format((restaurantDetails.minOrder).toDouble()).replace(",".toRegex(), ".")
        } else {
            binding.minOrder.text = context.getString(R.string.None)
        }

        //Distance or delivery price
        if (!TextUtils.isEmpty(restaurantDetails.physicalAddress)) {
            // Distance text is set only when the restaurant is known; the title and the maps click
            // are set either way.
            if (restaurant != null) {
                binding.deliveryPrice.text = RestaurantInfoUtils.getDeliveryDistance(restaurant.distanceKm.toDouble(), context)
                binding.deliveryPrice.setTextColor(ContextCompat.getColor(context, R.color.accent))
            }
            binding.deliveryPriceTitle.text = context.getString(R.string.Distance)
            binding.distanceDeliveryGroup.setClickListenerForAll {
                openGoogleMapDirections(restaurantDetails)
            }

        } else {
            binding.deliveryPriceTitle.text = context.getString(R.string.Delivery)
            // Clears the maps listener from an earlier render, so delivery mode does not open
            // directions.
            binding.distanceDeliveryGroup.clearAllClickListeners()
            // A fee that is null or zero or below shows "Free" in a separate color; only a
            // positive fee is formatted as a price.
            if (restaurantDetails.deliveryFee != null && restaurantDetails.deliveryFee > 0) {
                binding.deliveryPrice.text = currencyFormat.format((restaurantDetails.deliveryFee).toDouble()).replace(",".toRegex(), ".")
            } else {
                binding.deliveryPrice.text = context.getString(R.string.Free)
                binding.deliveryPrice.setTextColor(ContextCompat.getColor(context, R.color.welvitec_5))
            }
        }
    }

    fun setMenuZoneChangeClickListener(clickListener: OnClickListener) {
        binding.changeMenuZone.setOnClickListener(clickListener)
    }

    private fun setUpMenuSection(recyclerView: RecyclerView) {
        // Existing tabs are removed first, so calling render again does not duplicate them.
        binding.tabLayout.removeAllTabs()
        if (dataSet != null && dataSet!!.sectionList != null) {
            for (menuSection in dataSet!!.sectionList) {
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText(menuSection.name))
            }
        }
        handleTabSynchronizer(recyclerView, dataSet)

    }


    /**
     * Links the tabs up to the recyclerview and allows them to be synchronized
     */
    private fun handleTabSynchronizer(recyclerView: RecyclerView, dataSet: DeprecatedMenuSectionAdapterDataSet?) {
        // The synchronizer is created and attached once; later calls only pass new header
        // positions, so a different recyclerView given later is not used.
        val recyclerSectionIndices = calculateHeaderIndices(dataSet)
        if (tabSynchronizer == null) {
            tabSynchronizer =
                TabbedListSynchronizer(recyclerView, binding.tabLayout, recyclerSectionIndices, true, ::onTabSelected)
            tabSynchronizer?.attach()
        } else {
            tabSynchronizer?.updateMediatorWithNewIndices(recyclerSectionIndices)
        }
    }

    fun updateMenuSectionHeadingIndices(dataSet: DeprecatedMenuSectionAdapterDataSet?) {
        val indices = calculateHeaderIndices(dataSet)
        tabSynchronizer?.updateMediatorWithNewIndices(indices)
    }

    /**
     * Returns the list positions of header items in order, e.g. items [header, dish, dish, header,
     * dish] give [0, 3]; a null data set gives an empty list.
     */
    private fun calculateHeaderIndices(dataSet: DeprecatedMenuSectionAdapterDataSet?): List<Int> {
        val headersOnlyIndicesList = mutableListOf<Int>()

        //Find the headers list items and then index the location of them
        dataSet?.items?.forEach { item ->
            if (item is HeaderListItem) {
                // indexOf returns the first equal element, so two equal headers would both map to
                // the first one's position.
                headersOnlyIndicesList.add(dataSet.items.indexOf(item))
            }
        }

        return headersOnlyIndicesList
    }

    // Tab selected action
    private fun onTabSelected(selectedTabPosition: Int) {
        // Turns the tab position into the list position of that tab's header.
        val selectedItemPosition = getActualSelectedPosition(selectedTabPosition, dataSet)
        val selectedItem = dataSet?.getItem(selectedItemPosition)

        selectedItem?.let {
            if (it is HeaderListItem) {
                // Expanding a section changes the list contents, which is why header positions are
                // recomputed next.
                dataSet?.expandSection(it.menuSection.id)
            }
        }

        updateMenuSectionHeadingIndices(dataSet)
    }

    /*
    Finds the list index of the header that belongs to the selected tab.
     */
    private fun getActualSelectedPosition(selectedTabPosition: Int, dataSet: IMenuSectionsAdapterDataSet?): Int {

        // Counts headers in list order and returns the index of header number selectedTabPosition
        // + 1; with headers at 0 and 3, tab 1 gives 3.
        var headerCount = 0
        dataSet?.itemsList?.forEachIndexed { index, item ->
            if (item is HeaderListItem) {
                headerCount++
                if (headerCount == (selectedTabPosition + 1)) {
                    return index
                }
            }
        }
        // If there are fewer headers than the tab position needs, the tab position itself is used
        // as the list position.
        return selectedTabPosition
    }

    /**
     * Updates the alpha, text size and colors of the header for the current scroll position
     * @param progress 0%-100%
     */
    fun setScrollProgress(progress: Float) {
        // remaining runs from 100 (fully expanded) down to 0 and drives the fade and size changes
        // below.
        val remaining = 100f - progress
        binding.restaurantInfoGroup.setAlphaForAll(remaining / 100f)
        // Linear size blend, e.g. min 20px, max 40px and progress 25 give 20 + 20 / 100 * 75 =
        // 35px.
        binding.tvRestaurantName.setTextSize(TypedValue.COMPLEX_UNIT_PX, restaurantNameMinSize + (restaurantNameMaxSize - restaurantNameMinSize) / 100f * remaining)
        if (progress > 50) {
            // Background and tabs fade in over the second half of the scroll, e.g. progress 75
            // gives alpha 0.5 and 100 gives 1.
            val alpha = (progress - 50) * 2 / 100f
            binding.headerBackground.alpha = alpha
            binding.tabLayout.alpha = alpha
            binding.tabLayout.setVisible()
        } else {
            binding.headerBackground.alpha = 0f
            binding.tabLayout.setInvisible()
        }
        // The name shifts from black at progress 0 to white at 100 (100 * 2.55 = 255).
        val colorVal = (progress * 2.55f).toInt()
        val currentTextColor = Color.rgb(colorVal, colorVal, colorVal)
        val r1 = Color.red(locationTextStartColor)
        val g1 = Color.green(locationTextStartColor)
        val b1 = Color.blue(locationTextStartColor)
        val r2 = Color.red(locationTextEndColor)
        val g2= Color.green(locationTextEndColor)
        val b2 = Color.blue(locationTextEndColor)
        binding.tvRestaurantName.setTextColor(currentTextColor)
        // Each channel blends linearly: remaining 100 gives the start color, 0 gives the end
        // color.
        val newColor = Color.rgb((r2 + (r1 - r2) / 100f * remaining).toInt(), (g2 + (g1 - g2) / 100f * remaining).toInt(), (b2 + (b1 - b2) / 100f * remaining).toInt())
        // The icon is tinted only while it is visible, which is in delivery mode.
        if (binding.deliverIcon.visibility == VISIBLE) {
            binding.deliverIcon.setColorFilter(newColor)
        }
        binding.restaurantAddress.setTextColor(newColor)
    }

    /**
     * Applies the expanded header layout
     */
    fun onHeaderExpanded() {
        // Acts only when the collapsed layout is applied, so repeated calls run no transition.
        if (endSet) {
            endSet = false
            val constraintSet = ConstraintSet()
            // The transition must begin before applyTo so the constraint change is animated and
            // not applied instantly.
            TransitionManager.beginDelayedTransition(binding.root)
            constraintSet.clone(context, R.layout.menu_header_layout_start)
            constraintSet.applyTo(binding.root)

        }
    }

    /**
     * Applies the collapsed header layout
     */
    fun onHeaderCollapsed() {
        if (!endSet) {
            val constraintSet = ConstraintSet()
            TransitionManager.beginDelayedTransition(binding.root)
            constraintSet.clone(context, R.layout.menu_header_layout_end)
            constraintSet.applyTo(binding.root)
            endSet = true
        }
    }

    private fun Group.setClickListenerForAll(listener: View.OnClickListener) {
        // Lookups go through rootView, so each referenced id is searched from the top of the view
        // hierarchy.
        referencedIds.forEach { id ->
            rootView?.findViewById<View>(id)?.setOnClickListener(listener)
        }
    }

    private fun Group.setAlphaForAll(alpha: Float) {
        referencedIds.forEach { id ->
            rootView?.findViewById<View>(id)?.alpha = alpha
        }
    }

    private fun Group.clearAllClickListeners() {
        referencedIds.forEach { id ->
            rootView?.findViewById<View>(id)?.setOnClickListener(null)
        }
    }

    private fun openGoogleMapDirections(restaurantDetails: RestaurantDetails) {
        // Shows a confirm dialog first; the closure receives the details and context to act on the
        // choice.
        binding.distanceDeliveryGroup.context.let {
            AlertDialogManager.showAlertDialog(
                it,
                AlertDialogModel.Builder()
                    .setMessage(it.getString(R.string.Open_in_Google_Maps))
                    .setPositiveText(it.getString(R.string.OK))
                    .setNegativeText(it.getString(R.string.CANCEL))
                    .build(),
                DeprecatedMenuHeaderViewOpenGoogleMapDirectionsClosure(restaurantDetails, it)
            )
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // Wraps the parent's state with selectedTab; the !! assumes the parent always returns a
        // state.
        return MenuHeaderSavedState(superState!!, selectedTab)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast assumes the state was produced by onSaveInstanceState above.
        val ss =
            state as MenuHeaderSavedState
        super.onRestoreInstanceState(ss.superState)
        selectedTab = ss.tabPosition
    }

    fun populateConcessionStore(concessionStoreName: String?, concessionStoreLogoUrl: String?) {
        // Loads the logo with Glide through the stored context, caching both source and
        // transformed images on disk.
        headerContext?.apply {
            Glide.with(this)
                .load(concessionStoreLogoUrl)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(binding.menuZoneLogo)
        }
        binding.menuZoneName.text = concessionStoreName
    }
}
