/*
 * The fragment shows a static map at the argument coordinates and builds the form from view model
 * events. Each text-input or drop-down element arrives separately, is inflated into the container
 * and is recorded in elements and fieldLayouts. The legacy-format events instead show either the
 * USA or the default layout, prefilled from the first geocoder result. When a dynamic field loses
 * focus, the view model is asked to validate it, and its errors come back keyed by view
 * identifier. On OK, the dynamic values or a legacy DeliveryAddressDto go to the view model, and
 * its success event stores the new location and opens the restaurant list.
 */
package ie.welvitec.welvitec_android.features.addressinternational.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputLayout
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.data.api.response.GeoResponse
import ie.welvitec.welvitec_android.databinding.AutoCompleteDropdownBinding
import ie.welvitec.welvitec_android.databinding.FragmentDeliveryAddressFormBinding
import ie.welvitec.welvitec_android.databinding.ViewTextInputBinding
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.AddressFormElement
import ie.welvitec.welvitec_android.features.addressinternational.view.data.AddressViewModelData
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.features.restaurants.view.RestaurantsFragment
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.fragment.Workflows
import ie.welvitec.welvitec_android.util.PreferencesUtils
import ie.welvitec.welvitec_android.util.Utils
import ie.welvitec.welvitec_android.view_model.DeliveryAddressViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Delivery address form: the server's dynamic form (fields with validation rules) or, when the server has none,
 * the legacy USA / default layout. Saving it opens the delivery restaurants of the address.
 */
class DeliveryAddressFormFragment : BaseFragment() {

    private var _binding: FragmentDeliveryAddressFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws.
     */
    private val binding get() = _binding!!

    /**
     * A missing or non-GeoResponse argument gives null, and the legacy prefill then has no
     * geocoder data.
     */
    private val geoResponse get() = arguments?.getSerializable(ARG_DELIVERY_ADDRESS_OBJECT) as? GeoResponse
    /**
     * requireArguments throws when the fragment has no arguments; a missing key reads as 0.0.
     */
    private val latitude get() = requireArguments().getDouble(ARG_LATITUDE)
    private val longitude get() = requireArguments().getDouble(ARG_LONGITUDE)

    private val addressViewModel: AddressViewModel by viewModel {
        // Built lazily on first access from the arguments; the search type falls back to "Search"
        // when absent.
        parametersOf(AddressViewModelData(latitude, longitude, geoResponse, requireArguments().getString(TYPE_OF_SEARCH, "Search")))
    }
    /**
     * Scoped to the host activity, so the target delivery location id set here is visible to other
     * screens of that activity.
     */
    private val deliveryAddressViewModel: DeliveryAddressViewModel by activityViewModels()

    /**
     * Dynamic form elements in the order they were added. When this list is empty, OK submits the
     * legacy layout instead.
     */
    private val elements = mutableListOf<AddressFormElement>()
    /**
     * View identifier to field layout; used both to read field text and to show validation errors.
     */
    private val fieldLayouts = mutableMapOf<String, TextInputLayout>()
    /**
     * Drop-downs only: each option's display text maps to the value that is submitted.
     */
    private val predefinedValues = mutableMapOf<String, Map<String, String>>()
    /**
     * Set by showLegacyForm; decides which legacy layout legacyText reads and whether a state is
     * sent.
     */
    private var isLegacyUsa = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeliveryAddressFormBinding.inflate(inflater, container, false)
        // MapView needs its lifecycle forwarded; this call pairs with the onResume, onPause,
        // onLowMemory and onDestroy calls below.
        binding.deliveryLocationMapView.onCreate(savedInstanceState)
        attachToActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(addressViewModel) {
            isAddressFormLoading.observe(viewLifecycleOwner) { loading ->
                binding.deliveryFormLoading.visibility = if (loading) View.VISIBLE else View.GONE
                binding.formViewVisibilityGroup.visibility = if (loading) View.GONE else View.VISIBLE
            }
            addressFormTextInput.observe(viewLifecycleOwner) { addTextInput(it) }
            addressFormDropDown.observe(viewLifecycleOwner) { addDropDown(it) }
            onDeliveryInstructionsReceived.observe(viewLifecycleOwner) { binding.deliveryInstructionsEditText.setText(it) }
            // The dynamic form replaces both legacy layouts, so both are hidden.
            onDynamicAddressFormUsed.observe(viewLifecycleOwner) {
                binding.defaultAddressFormat.root.visibility = View.GONE
                binding.usaAddressFormat.root.visibility = View.GONE
            }
            addressFormError.observe(viewLifecycleOwner) { showUserMessage(it, null, true) }
            onDeliveryAddressFormFieldValidationError.observe(viewLifecycleOwner) { (id, error) ->
                fieldLayouts[id]?.error = error
            }
            // The tag is a view identifier. If no element matches it, null is passed, together
            // with the current field text, with drop-down display text mapped to its value.
            onViewFocusChangedTextInput.observe(viewLifecycleOwner) { tag ->
                addressViewModel.onViewFocusLost(elements.firstOrNull { it.viewIdentifier == tag }, fieldText(tag as String))
            }
            onUSAFormat.observe(viewLifecycleOwner) { it.consume()?.let { showLegacyForm(true) } }
            // Every non-USA format shares the default legacy layout.
            listOf(onCanadaFormat, onUKFormat, onIrelandFormat, onSpainGermanNetherlandsFormat, onDefaultFormat).forEach { format ->
                format.observe(viewLifecycleOwner) { it.consume()?.let { showLegacyForm(false) } }
            }
            onShowUsaZipCode.observe(viewLifecycleOwner) { it.consume()?.let { label -> showZip(binding.usaAddressFormat.zipCodeTextInputLayout, label) } }
            onShowNonUsaZipCode.observe(viewLifecycleOwner) { it.consume()?.let { label -> showZip(binding.defaultAddressFormat.zipCodeTextInputLayout, label) } }
            // The state text is set without filtering, so the drop-down list does not open.
            onLegacyUsaAddressState.observe(viewLifecycleOwner) { binding.usaAddressFormat.state.setText(it, false) }
            // Only the DeliveryAddressDto of the success pair is used.
            onSubmitDeliveryAddressSuccess.observe(viewLifecycleOwner) { (_, dto) -> onAddressSaved(dto) }
        }
    }

    override fun initActions(savedInstanceState: Bundle?) {
        // Static preview: all gestures are off and the camera is centred on the argument
        // coordinates at MAP_ZOOM.
        binding.deliveryLocationMapView.getMapAsync { map ->
            map.uiSettings.setAllGesturesEnabled(false)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), MAP_ZOOM))
        }
        binding.okButton.setOnClickListener { onOkClicked() }
        // Only starts loading. The form is built later as the view model posts its events, so
        // addTextInput and addDropDown run once per element received.
        addressViewModel.fetchDeliveryAddressForm()
    }

    private fun addTextInput(element: AddressFormElement) {
        val field = ViewTextInputBinding.inflate(layoutInflater, binding.deliveryFormContainer, true)
        field.root.tag = element.viewIdentifier
        // An empty label falls back to the placeholder as the hint.
        field.buildingTextInputLayout.hint = element.viewLabel.ifEmpty { element.viewPlaceholder }
        field.buildingEditText.setText(element.viewValue)
        field.buildingEditText.setOnFocusChangeListener { _, hasFocus ->
            addressViewModel.onViewFocusChanged(hasFocus, element.viewIdentifier, elements)
        }
        register(element, field.buildingTextInputLayout)
    }

    private fun addDropDown(element: AddressFormElement) {
        val field = AutoCompleteDropdownBinding.inflate(layoutInflater, binding.deliveryFormContainer, true)
        val options = element.rules.predefinedRule.orEmpty()
        // Example: an option shown as "North" with value "N" stores "North" to "N", so fieldText
        // turns the shown "North" into "N". When two options share a display text, the last one
        // wins.
        predefinedValues[element.viewIdentifier] = options.associate { it.display to it.value }
        field.root.tag = element.viewIdentifier
        field.dropdown.hint = element.viewLabel.ifEmpty { element.viewPlaceholder }
        field.autoCompleteTextView.setAdapter(ArrayAdapter(requireContext(), R.layout.state_drop_down_item, R.id.state, options.map { it.display }))
        // Preselects the option whose value equals the element's current value; passing false sets
        // the text without filtering the list.
        options.firstOrNull { it.value == element.viewValue }?.let { field.autoCompleteTextView.setText(it.display, false) }
        register(element, field.dropdown)
    }

    private fun register(element: AddressFormElement, layout: TextInputLayout) {
        elements.add(element)
        fieldLayouts[element.viewIdentifier] = layout
    }

    private fun fieldText(id: String): String {
        // A missing layout or an empty field gives an empty string. The text is trimmed before the
        // drop-down lookup.
        val text = fieldLayouts[id]?.editText?.text?.toString()?.trim().orEmpty()
        // Text that matches no drop-down option, and every text-input value, is returned
        // unchanged.
        return predefinedValues[id]?.get(text) ?: text
    }

    private fun showLegacyForm(isUsa: Boolean) {
        isLegacyUsa = isUsa
        binding.usaAddressFormat.root.visibility = if (isUsa) View.VISIBLE else View.GONE
        binding.defaultAddressFormat.root.visibility = if (isUsa) View.GONE else View.VISIBLE
        // The prefill comes from the first geocoder result plus the argument coordinates.
        val prefill = legacyAddress()
        if (isUsa) with(binding.usaAddressFormat) {
            state.setAdapter(ArrayAdapter(requireContext(), R.layout.state_drop_down_item, R.id.state, resources.getStringArray(R.array.usa_states)))
            buildingEditText.setText(prefill.building)
            streetEditText.setText(prefill.street)
            townEditText.setText(prefill.town)
            zipCodeEditText.setText(prefill.postCode)
            // The town is split on commas, so "Austin, TX" gives ["Austin", "TX"], and is sent
            // with the geocoder state. The state shown then comes back through
            // onLegacyUsaAddressState.
            addressViewModel.updateLegacyUSADeliveryAddressFormState(prefill.town.split(",").map { it.trim() }, geoResponse?.results?.firstOrNull()?.state())
        } else with(binding.defaultAddressFormat) {
            buildingEditText.setText(prefill.building)
            streetEditText.setText(prefill.street)
            townEditText.setText(prefill.town)
            zipCodeEditText.setText(prefill.postCode)
        }
    }

    private fun showZip(layout: TextInputLayout, label: String) {
        layout.visibility = View.VISIBLE
        layout.hint = label
    }

    /**
     * Each call builds a fresh DTO, so the OK path starts from the geocoder prefill and then
     * overwrites it with what the user typed.
     */
    private fun legacyAddress() = DeliveryAddressDto().apply {
        geoResponse?.results?.firstOrNull()?.let { Utils.fillDeliveryAddressByNewAddressLayout(it, this) }
        setCoordinates(latitude, longitude)
    }

    private fun onOkClicked() {
        val instructions = binding.deliveryInstructionsEditText.text?.toString().orEmpty()
        // A non-empty elements list means the dynamic form is in use, and the legacy layouts are
        // ignored.
        if (elements.isNotEmpty()) {
            // Values are keyed by view identifier; drop-downs send option values, not display
            // texts.
            addressViewModel.onConfirmAddressTapped(elements.associate { it.viewIdentifier to fieldText(it.viewIdentifier) }, elements, instructions)
            return
        }
        val dto = legacyAddress().apply {
            building = legacyText(binding.usaAddressFormat.buildingEditText, binding.defaultAddressFormat.buildingEditText)
            street = legacyText(binding.usaAddressFormat.streetEditText, binding.defaultAddressFormat.streetEditText)
            town = legacyText(binding.usaAddressFormat.townEditText, binding.defaultAddressFormat.townEditText)
            // An empty zip code is sent as null rather than as an empty string.
            postCode = legacyText(binding.usaAddressFormat.zipCodeEditText, binding.defaultAddressFormat.zipCodeEditText).ifEmpty { null }
            // The state is taken only from the USA layout; otherwise it keeps whatever the prefill
            // set.
            if (isLegacyUsa) state = binding.usaAddressFormat.state.text.toString()
            deliveryInstructions = instructions
            autoSelectThisLocation = true
        }
        addressViewModel.onLegacyConfirmAddressClicked(dto, true)
    }

    /**
     * Reads the trimmed text from whichever legacy layout isLegacyUsa selects.
     */
    private fun legacyText(usa: TextView, default: TextView) = (if (isLegacyUsa) usa else default).text.toString().trim()

    private fun onAddressSaved(dto: DeliveryAddressDto) {
        // Marks the saved location as the target and switches the app to delivery mode before the
        // activity navigates.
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

    override fun onLowMemory() {
        super.onLowMemory()
        // onLowMemory may arrive when no view exists, hence the safe calls on _binding.
        _binding?.deliveryLocationMapView?.onLowMemory()
    }

    override fun onDestroyView() {
        // The map is destroyed while the binding is still set, because binding throws once
        // _binding is null.
        binding.deliveryLocationMapView.onDestroy()
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutResourceId(): Int = 0

    companion object {
        const val ARG_LATITUDE = "ARG_LATITUDE"
        const val ARG_LONGITUDE = "ARG_LONGITUDE"
        const val ARG_DELIVERY_ADDRESS_OBJECT = "ARG_DELIVERY_ADDRESS_OBJECT"
        const val TYPE_OF_SEARCH = "TYPE_OF_SERCH"
        private const val MAP_ZOOM = 17f
    }
}
