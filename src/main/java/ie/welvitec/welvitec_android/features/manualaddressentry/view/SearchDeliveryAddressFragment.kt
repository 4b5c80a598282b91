/*
 * Searches delivery addresses as the user types and turns a picked result into the next address
 * screen. Typing is debounced through a main-thread Handler before the view model queries with the
 * device location and language. Results come back as an event, are kept in places and drawn by a
 * fresh adapter. Tapping a row asks for that place's details, and the view model then answers with
 * either the new address form or the legacy details screen.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.adapter.BaseRecyclerAdapter
import ie.welvitec.welvitec_android.databinding.FragmentSearchDeliveryAddressBinding
import ie.welvitec.welvitec_android.features.addressinternational.view.DeliveryAddressFormFragment
import ie.welvitec.welvitec_android.features.manualaddressentry.view.searchdeliveryaddressadapter.DeliveryAddressAdapter
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.fragment.Workflows
import ie.welvitec.welvitec_android.model.LocationSingleton
import ie.welvitec.welvitec_android.model.net.place.Place
import ie.welvitec.welvitec_android.util.PreferencesUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/** Google Places search of a delivery address; a picked result opens the address form. */
class SearchDeliveryAddressFragment : BaseFragment() {

    private var _binding: FragmentSearchDeliveryAddressBinding? = null
    private val binding get() = _binding!!

    private val searchDeliveryAddressViewModel: SearchDeliveryAddressViewModel by viewModel()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the last shown results; row clicks index into it, so it must match the list the
     * adapter was built from.
     */
    private var places: List<Place> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchDeliveryAddressBinding.inflate(inflater, container, false)
        attachToActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchDeliveryAddressViewModel.onSearchAddressSuccess.observe(viewLifecycleOwner) { event ->
            event.consume()?.let { showPlaces(it) }
        }
        searchDeliveryAddressViewModel.onOpenDeliveryAddressForm.observe(viewLifecycleOwner) { event ->
            event.consume()?.let { geoResponse ->
                val location = geoResponse.results.first().geometry.location
                // The form gets the first geocoding result's coordinates, the whole response as a
                // Serializable and "Search" as the search type.
                mNavigationHandler.openFragment(DeliveryAddressFormFragment::class.java, Bundle().apply {
                    putDouble(DeliveryAddressFormFragment.ARG_LATITUDE, location.latitude)
                    putDouble(DeliveryAddressFormFragment.ARG_LONGITUDE, location.longitude)
                    putSerializable(DeliveryAddressFormFragment.ARG_DELIVERY_ADDRESS_OBJECT, geoResponse)
                    putString(DeliveryAddressFormFragment.TYPE_OF_SEARCH, "Search")
                })
                // Delivery mode is recorded once the form is opened.
                PreferencesUtils.saveIsDelivery(requireContext(), true)
            }
        }
        searchDeliveryAddressViewModel.onOpenLegacyDeliveryAddressForm.observe(viewLifecycleOwner) { event ->
            event.consume()?.let { Workflows.openDeliveryAddressDetails(mNavigationHandler, it) }
        }
    }

    override fun initActions(savedInstanceState: Bundle?) {
        binding.rvAddressList.layoutManager = LinearLayoutManager(context)
        binding.svDeliveryAddress.doAfterTextChanged { text ->
            handler.removeCallbacksAndMessages(null)
            val query = text?.toString()?.trim().orEmpty()
            // Blank text only cancels; no query runs and the previous results stay on screen.
            if (query.isNotEmpty()) handler.postDelayed({ search(query) }, SEARCH_DEBOUNCE_MS)
        }
        binding.btnAddAddressManually.setOnClickListener {
            mNavigationHandler.openFragment(DeliveryAddressManuallyFragment.newInstance())
        }
        binding.btnCancelSearch.setOnClickListener { mNavigationHandler.closeFragment(this) }
    }

    private fun search(query: String) {
        searchDeliveryAddressViewModel.searchAddress(
            query, LocationSingleton.getInstance().locationInLatLng, Locale.getDefault().language
        )
    }

    private fun showPlaces(result: List<Place>) {
        places = result
        // An empty result shows the no-result label over an empty list.
        binding.tvNoSearchResult.visibility = if (result.isEmpty()) View.VISIBLE else View.GONE
        binding.rvAddressList.adapter = DeliveryAddressAdapter(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                searchDeliveryAddressViewModel.getAddressDetails(places[position])
            }
        }, result)
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.Address)
    }

    override fun onDestroyView() {
        // Pending searches are cancelled before the view goes, so a delayed search cannot run
        // after _binding is cleared.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutResourceId(): Int = 0

    companion object {
        /**
         * Pause between the last keystroke and the search.
         */
        private const val SEARCH_DEBOUNCE_MS = 500L

        @JvmStatic
        fun newInstance(): BaseFragment = SearchDeliveryAddressFragment()
    }
}
