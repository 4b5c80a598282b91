/*
 * Shows a map whose centre acts as the pin for choosing where to deliver or collect. Each time the
 * camera stops, the centre is reverse-geocoded and the label shows the street, or a saved delivery
 * address within 50 m marked by an icon. Dragging hides the label until the next result. Deliver
 * checks the app boundary and the delivery zone, then opens restaurants for a saved address or the
 * address details screen prefilled from the last lookup; collect opens restaurants with only the
 * centre coordinates.
 */
package ie.welvitec.welvitec_android.fragment

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentMapBinding
import ie.welvitec.welvitec_android.features.address.view.model.getFullStreet
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.map.domain.mapper.AddressMapper
import ie.welvitec.welvitec_android.features.map.domain.usecases.GeoCodeByLocationUseCase
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantsFragment
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.LocationSingleton
import ie.welvitec.welvitec_android.util.PreferencesUtils
import ie.welvitec.welvitec_android.util.Utils
import ie.welvitec.welvitec_android.view.TouchWrapperView
import ie.welvitec.welvitec_android.view_model.DeliveryAddressViewModel
import androidx.fragment.app.activityViewModels
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * Map root (address entry type 0): the pin at the centre names the street under it; deliver or collect there.
 * A saved delivery address under the pin is marked and used as it is.
 */
class MapFragment : BaseFragment(), OnMapReadyCallback {

    private var _binding: FragmentMapBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val geoCodeByLocationUseCase: GeoCodeByLocationUseCase by inject()
    private val deliveryAddressViewModel: DeliveryAddressViewModel by activityViewModels()

    /**
     * Null until onMapReady, so the buttons that need the centre do nothing before then.
     */
    private var googleMap: GoogleMap? = null
    private var geocoding: Disposable? = null
    /**
     * Result of the latest lookup; it is null while the lookup runs, after a failure and after an
     * empty answer.
     */
    private var pinAddress: DeliveryAddressDto? = null
    /**
     * Lives with the fragment instance rather than the view, so the zoom to the user happens on
     * the first onMapReady only.
     */
    private var firstOpen = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMapBinding.inflate(inflater, container, false)
        attachToActivity()
        return binding.root
    }

    override fun initActions(savedInstanceState: Bundle?) {
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        binding.mapTouchWrapper.onDragListener = object : TouchWrapperView.OnDragListener {
            override fun onDragStarted() {
                // Only hidden here: the label comes back when the camera settles and the next
                // lookup succeeds, which is why onDragStopped does nothing.
                binding.labelLayout.visibility = View.INVISIBLE
            }

            override fun onDragStopped() = Unit
        }
        binding.myPosition.setOnClickListener { googleMap?.let { zoomToUserLocation(it) } }
        binding.deliverHereButton.setOnClickListener { onDeliverHere() }
        binding.editAddressView.setOnClickListener { center()?.let { Workflows.openDeliveryAddressDetails(mNavigationHandler, addressAt(it)) } }
        binding.pickupHereButton.setOnClickListener {
            center()?.let { openRestaurants(false, DeliveryAddressDto().apply { setCoordinates(it.latitude, it.longitude) }) }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
        // Fires after each camera move, including the initial animated zoom, so the first lookup
        // happens without user input.
        map.setOnCameraIdleListener { map.cameraPosition.target.let { geocode(it) } }
        googleMap = map
        if (firstOpen) {
            zoomToUserLocation(map)
            firstOpen = false
        }
    }

    private fun zoomToUserLocation(map: GoogleMap) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(LocationSingleton.getInstance().locationInLatLng, MAP_ZOOM))
    }

    private fun center(): LatLng? = googleMap?.cameraPosition?.target

    private fun geocode(target: LatLng) {
        val saved = savedAddressAt(target)
        binding.imgIsSavedDelivery.visibility = if (saved != null) View.VISIBLE else View.GONE
        // Cancels the previous lookup so that a slow, older reply cannot overwrite the label for
        // the new position.
        geocoding?.dispose()
        pinAddress = null
        // The query is "latitude,longitude", so 10.5 and -2.25 give "10.5,-2.25", and it is
        // limited to street addresses.
        geocoding = geoCodeByLocationUseCase("${target.latitude},${target.longitude}", "street_address")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val result = response.results.firstOrNull().takeIf { response.isOk() }
                // A failed status or an empty result list leaves pinAddress null.
                pinAddress = result?.let { DeliveryAddressDto().apply { Utils.fillDeliveryAddressByNewAddressLayout(it, this) } }
                // A matching saved address wins over the geocoded street; with neither, the text
                // is empty.
                binding.addressTextView.text = saved?.toAddressLine() ?: result?.let { AddressMapper(AppSettings.getInstance()).map(it).getFullStreet() }
                binding.labelLayout.visibility = View.VISIBLE
            }, { binding.labelLayout.visibility = View.INVISIBLE })
    }

    private fun savedAddressAt(target: LatLng): DeliveryAddressDto? =
        deliveryAddressViewModel.getLegacyAddressList().firstOrNull { address ->
            val distance = FloatArray(1)
            Location.distanceBetween(target.latitude, target.longitude, address.coordinates.latitude, address.coordinates.longitude, distance)
            // Distance in metres from Location.distanceBetween: 30 m matches, 60 m does not, and
            // the first match in list order wins.
            distance[0] < SAVED_ADDRESS_RADIUS_M
        }

    /**
     * Keeps any fields from the last lookup but sets the coordinates to the pin centre; with no
     * lookup result, only the coordinates are set.
     */
    private fun addressAt(target: LatLng) = (pinAddress?.copy() ?: DeliveryAddressDto()).apply { setCoordinates(target.latitude, target.longitude) }

    private fun onDeliverHere() {
        val target = center() ?: return
        val appConfig = AppSettings.getInstance().appConfig
        // A point outside the app boundary is refused, and the delivery zone is checked only when
        // the config has one.
        if (!AppSettings.IsWithinAppBoundary(target) || (appConfig?.deliveryZoneWkt != null && appConfig.isOutsideDeliveryZone(target))) {
            showUserMessage(getString(R.string.Cannot_Deliver), null, true)
            return
        }
        val saved = savedAddressAt(target)
        // A saved address opens restaurants directly; otherwise the user completes the address
        // details first.
        if (saved != null) openRestaurants(true, saved)
        else Workflows.openDeliveryAddressDetails(mNavigationHandler, addressAt(target))
    }

    private fun openRestaurants(isDelivery: Boolean, address: DeliveryAddressDto) {
        // The delivery choice is stored before restaurants are loaded and opened.
        PreferencesUtils.saveIsDelivery(requireContext(), isDelivery)
        (activity as? MainActivity)?.loadRestaurantsByAddress(address)
        RestaurantsFragment.open(mNavigationHandler, isDelivery, address)
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.app_name)
    }

    override fun onDestroyView() {
        // Disposed before the binding is cleared, so a pending reply cannot reach a null binding.
        geocoding?.dispose()
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutResourceId(): Int = 0

    companion object {
        private const val MAP_ZOOM = 18f
        private const val SAVED_ADDRESS_RADIUS_M = 50f
    }
}
