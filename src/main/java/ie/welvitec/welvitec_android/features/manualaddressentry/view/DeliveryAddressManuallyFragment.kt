/*
 * Lets the user choose a delivery point by panning a map, then passes the map centre to one of two
 * next-step flows. initActions requests the map asynchronously and asks the view model whether
 * address internationalization is enabled, and whichever LiveData fires decides which listener the
 * Next button gets. In the newer flow the coordinates go to the view model, and its GeoResponse
 * triggers navigation to DeliveryAddressFormFragment. The legacy flow wraps the coordinates in a
 * DeliveryAddressDto and opens the details workflow directly.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.data.api.response.GeoResponse
import ie.welvitec.welvitec_android.databinding.FragmentDeliveryAddressManuallyBinding
import ie.welvitec.welvitec_android.features.addressinternational.view.DeliveryAddressFormFragment
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.fragment.Workflows
import ie.welvitec.welvitec_android.model.LocationSingleton
import ie.welvitec.welvitec_android.util.PreferencesUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeliveryAddressManuallyFragment : BaseFragment(), OnMapReadyCallback {
    private var _binding: FragmentDeliveryAddressManuallyBinding? = null

    private val deliveryAddressManuallyViewModel: DeliveryAddressManuallyViewModel by viewModel()

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var googleMap: GoogleMap? = null

    /**
     * Lives on the fragment instance, not the view, so it stays false after the view is recreated
     * from the back stack.
     */
    private var firstOpen = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeliveryAddressManuallyBinding.inflate(inflater, container, false)
        attachToActivity()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViewModel()
    }

    private fun bindViewModel() {
        // Both observers set the same button's listener, and setOnClickListener replaces the
        // previous one, so the last emission decides the flow.
        deliveryAddressManuallyViewModel.onIsAddressInternationalizationEnabled.observe(
            viewLifecycleOwner
        ) {
            enableOnNextClickListener()
        }
        deliveryAddressManuallyViewModel.onIsNotAddressInternationalizationEnabled.observe(
            viewLifecycleOwner
        ) {
            enableLegacyOnNextClickListener()
        }
        deliveryAddressManuallyViewModel.onAddressReceived.observe(viewLifecycleOwner) { geoResponse ->
            if (geoResponse.consumed.not()) {
                geoResponse.consume()
                navigateToDeliveryAddressFormFragment(geoResponse.peek())
            }
        }
    }

    override fun initActions(savedInstanceState: Bundle?) {
        val mapFragment =
            (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
        mapFragment.getMapAsync(this)

        deliveryAddressManuallyViewModel.checkShouldDisplayAddressInternationalization()
    }

    private fun enableOnNextClickListener() {
        binding.btnNext.setOnClickListener {
            onNextClicked()
        }
    }

    private fun enableLegacyOnNextClickListener() {
        binding.btnNext.setOnClickListener {
            onLegacyNextClicked()
        }
    }

    private fun onNextClicked() {
        // Clicks before onMapReady has stored the map return here without doing anything.
        val target = googleMap?.cameraPosition?.target ?: return
        deliveryAddressManuallyViewModel.onNextTapped(
            target.latitude,
            target.longitude
        )
    }

    private fun navigateToDeliveryAddressFormFragment(geoResponse: GeoResponse) {
        // Takes the camera target as it is when the response arrives, and returns without
        // navigating if no map has been stored yet.
        val target = googleMap?.cameraPosition?.target ?: return
        val bundle = Bundle().apply {
            putDouble("ARG_LATITUDE", target.latitude)
            putDouble("ARG_LONGITUDE", target.longitude)
            putSerializable("ARG_DELIVERY_ADDRESS_OBJECT", geoResponse)
            putString("TYPE_OF_SERCH", "Search")
        }
        mNavigationHandler.openFragment(DeliveryAddressFormFragment::class.java, bundle)
        // Stores the delivery flag only after the form fragment has been opened.
        PreferencesUtils.saveIsDelivery(requireActivity(), true)
    }

    private fun onLegacyNextClicked() {
        val target = googleMap?.cameraPosition?.target ?: return
        val dto = DeliveryAddressDto()
        dto.setCoordinates(
            target.latitude,
            target.longitude
        )
        Workflows.openDeliveryAddressDetails(mNavigationHandler, dto)
    }

    override fun onMapReady(map: GoogleMap) {
        // With compass and rotation gestures off, the map always stays north-up.
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false

        googleMap = map
        // Only zoom to the user's location the first time the map is shown
        if (firstOpen) {
            zoomToSerLocation(map)
            firstOpen = false
        }
    }

    private fun zoomToSerLocation(googleMap: GoogleMap) {
        // Zoom level 18 centres the camera closely on the position held by LocationSingleton.
        val camPos = CameraPosition.Builder()
            .target(LocationSingleton.getInstance().locationInLatLng)
            .zoom(18f)
            .build()
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos))
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.Address)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun getLayoutResourceId(): Int {
        // The layout is inflated through the view binding in onCreateView instead of a resource
        // id.
        return 0
    }

    companion object {
        fun newInstance() = DeliveryAddressManuallyFragment()
    }
}
