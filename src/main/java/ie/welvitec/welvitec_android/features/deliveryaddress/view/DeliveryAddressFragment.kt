/*
 * Shows one legacy delivery address for confirmation: a fixed map centred on it and an editable
 * form. The form is USA-style with a state dropdown or the default layout, as the app config
 * picks. The address arrives as JSON in the arguments and seeds both the form and the address view
 * model. OK copies the edited fields over that address and hands it to the view model. Its success
 * event makes the location the shared target, switches to delivery and resets navigation to the
 * restaurant list.
 */
package ie.welvitec.welvitec_android.features.deliveryaddress.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.gson.Gson
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentDeliveryAddressBinding
import ie.welvitec.welvitec_android.features.addressinternational.view.AddressViewModel
import ie.welvitec.welvitec_android.features.addressinternational.view.data.AddressViewModelData
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantsFragment
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.fragment.Workflows
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.util.PreferencesUtils
import ie.welvitec.welvitec_android.view_model.DeliveryAddressViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Legacy address details (USA or default layout) of a point picked on the map or by search; saved as a legacy location. */
class DeliveryAddressFragment : BaseFragment() {

    private var _binding: FragmentDeliveryAddressBinding? = null
    private val binding get() = _binding!!

    /**
     * Parsed once, on first use. A missing argument makes Gson return null, so an empty
     * DeliveryAddressDto is used instead.
     */
    private val address by lazy {
        Gson().fromJson(requireArguments().getString(Workflows.ARG_ADDRESS), DeliveryAddressDto::class.java) ?: DeliveryAddressDto()
    }
    /**
     * Read from AppSettings on every access; with no config loaded it is false and the default
     * layout is used.
     */
    private val isUsa get() = AppSettings.getInstance().appConfig?.isNewAddressLayoutUSA() == true

    private val addressViewModel: AddressViewModel by viewModel {
        parametersOf(AddressViewModelData(address.coordinates.latitude, address.coordinates.longitude, null, "Map"))
    }
    private val deliveryAddressViewModel: DeliveryAddressViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeliveryAddressBinding.inflate(inflater, container, false)
        // MapView needs its host's lifecycle forwarded to it; this onCreate pairs with the
        // onResume, onPause and onDestroy calls below.
        binding.deliveryLocationMapView.onCreate(savedInstanceState)
        attachToActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addressViewModel.addressFormError.observe(viewLifecycleOwner) { showUserMessage(it, null, true) }
        // Passing false to setText fills the state dropdown without filtering or popping up its
        // list.
        addressViewModel.onLegacyUsaAddressState.observe(viewLifecycleOwner) { binding.usaAddressFormat.state.setText(it, false) }
        addressViewModel.onSubmitDeliveryAddressSuccess.observe(viewLifecycleOwner) { (_, dto) -> onAddressSaved(dto) }
    }

    override fun initActions(savedInstanceState: Bundle?) {
        binding.usaAddressFormat.root.visibility = if (isUsa) View.VISIBLE else View.GONE
        binding.defaultAddressFormat.root.visibility = if (isUsa) View.GONE else View.VISIBLE
        val zipLabel = AppSettings.getInstance().appConfig?.postCodeInputLabel
        if (isUsa) with(binding.usaAddressFormat) {
            state.setAdapter(ArrayAdapter(requireContext(), R.layout.state_drop_down_item, R.id.state, resources.getStringArray(R.array.usa_states)))
            fill(buildingEditText, streetEditText, townEditText, zipCodeEditText, deliveryInstructionsEditText)
            zipCodeTextInputLayout.hint = zipLabel
            // The stored town may hold several comma-separated parts: "Austin, TX" becomes
            // ["Austin", "TX"]. These and the stored state go to the view model; the dropdown
            // itself is set only by the onLegacyUsaAddressState observer.
            addressViewModel.updateLegacyUSADeliveryAddressFormState(address.town.split(",").map { it.trim() }, address.state)
        } else with(binding.defaultAddressFormat) {
            fill(buildingEditText, streetEditText, townEditText, zipCodeEditText, deliveryInstructionsEditText)
            zipCodeTextInputLayout.hint = zipLabel
            // Only the default layout hides its postcode field when the config gives no label; the
            // USA layout leaves its field as it is.
            zipCodeTextInputLayout.visibility = if (zipLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.deliveryLocationMapView.getMapAsync { map ->
            map.uiSettings.setAllGesturesEnabled(false)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(address.getLatLng(), MAP_ZOOM))
        }
        binding.okButton.setOnClickListener { onOkClicked() }
    }

    private fun fill(building: TextView, street: TextView, town: TextView, zip: TextView, instructions: TextView) {
        building.text = address.building
        street.text = address.street
        town.text = address.town
        zip.text = address.postCode
        instructions.text = address.deliveryInstructions
    }

    private fun onOkClicked() {
        // Both layouts read the same five fields; the USA one also copies the dropdown's text into
        // state.
        val dto = if (isUsa) with(binding.usaAddressFormat) {
            read(buildingEditText, streetEditText, townEditText, zipCodeEditText, deliveryInstructionsEditText).apply { state = this@with.state.text.toString() }
        } else with(binding.defaultAddressFormat) {
            read(buildingEditText, streetEditText, townEditText, zipCodeEditText, deliveryInstructionsEditText)
        }
        addressViewModel.onLegacyConfirmAddressClicked(dto, true)
    }

    /**
     * Starts from the parsed address, so coordinates and any field not on the form are kept. Each
     * text is trimmed, a blank postcode becomes null rather than "", and the location is flagged
     * to be auto-selected.
     */
    private fun read(building: TextView, street: TextView, town: TextView, zip: TextView, instructions: TextView) =
        address.copy(
            building = building.text.toString().trim(),
            street = street.text.toString().trim(),
            town = town.text.toString().trim(),
            postCode = zip.text.toString().trim().ifEmpty { null },
            deliveryInstructions = instructions.text.toString().trim(),
            autoSelectThisLocation = true
        )

    private fun onAddressSaved(dto: DeliveryAddressDto) {
        // Makes the saved location the target in the activity-scoped view model, so other screens
        // of this activity see it, then records delivery mode.
        deliveryAddressViewModel.setTargetDeliveryAddressId(dto.deliveryLocationId)
        PreferencesUtils.saveIsDelivery(requireContext(), true)
        (activity as? MainActivity)?.let {
            it.updateDeliveryLocations(dto.deliveryLocationId)
            it.loadRestaurantsByAddress(dto)
            // the list opens over the root: back from it must not come to this form again (its saved result would reopen the list)
            Workflows.openRootFragment(it)
            RestaurantsFragment.open(it, true, dto)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.deliveryLocationMapView.onResume()
        setTitle(R.string.Address)
    }

    override fun onPause() {
        binding.deliveryLocationMapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The map must be destroyed while the binding still exists; once _binding is cleared,
        // binding would throw.
        binding.deliveryLocationMapView.onDestroy()
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutResourceId(): Int = 0

    companion object {
        private const val MAP_ZOOM = 17f
    }
}
