/*
 * Builds the collapsing header of a restaurant menu screen: it fills the header from a restaurant
 * record, adds one tab per menu section and keeps those tabs in step with a RecyclerView, then
 * fades, shrinks and recolours its content as the list scrolls. Call render first, because it
 * stores the data set, builds the tabs and creates the tab synchronizer that later index updates
 * reuse. setScrollProgress expects a progress from 0 to 100 and animates continuously.
 * onHeaderCollapsed and onHeaderExpanded swap whole constraint sets, and the endSet flag stops
 * them from applying the same set twice.
 */
package ie.welvitec.welvitec_android.view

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
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu.IMenuSectionsAdapterDataSet
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu.MenuSectionAdapterDataSet
import ie.welvitec.welvitec_android.features.menu.view.menu.data.HeaderListItem
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.misc.RestaurantInfoUtils
import ie.welvitec.welvitec_android.util.CurrencyUtil
import ie.welvitec.welvitec_android.util.EventTrackerUtils
import ie.welvitec.welvitec_android.util.Utils
import ie.welvitec.welvitec_android.util.dialogs.AlertDialogManager
import ie.welvitec.welvitec_android.util.dialogs.AlertDialogModel

class MenuHeaderView : FrameLayout {

    /**
     * Assigned in init, which both constructors call, so the binding getter below never sees null
     * after construction.
     */
    private var _binding: MenuHeaderLayoutStartBinding? = null

    /**
     * Created on the first render only; later renders and tab clicks just push new header indices
     * into it.
     */
    private var tabSynchronizer: TabbedListSynchronizer? = null

    private var dataSet: MenuSectionAdapterDataSet? = null

    /**
     * Pixel sizes read in init; setScrollProgress interpolates the name text size between these
     * two bounds.
     */
    private var restaurantNameMaxSize = 0f

    private var restaurantNameMinSize = 0f

    /**
     * Written only by state restore and saved again on the next state save.
     */
    private var selectedTab = 0

    /**
     * render replaces this with the accent colour for delivery restaurants; the address colour
     * blends from this value to locationTextEndColor as progress rises.
     */
    private var locationTextStartColor = Color.BLACK // Default start color

    private var locationTextEndColor = Color.WHITE // Default end color

    /**
     * True while the collapsed constraint set is applied.
     */
    private var endSet = false

    private var headerContext : Context? = null

    private val binding get() = _binding!!

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        // Passing true attaches the inflated layout directly to this FrameLayout.
        _binding = MenuHeaderLayoutStartBinding.inflate(LayoutInflater.from(context), this, true)
        restaurantNameMaxSize = context.resources
                .getDimension(R.dimen.menu_restaurant_name_max_size)
        restaurantNameMinSize = context.resources
                .getDimension(R.dimen.menu_restaurant_name_min_size)
        headerContext = context
    }

    fun render(
        recyclerView: RecyclerView,
        dataSet: MenuSectionAdapterDataSet,
        restaurant: RestaurantKt,
        addressLine: String
    ) {
        this.dataSet = dataSet
        val priceFormat = CurrencyUtil.Formatter.priceForCode(restaurant.isoCurrency)

        setUpMenuSection(recyclerView)

        // With no concession store the zone row is hidden and the root padding is removed, so no
        // empty space is left for it.
        if (restaurant.hasConcessionStore.not())
        {
            binding.menuZoneGroup.setGone()

            binding.root.setPadding(0, 0, 0, 0)
        }
        binding.tvRestaurantName.text = restaurant.name
        binding.tvRestaurantName.typeface = Typeface.DEFAULT_BOLD
        // Delivery shows the caller's address line in accent colour with the icon; otherwise the
        // physical address is shown only when non-empty, else the text already in the layout
        // stays.
        if (restaurant.isDelivery) {
            binding.restaurantAddress.text = addressLine
            locationTextStartColor = ContextCompat.getColor(context, R.color.accent)
            binding.restaurantAddress.setTextColor(locationTextStartColor)
            binding.deliverIcon.setVisible()
        } else {
            binding.deliverIcon.setGone()
            if (!TextUtils.isEmpty(restaurant.physicalAddress)) {
                binding.restaurantAddress.text = restaurant.physicalAddress
            }
        }

        val phoneNumber = restaurant.displayPhoneNumber
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding.phoneRestaurant.text = phoneNumber
            binding.phoneRestaurant.setTextColor(
                    ContextCompat.getColor(context, R.color.accent)
            )
            // Each view in the info group gets the same listener, so a tap anywhere on it logs the
            // call and dials.
            binding.restaurantInfoGroup.setClickListenerForAll {
                EventTrackerUtils.logPhoneCall(phoneNumber)
                Utils.startCallFromPhoneNumber(context, phoneNumber)
            }
        } else {
            binding.phoneRestaurant.text = context.getString(R.string.None)
            binding.phoneRestaurant.setTextColor(
                    ContextCompat.getColor(context, R.color.black)
            )
        }
        if (restaurant.minOrder > 0) {
            // Every comma in the formatted price becomes a dot, not only the decimal separator.
            binding.minOrder.text = priceFormat.format(restaurant.minOrder).replace(",".toRegex(), ".")
        } else {
            binding.minOrder.text = context.getString(R.string.None)
        }
        // A physical address switches this cell to distance with a map prompt on tap; without one
        // it shows the delivery fee, and old listeners are cleared so a tap left over from an
        // earlier render does nothing.
        if (!TextUtils.isEmpty(restaurant.physicalAddress)) {
            binding.deliveryPrice.text = RestaurantInfoUtils.getDeliveryDistance(restaurant.distance,context)
            binding.deliveryPrice.setTextColor(
                    ContextCompat.getColor(context, R.color.accent)
            )
            binding.deliveryPriceTitle.text = context.getString(R.string.Distance)
            binding.distanceDeliveryGroup.setClickListenerForAll {
                openGoogleMapDirections(restaurant)
            }
        } else {
            binding.deliveryPriceTitle.text = context.getString(R.string.Delivery)
            binding.distanceDeliveryGroup.clearAllClickListeners()
            if (restaurant.deliveryFee > 0) {
                binding.deliveryPrice.text = (priceFormat.format(restaurant.deliveryFee)).replace(
                        ",".toRegex(), "."
                )
            } else {
                // A fee of zero or below is shown as free.
                binding.deliveryPrice.text = context.getString(R.string.Free)
                binding.deliveryPrice.setTextColor(
                        ContextCompat.getColor(context, R.color.welvitec_5)
                )
            }
        }
    }
    fun setMenuZoneChangeClickListener(clickListener: OnClickListener) {
        binding.changeMenuZone.setOnClickListener(clickListener)
    }

    private fun setUpMenuSection(recyclerView: RecyclerView) {
        // Tabs are rebuilt from scratch so their order always matches sectionList.
        binding.tabLayout.removeAllTabs()

        dataSet?.sectionList?.forEach { section ->
            binding.tabLayout.addTab(
                    binding.tabLayout.newTab().setText(section.name)
            )
        }

        handleTabSynchronizer(recyclerView, dataSet)
    }

    private fun handleTabSynchronizer(
        recyclerView: RecyclerView,
        dataSet: MenuSectionAdapterDataSet?
    ) {
        val indices = calculateHeaderIndices(dataSet)

        // Existing synchronizer: update indices only. First call: create it with smooth scrolling
        // and attach it, routing tab picks to onTabSelected.
        tabSynchronizer?.also { tabSynch ->
            tabSynch.updateMediatorWithNewIndices(indices)
        } ?: run {
            tabSynchronizer = TabbedListSynchronizer(
                    recyclerView = recyclerView,
                    tabLayout = binding.tabLayout,
                    list = indices,
                    useSmoothScroller = true
            ) { onTabSelected(it) }

            tabSynchronizer?.attach()
        }
    }

    fun updateMenuSectionHeadingIndices(dataSet: MenuSectionAdapterDataSet?) {
        val indices = calculateHeaderIndices(dataSet)
        tabSynchronizer?.updateMediatorWithNewIndices(indices)
    }

    /**
     * Collects the list position of each header item, for example items [H, a, b, H, c] give [0,
     * 3]; indexOf returns the first equal item, so equal headers would repeat an index.
     */
    private fun calculateHeaderIndices(dataSet: MenuSectionAdapterDataSet?): List<Int> {
        val list = mutableListOf<Int>()
        dataSet?.items?.forEach { item ->
            if (item is HeaderListItem) {
                list.add(dataSet.items.indexOf(item))
            }
        }
        return list
    }

    private fun onTabSelected(position: Int) {
        // Maps the tab to its header item and expands that section, then recomputes indices,
        // because expanding shifts the positions of later headers.
        val item = getActualSelectedPosition(position, dataSet).let {
            dataSet?.getItem(it)
        }
        if (item is HeaderListItem) {
            dataSet?.expandSection(item.menuSection.id)
        }
        updateMenuSectionHeadingIndices(dataSet)
    }

    /**
     * Returns the index of the (tab + 1)-th header, so for items [H, a, H, b] tab 1 gives 2; if
     * there are not enough headers or no data set, the tab position itself is returned.
     */
    private fun getActualSelectedPosition(
        selectedTabPosition: Int,
        dataSet: IMenuSectionsAdapterDataSet?
    ): Int {
        dataSet?.itemsList?.let { list ->
            var headerCount = 0
            list.forEachIndexed { index, any ->
                if (any is HeaderListItem) {
                    headerCount++
                    if (headerCount == selectedTabPosition + 1) {
                        return index
                    }
                }
            }
        }
        return selectedTabPosition
    }

    fun setScrollProgress(progress: Float) {
        // Info alpha runs from 1 at progress 0 to 0 at 100, for example 0.75 at 25.
        binding.restaurantInfoGroup.setAlphaForAll(
                (100 - progress) / 100
        )
        val maximumRestaurantDeltaSize = restaurantNameMaxSize - restaurantNameMinSize
        // Progress 0 gives the maximum size and 100 the minimum; at 50 the size sits halfway
        // between them.
        val restaurantNameCurrentSize =
            restaurantNameMinSize + (maximumRestaurantDeltaSize / 100) * (100 - progress)
        binding.tvRestaurantName.setTextSize(TypedValue.COMPLEX_UNIT_PX, restaurantNameCurrentSize)

        // The bar and tabs fade in only over the upper half, for example progress 75 gives alpha
        // (25 * 2) / 100 = 0.5; below 51 the tabs are invisible but keep their space.
        if (progress > 50) {
            val barAlpha = ((progress - 50) * 2) / 100
            binding.headerBackground.alpha = barAlpha
            binding.tabLayout.alpha = barAlpha
            binding.tabLayout.setVisible()
        } else {
            binding.headerBackground.alpha = 0.0f
            binding.tabLayout.setInvisible()
        }
        // Grey level for the name: progress 0 gives black (0), 100 gives 255 (white), 50 gives
        // 127.
        val colorStartTo = progress * 2.55f
        val colorStart = colorStartTo.toInt()
        val blackWhiteColor = Color.rgb(colorStart, colorStart, colorStart)

        // Components of the start color
        val startRed = Color.red(locationTextStartColor)
        val startGreen = Color.green(locationTextStartColor)
        val startBlue = Color.blue(locationTextStartColor)

        // Components of the end color
        val endRed = Color.red(locationTextEndColor)
        val endGreen = Color.green(locationTextEndColor)
        val endBlue = Color.blue(locationTextEndColor)

        binding.tvRestaurantName.setTextColor(blackWhiteColor)
        // Blend from the end color towards the start color as progress decreases
        val currentRed = endRed + (startRed - endRed) / 100f * (100 - progress)
        val currentGreen = endGreen + (startGreen - endGreen) / 100f * (100 - progress)
        val currentBlue = endBlue + (startBlue - endBlue) / 100f * (100 - progress)
        val currentColor = Color.rgb(currentRed.toInt(), currentGreen.toInt(), currentBlue.toInt())
        // The icon is tinted only while shown, which render does only for delivery restaurants.
        if (binding.deliverIcon.visibility == VISIBLE) {
            binding.deliverIcon.setColorFilter(currentColor);

        }
        binding.restaurantAddress.setTextColor(currentColor)

    }

    /**
     * Reverts to the start layout's constraints with an animated transition, only if the collapsed
     * set is currently applied.
     */
    fun onHeaderExpanded() {
        if (endSet) {
            endSet = false
            val set = ConstraintSet()
            TransitionManager.beginDelayedTransition(binding.root)
            set.clone(context, R.layout.menu_header_layout_start)
            set.applyTo(binding.root)
        }
    }

    /**
     * Applies the end layout's constraints once; repeated calls while collapsed do nothing until
     * onHeaderExpanded resets the flag.
     */
    fun onHeaderCollapsed() {
        if (!endSet) {
            val set = ConstraintSet()
            TransitionManager.beginDelayedTransition(binding.root)
            set.clone(context, R.layout.menu_header_layout_end)
            set.applyTo(binding.root)
            endSet = true
        }
    }

    /**
     * Asks for confirmation first; the listener receives the dialog result along with the
     * restaurant and context.
     */
    private fun openGoogleMapDirections(restaurant: RestaurantKt) {
        val context = binding.distanceDeliveryGroup.context
        AlertDialogManager.showAlertDialog(context, AlertDialogModel.Builder().apply {
            setMessage(context.getString(R.string.Open_in_Google_Maps))
            setPositiveText(context.getString(R.string.OK))
            setNegativeText(context.getString(R.string.CANCEL))
        }.build(), MenuHeaderViewOpenGoogleMapDirectionsListener(restaurant, context))
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // Only selectedTab is stored beside the superclass state.
        return MenuHeaderSavedState(superState, selectedTab)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast throws if the state passed in is of any other type.
        val savedState = state as MenuHeaderSavedState
        super.onRestoreInstanceState(savedState.superState)
        selectedTab = savedState.tabPosition
    }

    /**
     * Each helper looks up every view in the group by id from the root view and skips ids that are
     * not found.
     */
    private fun Group.setAlphaForAll(alpha: Float) {
        referencedIds.forEach { id ->
            rootView?.findViewById<View?>(id)?.alpha = alpha
        }
    }

    private fun Group.setClickListenerForAll(listener: View.OnClickListener) {
        referencedIds.forEach { id ->
            rootView?.findViewById<View?>(id)?.setOnClickListener(listener)
        }
    }

    private fun Group.clearAllClickListeners() {
        referencedIds.forEach { id ->
            rootView?.findViewById<View?>(id)?.setOnClickListener(null)
        }
    }

    fun populateConcessionStore(concessionStoreName: String?, concessionStoreLogoUrl: String?) {
        // Logo loads through Glide with every disk-cache strategy enabled; the name is set even
        // when it is null.
        headerContext?.let {
            Glide.with(it)
                    .load(concessionStoreLogoUrl)
                    .apply(
                            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                    )
                    .into(binding.menuZoneLogo)
        }
        binding.menuZoneName.text = concessionStoreName

    }

}
