/*
 * Home screen of manual address entry: it shows the current target delivery address and sends the
 * user to the restaurant list for delivery or collection. On start it asks its view model whether
 * address internationalization is on. That answer decides whether the address comes from the saved
 * delivery locations or from the legacy target, and it is remembered in isDynamicAddress for the
 * deliver button. Targets and saved locations live in the activity-scoped
 * DeliveryAddressViewModel, shared with the other address screens.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentPickRestaurantTypeBinding
import ie.welvitec.welvitec_android.features.addressinternational.domain.mappers.DeliveryAddressDTOMapper
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantsFragment
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.util.PreferencesUtils
import ie.welvitec.welvitec_android.util.RestaurantRxUtils
import ie.welvitec.welvitec_android.view_model.DeliveryAddressViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Manual address entry root: deliver to the target address (or search one) or collect near the user. */
class PickRestaurantTypeFragment : BaseFragment() {

    private var _binding: FragmentPickRestaurantTypeBinding? = null
    private val binding get() = _binding!!

    private val pickRestaurantTypeViewModel: PickRestaurantTypeViewModel by viewModel()
    private val deliveryAddressViewModel: DeliveryAddressViewModel by activityViewModels()
    private val deliveryAddressDTOMapper: DeliveryAddressDTOMapper by inject()

    /**
     * Stays false until the first answer arrives, so a deliver tap before then uses the legacy
     * target.
     */
    private var isDynamicAddress = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPickRestaurantTypeBinding.inflate(inflater, container, false)
        attachToActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pickRestaurantTypeViewModel.onIsAddressInternationalizationEnabled.observe(viewLifecycleOwner) {
            isDynamicAddress = true
            // The saved locations are fetched with the current target id; the reply handled below
            // carries the list and the target it returns.
            pickRestaurantTypeViewModel.retrieveSavedDeliveryLocations(deliveryAddressViewModel.getTargetDeliveryAddressId())
        }
        pickRestaurantTypeViewModel.onIsNotAddressInternationalizationEnabled.observe(viewLifecycleOwner) {
            isDynamicAddress = false
            showAddress(deliveryAddressViewModel.getLegacyTargetDeliveryAddress()?.toAddressLine())
        }
        pickRestaurantTypeViewModel.onSavedDeliveryLocationReceived.observe(viewLifecycleOwner) { (locations, target) ->
            deliveryAddressViewModel.setListOfDeliveryLocations(locations)
            // A null target passes a null id and hides the address line.
            deliveryAddressViewModel.setTargetDeliveryAddressId(target?.deliveryLocationId)
            showAddress(target?.singleLineAddressFormat)
        }
    }

    override fun initActions(savedInstanceState: Bundle?) {
        val appConfig = AppSettings.getInstance().appConfig
        // Only an explicit false hides a button; with no config loaded, both stay visible. The
        // "or" separator goes as soon as either option is off.
        if (appConfig?.pickupEnabled == false) binding.btnCollect.visibility = View.GONE
        if (appConfig?.deliveryEnabled == false) binding.btnDeliver.visibility = View.GONE
        if (appConfig?.pickupEnabled == false || appConfig?.deliveryEnabled == false) binding.llOrContainer.visibility = View.GONE

        binding.btnDeliver.setOnClickListener { onDeliverClicked() }
        binding.btnCollect.setOnClickListener {
            // Collection goes straight to the list in pickup mode, with the address from
            // makeFakeEmptyDeliveryAddress.
            openRestaurants(false, RestaurantRxUtils.makeFakeEmptyDeliveryAddress())
        }
        binding.address.setOnClickListener { mNavigationHandler.openFragment(ChangeTargetDeliveryAddressFragment.newInstance()) }
        pickRestaurantTypeViewModel.checkShouldDisplayAddressInternationalization()
    }

    private fun showAddress(addressLine: String?) {
        binding.address.text = addressLine
        // A null or empty line hides the address row.
        binding.address.visibility = if (addressLine.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun onDeliverClicked() {
        // The target comes from whichever source matches the last answer, and a new-style one is
        // mapped to a DeliveryAddressDto. With no target, Deliver opens the address search instead
        // of the list.
        val target = if (isDynamicAddress) deliveryAddressViewModel.getTargetDeliveryAddress()?.let { deliveryAddressDTOMapper.map(it) }
        else deliveryAddressViewModel.getLegacyTargetDeliveryAddress()
        if (target == null) mNavigationHandler.openFragment(SearchDeliveryAddressFragment.newInstance())
        else openRestaurants(true, target)
    }

    private fun openRestaurants(isDelivery: Boolean, address: DeliveryAddressDto) {
        // Delivery mode is saved and the activity starts loading restaurants for the address
        // before the list screen opens.
        PreferencesUtils.saveIsDelivery(requireContext(), isDelivery)
        (activity as? MainActivity)?.loadRestaurantsByAddress(address)
        RestaurantsFragment.open(mNavigationHandler, isDelivery, address)
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.app_name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutResourceId(): Int = 0
}
