/*
 * Shows a restaurant list through two Moxy presenters and the shared RestaurantRowsAdapter.
 * initActions passes the address to restaurantsPresenter. Its onLoadRestaurantsSuccess callback
 * starts a cuisine search on searchRestaurantPresenter, and onSearchRestaurantsSuccess turns each
 * Restaurant into a RestaurantRow. A change of the activity-wide cuisine also reruns the search.
 * The raw result is kept in shown, so a tapped row index maps back to its Restaurant, which
 * openMenu serialises into the legacy menu screen's arguments. The order type is read from the
 * fragment arguments, so they must be set before the presenter is created.
 */
package ie.welvitec.welvitec_android.features.restaurants.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.gson.Gson
import ie.welvitec.welvitec_android.Constants
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.databinding.FragmentDeprecatedRestaurantsBinding
import ie.welvitec.welvitec_android.features.basket.view.DeprecatedBasketFragment
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.menu.view.menu.DeprecatedMenuFragment
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.fragment.Workflows
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.presentation.RestaurantsPresenter
import ie.welvitec.welvitec_android.presentation.SearchRestaurantPresenter
import ie.welvitec.welvitec_android.presentation.view.RestaurantsMvpView
import ie.welvitec.welvitec_android.presentation.view.SearchRestaurantMvpView
import ie.welvitec.welvitec_android.view_model.CuisineTypeViewModel
import ie.welvitec.welvitec_android.view_model.DeliveryAddressViewModel
import java.util.Locale

/** Legacy restaurant list: the stored restaurants of the address (kept fresh by [RestaurantsPresenter]), by cuisine. */
class DeprecatedRestaurantsFragment : BaseFragment(), SearchRestaurantMvpView, RestaurantsMvpView {

    /**
     * Moxy creates this one through provideSearchRestaurantPresenter, which fixes its delivery
     * type from the arguments.
     */
    @InjectPresenter
    lateinit var searchRestaurantPresenter: SearchRestaurantPresenter

    /**
     * Tagged with RestaurantsPresenter.TAG and marked WEAK, so Moxy looks the instance up by that
     * tag instead of creating a plain per-view presenter.
     */
    @InjectPresenter(tag = RestaurantsPresenter.TAG, type = PresenterType.WEAK)
    lateinit var restaurantsPresenter: RestaurantsPresenter

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: FragmentDeprecatedRestaurantsBinding? = null
    private val binding get() = _binding!!

    private val cuisineTypeViewModel: CuisineTypeViewModel by activityViewModels()
    private val deliveryAddressViewModel: DeliveryAddressViewModel by activityViewModels()

    private lateinit var adapter: RestaurantRowsAdapter
    private lateinit var address: DeliveryAddressDto
    /**
     * Last search result in adapter row order; row clicks index into it, and null entries open
     * nothing.
     */
    private var shown: List<Restaurant?> = emptyList()
    /**
     * Read from the arguments on every access; requireArguments throws if the fragment has none.
     */
    private val restaurantType get() = requireArguments().getInt(Constants.ARG_RESTAURANT_TYPE)
    private val isDelivery get() = restaurantType == Workflows.RESTAURANT_TYPE_DELIVERY

    /**
     * Moxy calls this to build searchRestaurantPresenter, so the arguments must already be set
     * because isDelivery reads them.
     */
    @ProvidePresenter
    fun provideSearchRestaurantPresenter() = SearchRestaurantPresenter(RestaurantsFragment.deliveryType(isDelivery))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeprecatedRestaurantsBinding.inflate(inflater, container, false)
        attachToActivity()
        return binding.root
    }

    override fun initActions(savedInstanceState: Bundle?) {
        // Uses the address argument if present, otherwise falls back through
        // deliveryAddressViewModel (see argumentAddress).
        address = RestaurantsFragment.argumentAddress(this, deliveryAddressViewModel)
        // Ratings show only when the app config enables them; a missing config counts as off. The
        // callback receives the index in rows, without the header.
        adapter = RestaurantRowsAdapter(AppSettings.getInstance().appConfig?.displayUserRestaurantRatings == true) { index ->
            shown[index]?.let { openMenu(it) }
        }
        adapter.header = getString(if (isDelivery) R.string.Delivery else R.string.Collection)
        binding.rvRestaurants.layoutManager = LinearLayoutManager(context)
        binding.rvRestaurants.adapter = adapter
        RestaurantsFragment.initCuisineFilter(this, binding.butTypeCuisine, binding.cuisineContainer)
        // LiveData delivers its current value on observe, so a cuisine chosen earlier triggers a
        // search straight away.
        cuisineTypeViewModel.liveData.observe(viewLifecycleOwner) { search() }
        // Started after the adapter and cuisine observer are set up, so results that call back
        // find them ready.
        restaurantsPresenter.setAddress(address)
    }

    private fun search() {
        // No chosen cuisine searches all cuisines.
        searchRestaurantPresenter.searchRestaurantsByCuisine(cuisineTypeViewModel.liveData.value?.id ?: Constants.CUISINE_ID_ALL)
    }

    /**
     * Null entries stay null rows and draw as placeholders. Example: a closed restaurant with
     * openTimeHour 9 and no minute gets opensAt "09:00". An open one, or one without an hour, gets
     * none, and the adapter then shows the plain closed label. Free delivery counts only for
     * delivery with a fee of exactly 0.0.
     */
    override fun onSearchRestaurantsSuccess(restaurants: List<Restaurant?>) {
        shown = restaurants
        val basket = Basket.getInstance()
        // A null error hides the header's error group and lets the empty view show for an empty
        // result.
        adapter.update(restaurants.map { r ->
            r?.let {
                val details = it.details
                RestaurantRow(
                    it.name, it.distanceKm ?: 0.0, it.open == true,
                    if (it.open == true || details?.openTimeHour == null) null
                    else String.format(Locale.getDefault(), "%02d:%02d", details.openTimeHour, details.openTimeMinute ?: 0),
                    isDelivery && details?.deliveryFee == 0.0, it.userOutsideDeliveryZone == true, null, null,
                    if (basket.restaurant?.physicalRestaurantId == it.physicalRestaurantId) basket.products.size else 0
                )
            }
        }, null)
    }

    /**
     * Each completed load reruns the cuisine search instead of showing the loaded list directly.
     */
    override fun onLoadRestaurantsSuccess(restaurants: List<Restaurant>) = search()

    override fun onLoadMenuSuccess(menu: Menu) = Unit

    /**
     * The amounts are ignored; a reorder just opens the legacy basket.
     */
    override fun onReorder(minOrder: Double, deliveryAmount: Double, isoCurrency: String, tipAmount: Double) {
        mNavigationHandler.openFragment(DeprecatedBasketFragment::class.java)
    }

    /**
     * The menu screen gets the restaurant and the address as Gson JSON, plus both the order type
     * and the matching server delivery type.
     */
    private fun openMenu(restaurant: Restaurant) {
        mNavigationHandler.openFragment(DeprecatedMenuFragment::class.java, Bundle().apply {
            putInt(Constants.ARG_RESTAURANT_TYPE, restaurantType)
            putString(DeprecatedMenuFragment.ARG_RESTAURANT, Gson().toJson(restaurant))
            putString(DeprecatedMenuFragment.ARG_DEPRECATED_ADDRESS, Gson().toJson(address))
            putInt(DeprecatedMenuFragment.ARG_DELIVERY_TYPE, RestaurantsFragment.deliveryType(isDelivery))
        })
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.app_name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive by the fragment.
        _binding = null
    }

    override fun getLayoutResourceId(): Int = 0
}
