/*
 * Drives an address-entry screen: it loads a dynamic address form for the chosen place and
 * country, validates fields as they lose focus, and saves the address as a new or edited delivery
 * location. fetchDeliveryAddressForm starts the flow. A loaded form goes through formatResponse,
 * after saved values are merged in when editing. A NotImplementedError cause or HTTP 501 instead
 * triggers a fixed layout chosen from app config. errorMap is shared between per-field validation
 * and onConfirmAddressTapped, which submits only when no field is flagged.
 * deliveryLocationIdToEdit of -1 selects create; any other value selects update of that id.
 */
package ie.welvitec.welvitec_android.features.addressinternational.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.features.addressinternational.domain.analytics.ConfirmAddressButtonPressedTrackingEvent
import ie.welvitec.welvitec_android.features.addressinternational.domain.analytics.DeliveryLocationEnteredTrackingEvent
import ie.welvitec.welvitec_android.features.addressinternational.domain.mappers.DeliveryAddressDTOMapper
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.AddressFormElement
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.Coordinates
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.DeliveryAddressForm
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.DeliveryLocationForm
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.SavedDeliveryLocation
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.AddLegacyDeliveryLocationUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetDeliveryAddressFormUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetIsFormValidUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetSavedDeliveryLocationsUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.GetSavedFormUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.SetAddressConfirmedAnalyticsUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.SubmitDeliveryAddressFormUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.UpdateDeliveryAddressFormUseCase
import ie.welvitec.welvitec_android.features.addressinternational.domain.usecases.UpdateLegacyLocationWithIdUseCase
import ie.welvitec.welvitec_android.features.addressinternational.view.data.AddressViewModelData
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.util.ResourceProvider
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AddressViewModel(
    private val addressViewModelData: AddressViewModelData,
    private val getDeliveryAddressFormUseCase: GetDeliveryAddressFormUseCase,
    private val addLegacyDeliveryLocationUseCase: AddLegacyDeliveryLocationUseCase,
    private val updateLegacyLocationWithIdUseCase: UpdateLegacyLocationWithIdUseCase,
    private val addressConfirmedAnalyticsUseCase: SetAddressConfirmedAnalyticsUseCase,
    private val submitDeliveryAddressFormUseCase: SubmitDeliveryAddressFormUseCase,
    private val updateDeliveryAddressFormUseCase: UpdateDeliveryAddressFormUseCase,
    private val getSavedDeliveryLocationsUseCase: GetSavedDeliveryLocationsUseCase,
    private val getSavedFormUseCase: GetSavedFormUseCase,
    private val getIsFormValidUseCase: GetIsFormValidUseCase,
    private val deliveryAddressDtoMapper: DeliveryAddressDTOMapper,
    private val resourceProvider: ResourceProvider,
    private val deliveryLocationEnteredTrackingEvent: DeliveryLocationEnteredTrackingEvent,
    private val confirmAddressButtonPressedTrackingEvent: ConfirmAddressButtonPressedTrackingEvent,
    appSettings: AppSettings,
) : BaseViewModel(appSettings) {

    /**
     * Emits the saved location and its DTO after a save; the first value is null on the legacy
     * confirm path, which has no SavedDeliveryLocation.
     */
    private val _onSubmitDeliveryAddressSuccess =
        MutableLiveData<Pair<SavedDeliveryLocation?, DeliveryAddressDto>>()
    /**
     * One-shot layout events for the fallback path; handleExistingAddressLayout fires at most one
     * of these six per call, and none when no config flag matches.
     */
    private val _onUSAFormat = MutableLiveData<Event<Unit>>()
    private val _onCanadaFormat = MutableLiveData<Event<Unit>>()
    private val _onUKFormat = MutableLiveData<Event<Unit>>()
    private val _onIrelandFormat = MutableLiveData<Event<Unit>>()
    private val _onSpainGermanNetherlandsFormat = MutableLiveData<Event<Unit>>()
    private val _onDefaultFormat = MutableLiveData<Event<Unit>>()
    /**
     * Carries the post-code label; the value can be null when the config has no label, because of
     * the safe call in handleExistingAddressLayout.
     */
    private val _onShowNonUsaZipCode = MutableLiveData<Event<String>>()
    private val _onShowUsaZipCode = MutableLiveData<Event<String>>()
    private val _isAddressFormLoading = MutableLiveData<Boolean>()
    private val _addressFormTextInput = MutableLiveData<AddressFormElement>()
    private val _addressFormDropDown = MutableLiveData<AddressFormElement>()
    private val _onDeliveryInstructionsReceived = MutableLiveData<String?>()
    private val _addressFormError = MutableLiveData<String>()
    private val _legacyUsaAddressState = MutableLiveData<String>()
    val onSubmitDeliveryAddressSuccess: LiveData<Pair<SavedDeliveryLocation?, DeliveryAddressDto>> =
        _onSubmitDeliveryAddressSuccess
    val isAddressFormLoading: LiveData<Boolean> = _isAddressFormLoading
    val addressFormTextInput: LiveData<AddressFormElement> = _addressFormTextInput
    val addressFormDropDown: LiveData<AddressFormElement> = _addressFormDropDown
    val onDeliveryInstructionsReceived: LiveData<String?> = _onDeliveryInstructionsReceived
    val addressFormError: LiveData<String> = _addressFormError
    val onUSAFormat: LiveData<Event<Unit>> = _onUSAFormat
    val onCanadaFormat: LiveData<Event<Unit>> = _onCanadaFormat
    val onUKFormat: LiveData<Event<Unit>> = _onUKFormat
    val onIrelandFormat: LiveData<Event<Unit>> = _onIrelandFormat
    val onSpainGermanNetherlandsFormat: LiveData<Event<Unit>> = _onSpainGermanNetherlandsFormat
    val onDefaultFormat: LiveData<Event<Unit>> = _onDefaultFormat
    val onShowNonUsaZipCode: LiveData<Event<String>> = _onShowNonUsaZipCode
    val onShowUsaZipCode: LiveData<Event<String>> = _onShowUsaZipCode
    val onLegacyUsaAddressState: LiveData<String> = _legacyUsaAddressState

    private val _onDynamicAddressFormUsed = MutableLiveData<Event<Unit>>()
    val onDynamicAddressFormUsed: LiveData<Event<Unit>> = _onDynamicAddressFormUsed

    private val _onDeliveryAddressFormFieldValidationError =
        MutableLiveData<Pair<String?, String?>>()
    val onDeliveryAddressFormFieldValidationError: LiveData<Pair<String?, String?>> =
        _onDeliveryAddressFormFieldValidationError

    /**
     * Holds the tag of a text-input view that just lost focus; drop-down views never reach it.
     */
    private val _onViewFocusChangedTextInput = MutableLiveData<Any?>()
    val onViewFocusChangedTextInput: LiveData<Any?> = _onViewFocusChangedTextInput
    /**
     * Keyed by viewIdentifier; true means the field currently shows an error, false means it was
     * validated and passed. Null identifiers are never stored.
     */
    internal var errorMap = hashMapOf<String, Boolean>()

    /**
     * Last form passed to formatResponse; formatDeliveryLocationForm reads its country code, so it
     * stays unset on the fixed-layout fallback path.
     */
    private val _addressForm = MutableLiveData<DeliveryAddressForm>()

    /**
     * Sends the location-entered tracking event once, when the view model is created.
     */
    init {
        deliveryLocationEnteredTrackingEvent(
            true,
            addressViewModelData.typeOfSearch
        )
    }

    fun fetchDeliveryAddressForm() {
        // Set synchronously before launching so the loading state shows at once; formatResponse
        // and handleException each set it back to false.
        _isAddressFormLoading.value = true
        viewModelScope.launch {
            try {
                val addressForm = getDeliveryAddressFormUseCase(
                    addressViewModelData.googleAddress,
                    addressViewModelData.selectedDeliveryLocationCountryCode
                )
                handleSuccessfulResponse(addressForm)
            } catch (ex: Exception) {
                handleException(ex)
            }
        }
    }

    private fun handleSuccessfulResponse(addressForm: DeliveryAddressForm) {

        // Editing an existing location first merges its saved values into the fresh form, in a
        // second coroutine; new addresses show the form as returned.
        if (!shouldCreateNewAddress()) {
            populateFieldsWithExistingSavedData(addressForm)
        } else {
            formatResponse(addressForm)
        }
    }

    /**
     * A null result from getSavedFormUseCase falls back to the unmerged form, so the screen still
     * shows the empty dynamic form.
     */
    private fun populateFieldsWithExistingSavedData(addressForm: DeliveryAddressForm) {
        viewModelScope.launch {
            getSavedFormUseCase(
                addressViewModelData.deliveryLocationIdToEdit,
                addressForm
            )
                .let { formatResponse(it ?: addressForm) }
        }
    }

    /**
     * setValue notifies active observers immediately, so an observer that is already active
     * receives every element in order. An inactive one would only see the last element per stream.
     * Elements whose viewType is neither 1 nor 2 are skipped.
     */
    private fun formatResponse(addressForm: DeliveryAddressForm) {
        _addressForm.value = addressForm
        _onDynamicAddressFormUsed.value = Unit.toEvent()
        _onDeliveryInstructionsReceived.value = addressForm.deliveryInstructions
        for (addressFormElement in addressForm.addressFormElements) {
            // view type 1 is a drop-down, 2 is a text input
            when (addressFormElement.viewType) {
                1 -> {
                    _addressFormDropDown.value = addressFormElement
                }

                2 -> {
                    _addressFormTextInput.value = addressFormElement
                }
            }
        }
        _isAddressFormLoading.value = false
    }

    /**
     * Two signals both mean no dynamic form exists for this country: a NotImplementedError cause,
     * or an HTTP 501 response. Both route to the fixed layouts, while any other failure publishes
     * its message, which may be null.
     */
    private fun handleException(ex: Exception) {
        if (ex.cause is NotImplementedError) {
            handleExistingAddressLayout()
        } else if (isNotImplemented(ex)) {
            handleExistingAddressLayout()
        } else {
            _addressFormError.value = ex.message
        }
        _isAddressFormLoading.value = false
    }

    private fun isNotImplemented(ex: Exception) =
        ex is HttpException && ex.code() == 501

    private fun handleExistingAddressLayout() {
        val appConfig = getAppSettings().appConfig
        // Flags are checked in this order and only the first true one fires; for example, with
        // both the USA and UK flags set, only onUSAFormat is emitted.
        when {
            appConfig.isNewAddressLayoutUSA() -> {
                _onUSAFormat.value = Unit.toEvent()
            }

            appConfig.isAddressLayoutCanada() -> {
                _onCanadaFormat.value = Unit.toEvent()
            }

            appConfig.isNewAddressLayoutUK() -> {
                _onUKFormat.value = Unit.toEvent()
            }

            appConfig.isNewAddressLayoutIreland() -> {
                _onIrelandFormat.value = Unit.toEvent()
            }

            appConfig.isNewAddressLayoutSpGerNeth() -> {
                _onSpainGermanNetherlandsFormat.value = Unit.toEvent()
            }

            appConfig.isNewAddressEntry() -> {
                _onDefaultFormat.value = Unit.toEvent()
            }
        }
        // The post-code field is decided separately from the layout: a USA layout gets the USA zip
        // event, every other layout the non-USA one.
        if (appConfig.shouldShowZipCodeFieldOnDeliveryScreen()) {
            if (appConfig.isNewAddressLayoutUSA()) {
                _onShowUsaZipCode.value = appConfig.postCodeInputLabel?.toEvent()
            } else {
                _onShowNonUsaZipCode.value = appConfig.postCodeInputLabel?.toEvent()
            }
        }
        _isAddressFormLoading.value = false
    }

    /**
     * A town list with more than one part supplies the state from its first entry. Otherwise the
     * state is used only if it appears in the usa_states string array. If neither holds, nothing
     * is emitted and observers keep the previous value.
     */
    fun updateLegacyUSADeliveryAddressFormState(
        townSplit: List<String>?,
        state: String?
    ) {
        if (townContainsState(townSplit)) {
            _legacyUsaAddressState.value = townSplit?.get(0)
        } else if (addressContainsAnUsaState(state)) {
            _legacyUsaAddressState.value = state
        }
    }

    /**
     * Precondition: townSplit must be non-null; the forced non-null size throws
     * NullPointerException on a null list.
     */
    private fun townContainsState(townSplit: List<String>?) =
        townSplit?.size!! > 1

    private fun addressContainsAnUsaState(state: String?) =
        resourceProvider.provideStringArray(R.array.usa_states).contains(state)

    /**
     * Legacy save path. The confirm analytics run before the coroutine, so they are recorded even
     * if the save then fails. The id returned by the add use case feeds the follow-up update,
     * which runs only when autoConfirm is true.
     */
    fun onLegacyConfirmAddressClicked(
        deliveryAddressDto: DeliveryAddressDto,
        autoConfirm: Boolean
    ) {
        addressConfirmedAnalyticsUseCase()
        viewModelScope.launch {
            try {
                val createdOrUpdatedId = addLegacyDeliveryLocationUseCase(deliveryAddressDto)
                if (autoConfirm) updateLegacyLocationWithIdUseCase(
                    createdOrUpdatedId,
                    deliveryAddressDto
                )
                _onSubmitDeliveryAddressSuccess.value = Pair(null, deliveryAddressDto)
            } catch (ex: Exception) {
                _addressFormError.value = ex.message
            }
        }
    }

    fun onViewFocusChanged(
        hasFocus: Boolean,
        viewTag: Any,
        addressFormElements: List<AddressFormElement>
    ) {
        // Only losing focus matters. The tag is matched against viewIdentifier with equals, and
        // only a text input (viewType 2) publishes it.
        if (!hasFocus) {
            addressFormElements.firstOrNull { it.viewIdentifier == viewTag }?.let {
                if (it.viewType == 2) {
                    _onViewFocusChangedTextInput.value = viewTag
                }
            }
        }
    }

    fun onViewFocusLost(addressFormElement: AddressFormElement?, viewContent: String) {
        validateFormField(addressFormElement, viewContent)
    }

    /**
     * The use case returns a pair whose second value is the error text. A non-empty text counts as
     * invalid; null or empty counts as passed, because handleValidation acts only on a true flag.
     */
    private fun validateFormField(
        addressFormElement: AddressFormElement?,
        content: String
    ) {
        val validationResult = getIsFormValidUseCase(addressFormElement, content)
        handleValidation(
            validationResult.second?.isNotEmpty(),
            validationResult.second,
            addressFormElement?.viewIdentifier
        )
    }

    private fun handleValidation(
        isFormInvalid: Boolean?,
        error: String?,
        viewIdentifier: String?
    ) {
        if (isFormInvalid == true) {
            handleValidationError(error, viewIdentifier)
        } else {
            handleValidationPassed(viewIdentifier)
        }
    }

    /**
     * Emits only on the transition into error, so repeated focus loss on a still-invalid field
     * does not re-emit. A changed message for an already-flagged field is not sent either.
     */
    private fun handleValidationError(
        error: String?,
        viewIdentifier: String?
    ) {
        if (isViewWithNoExistingError(viewIdentifier)) {
            addError(viewIdentifier, error)
        }
    }

    /**
     * Clears only fields currently flagged, so passing fields that never failed produce no
     * emission.
     */
    private fun handleValidationPassed(viewIdentifier: String?) {
        if (isViewWithExistingError(viewIdentifier)) {
            removeError(viewIdentifier)
        }
    }

    private fun isViewWithNoExistingError(viewIdentifier: String?) =
        !isViewWithExistingError(viewIdentifier)

    /**
     * A null identifier is never stored, so it always reads as not flagged; every invalid result
     * for it emits again and nothing is recorded.
     */
    private fun isViewWithExistingError(viewIdentifier: String?): Boolean {
        return errorMap.containsKey(viewIdentifier) && errorMap[viewIdentifier] == true
    }

    private fun addError(viewIdentifier: String?, error: String?) {
        // The map is updated before the emit, so an observer reading errorMap during the callback
        // already sees true. In removeError the order is reversed, so it still sees true there.
        updateErrorMap(viewIdentifier, true)
        _onDeliveryAddressFormFieldValidationError.value = Pair(viewIdentifier, error)
    }

    private fun removeError(viewIdentifier: String?) {
        // A null second value tells the observer to clear that field's error.
        _onDeliveryAddressFormFieldValidationError.value = Pair(viewIdentifier, null)
        updateErrorMap(viewIdentifier, false)
    }

    /**
     * Whichever branch runs, the identifier ends up mapped to isError; a null identifier is
     * ignored.
     */
    private fun updateErrorMap(viewIdentifier: String?, isError: Boolean) {
        viewIdentifier?.let {
            if (errorMap.containsKey(it)) {
                errorMap.remove(it)
                errorMap[it] = isError
            } else {
                errorMap[it] = isError
            }
        }
    }

    fun onConfirmAddressTapped(
        formMap: Map<String, String>,
        addressFormElements: List<AddressFormElement>,
        deliveryInstructions: String
    ) {
        // Validates every field in formMap first so errorMap is current before the check. Fields
        // absent from formMap keep whatever flag they had before.
        validateDeliveryAddressForm(formMap, addressFormElements)
        if (isValidDeliveryForm()) {
            val deliveryLocationForm = formatDeliveryLocationForm(formMap, deliveryInstructions)
            viewModelScope.launch {
                try {
                    if (shouldCreateNewAddress()) {
                        createNewAddress(deliveryLocationForm)
                    } else {
                        updateAddress(deliveryLocationForm)
                    }
                    // Sent with success true only after the create or update returns; a thrown
                    // exception skips it and reports the message instead.
                    confirmAddressButtonPressedTrackingEvent(
                        true,
                        true,
                        errorMap,
                        formMap,
                        addressFormElements
                    )
                } catch (ex: Exception) {
                    _addressFormError.value = ex.message
                }
            }
        } else {
            confirmAddressButtonPressedTrackingEvent(
                false,
                true,
                errorMap,
                formMap,
                addressFormElements
            )
        }
    }

    private fun validateDeliveryAddressForm(
        formMap: Map<String, String>,
        addressFormElements: List<AddressFormElement>
    ) {
        // Form keys with no matching element are skipped and do not change errorMap.
        for ((key, value) in formMap) {
            addressFormElements.firstOrNull { it.viewIdentifier == key }?.let {
                validateFormField(it, value)
            }
        }
    }

    private fun formatDeliveryLocationForm(
        formMap: Map<String, String>,
        deliveryInstructions: String
    ): DeliveryLocationForm {
        // Country code comes from the last loaded dynamic form and falls back to "" when none was
        // loaded.
        return DeliveryLocationForm(
            Coordinates(
                addressViewModelData.latitude,
                addressViewModelData.longitude
            ),
            true,
            _addressForm.value?.countryCode ?: "",
            formMap,
            deliveryInstructions,
            true,
            true
        )
    }

    /**
     * The new id is looked up in a freshly fetched list, falling back to the last entry when no id
     * matches. On an empty list, last() throws NoSuchElementException, which the caller's catch
     * turns into a form error. The success event fires before the location becomes the current
     * address.
     */
    private suspend fun createNewAddress(deliveryLocationForm: DeliveryLocationForm) {
        val newId = submitDeliveryAddressFormUseCase(deliveryLocationForm)
        val savedDeliveryLocations = getSavedDeliveryLocationsUseCase().savedDeliveryLocations
        val deliveryLocation = savedDeliveryLocations.firstOrNull { it.deliveryLocationId == newId } ?: savedDeliveryLocations.last()
        val deliveryAddressDto = deliveryAddressDtoMapper.map(deliveryLocation)
        _onSubmitDeliveryAddressSuccess.value = Pair(deliveryLocation, deliveryAddressDto)
        getAppSettings().setCurrentAddress(deliveryLocation)
    }

    /**
     * Updates, then re-reads the list to find the edited id. If the id is missing, neither success
     * nor an error is emitted. Unlike creation, this path does not change the current address.
     */
    private suspend fun updateAddress(deliveryLocationForm: DeliveryLocationForm) {
        updateDeliveryAddressFormUseCase(
            addressViewModelData.deliveryLocationIdToEdit,
            deliveryLocationForm
        )
        val savedDeliveryLocations = getSavedDeliveryLocationsUseCase()
        val deliveryLocation =
            savedDeliveryLocations.savedDeliveryLocations.firstOrNull { it.deliveryLocationId == addressViewModelData.deliveryLocationIdToEdit }
        deliveryLocation?.let {
            val deliveryAddressDto = deliveryAddressDtoMapper.map(it)
            _onSubmitDeliveryAddressSuccess.value = Pair(it, deliveryAddressDto)
        }
    }

    /**
     * Only true entries block submission; for example, {a=false, b=true} is invalid, while
     * {a=false} or an empty map is valid.
     */
    private fun isValidDeliveryForm() = !errorMap.containsValue(true)
    /**
     * -1 marks a new address; any other id is edited in place.
     */
    private fun shouldCreateNewAddress() =
        addressViewModelData.deliveryLocationIdToEdit == -1

}
