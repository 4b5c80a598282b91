/*
 * Shows the restaurant list through RestaurantViewModel. initActions starts loading for the
 * argument address. The restaurants, error and activity-wide cuisine LiveData all feed show, which
 * filters by cuisine and rebuilds the adapter rows. Polling stops in onPause and restarts in
 * onResume. shown holds the filtered list, so the adapter's row index maps to the tapped summary.
 * The companion holds helpers that DeprecatedRestaurantsFragment also uses: picking which list
 * screen to open, the argument address, the delivery type and the cuisine filter setup.
 */
package ie.welvitec.welvitec_android.features.restaurants.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import ie.welvitec.welvitec_android.Constants
import ie.welvitec.welvitec_android.NavigationHandler
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentRestaurantsBinding
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.menu.view.menu.DeprecatedMenuFragment
import ie.welvitec.welvitec_android.features.menu.view.menu.MenuFragment
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantSummary
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.UseNewRestaurantLoadingFlow
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.fragment.CuisineTypesFragment
import ie.welvitec.welvitec_android.fragment.Workflows
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.model.net.DeliveryType
import ie.welvitec.welvitec_android.util.RestaurantRxUtils
import ie.welvitec.welvitec_android.view_model.CuisineTypeViewModel
import ie.welvitec.welvitec_android.view_model.DeliveryAddressViewModel
import org.koin.android.ext.android.inject
import java.util.Locale

/**
 * Delivery (restaurant type 2) or collection (1) restaurants of an address (new flow): open ones first as the
 * server sends them, refreshed every minute by [RestaurantViewModel], filtered by the chosen cuisine.
 */
class RestaurantsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentRestaurantsBinding? = null
    private val binding get() = _binding!!

    /**
     * Resolved lazily through Koin on first use.
     */
    private val restaurantViewModel: RestaurantViewModel by inject()
    private val cuisineTypeViewModel: CuisineTypeViewModel by activityViewModels()
    private val deliveryAddressViewModel: DeliveryAddressViewModel by activityViewModels()

    private lateinit var adapter: RestaurantRowsAdapter
    private lateinit var address: DeliveryAddressDto
    /**
     * Filtered list in adapter row order, replaced together with the adapter rows in show.
     */
    private var shown: List<RestaurantSummary> = emptyList()
    /**
     * Read from the arguments on every access; requireArguments throws without them.
     */
    private val isDelivery get() = requireArguments().getInt(Constants.ARG_RESTAURANT_TYPE) == Workflows.RESTAURANT_TYPE_DELIVERY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRestaurantsBinding.inflate(inflater, container, false)
        attachToActivity()
        return binding.root
    }

    override fun initActions(savedInstanceState: Bundle?) {
        address = argumentAddress(this, deliveryAddressViewModel)
        val appConfig = AppSettings.getInstance().appConfig
        // The index from the adapter points into shown, which is always the list the rows were
        // built from.
        adapter = RestaurantRowsAdapter(appConfig?.displayUserRestaurantRatings == true) { openMenu(shown[it]) }
        adapter.header = getString(if (isDelivery) R.string.Delivery else R.string.Collection)
        binding.rvRestaurants.layoutManager = LinearLayoutManager(context)
        binding.rvRestaurants.adapter = adapter
        initCuisineFilter(this, binding.butTypeCuisine, binding.cuisineContainer)

        // Any of the three sources rebuilds the whole list; each one also fires on observe if it
        // already has a value.
        restaurantViewModel.restaurants.observe(viewLifecycleOwner) { show() }
        restaurantViewModel.error.observe(viewLifecycleOwner) { show() }
        cuisineTypeViewModel.liveData.observe(viewLifecycleOwner) { show() }
        // Only delivery sends the delivery location id; collection passes null.
        restaurantViewModel.loadRestaurants(
            isDelivery, address.coordinates.latitude, address.coordinates.longitude, address.deliveryLocationId.takeIf { isDelivery }
        )
    }

    private fun show() {
        // No chosen cuisine means all cuisines.
        val cuisineId = cuisineTypeViewModel.liveData.value?.id ?: Constants.CUISINE_ID_ALL
        // Example: cuisine id 5 keeps only summaries that have a cuisine type with id 5, while
        // CUISINE_ID_ALL keeps them all. orEmpty covers the time before the first load.
        shown = restaurantViewModel.restaurants.value.orEmpty()
            .filter { r -> cuisineId == Constants.CUISINE_ID_ALL || r.cuisineTypes.any { it.id == cuisineId } }
        val basket = Basket.getInstance()
        // The basket count appears only on the row whose physicalRestaurantId matches the basket's
        // restaurant.
        adapter.update(shown.map { r ->
            RestaurantRow(
                r.name, r.distance, r.isOpen,
                if (r.isOpen || r.timeUntilRestaurantOpensInSeconds == null) null
                else String.format(Locale.getDefault(), "%02d:%02d", r.openingHour, r.openingMinute),
                r.isFreeDelivery, r.isUserOutsideDeliveryZone, r.generalRating, r.generalRatingCount,
                if (basket.restaurantKt?.physicalRestaurantId == r.physicalRestaurantId) basket.products.size else 0
            )
        }, restaurantViewModel.error.value)
    }

    /**
     * Opens the new MenuFragment with the summary, while reusing the legacy argument keys for the
     * address and the delivery type.
     */
    private fun openMenu(restaurant: RestaurantSummary) {
        mNavigationHandler.openFragment(MenuFragment::class.java, Bundle().apply {
            putString(MenuFragment.ARG_RESTAURANT_SUMMARY, Gson().toJson(restaurant))
            putString(DeprecatedMenuFragment.ARG_DEPRECATED_ADDRESS, Gson().toJson(address))
            putInt(DeprecatedMenuFragment.ARG_DELIVERY_TYPE, deliveryType(isDelivery))
        })
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.app_name)
        // The isInitialized check skips the restart until initActions has set the address;
        // initActions starts the first load itself.
        if (::address.isInitialized) restaurantViewModel.updateRestaurantsList()
    }

    override fun onPause() {
        // Stops polling while the screen is not in front; onResume restarts it.
        restaurantViewModel.stopUpdates()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive.
        _binding = null
    }

    override fun getLayoutResourceId(): Int = 0

    companion object {

        /** The list of the current flow (new or legacy) for an address: type 2 delivery, 1 collection. */
        @JvmStatic
        fun open(navigationHandler: NavigationHandler, isDelivery: Boolean, address: DeliveryAddressDto) {
            // Builds the flag use case and invokes it at once; its answer picks which fragment
            // class to open.
            val list = if (UseNewRestaurantLoadingFlow(AppSettings.getInstance())()) RestaurantsFragment::class.java
            else DeprecatedRestaurantsFragment::class.java
            navigationHandler.openFragment(list, Bundle().apply {
                putInt(Constants.ARG_RESTAURANT_TYPE, if (isDelivery) Workflows.RESTAURANT_TYPE_DELIVERY else Workflows.RESTAURANT_TYPE_COLLECTION)
                // Sent as JSON; argumentAddress parses it back.
                putString(Workflows.ARG_ADDRESS, Gson().toJson(address))
            })
        }

        /**
         * Maps the flag to the server delivery type value used for presenters and menu arguments.
         */
        fun deliveryType(isDelivery: Boolean) =
            if (isDelivery) DeliveryType.DELIVERY_TYPE.type else DeliveryType.PICKUP_TYPE.type

        /** The "address" argument, else the target delivery address (delivery) or the user's position (collection). */
        fun argumentAddress(fragment: BaseFragment, deliveryAddressViewModel: DeliveryAddressViewModel): DeliveryAddressDto {
            val args = fragment.requireArguments()
            // An explicit address argument takes precedence over the view model.
            args.getString(Workflows.ARG_ADDRESS)?.let { return Gson().fromJson(it, DeliveryAddressDto::class.java) }
            val isDelivery = args.getInt(Constants.ARG_RESTAURANT_TYPE) == Workflows.RESTAURANT_TYPE_DELIVERY
            // Collection, or delivery without a target address, falls back to
            // makeFakeEmptyDeliveryAddress.
            return (if (isDelivery) deliveryAddressViewModel.getLegacyTargetDeliveryAddress() else null)
                ?: RestaurantRxUtils.makeFakeEmptyDeliveryAddress()
        }

        /** The cuisine button opens or closes the cuisine list; shown only when the server config asks for it. */
        fun initCuisineFilter(fragment: BaseFragment, button: View, container: ViewGroup) {
            // A missing config also hides the button, and no cuisine list is added.
            if (AppSettings.getInstance().appConfig?.displaySearchBar != true) {
                button.visibility = View.GONE
                return
            }
            // Adds CuisineTypesFragment only when the container has none, so a child the fragment
            // manager already holds is not replaced.
            if (fragment.childFragmentManager.findFragmentById(container.id) == null) {
                fragment.childFragmentManager.beginTransaction().replace(container.id, CuisineTypesFragment()).commit()
            }
            // Each tap toggles the cuisine list between visible and gone.
            button.setOnClickListener { container.visibility = if (container.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        }
    }
}
