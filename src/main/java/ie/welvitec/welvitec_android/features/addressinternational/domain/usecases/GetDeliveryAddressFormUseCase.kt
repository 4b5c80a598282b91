/*
 * Fetches an address form in the device's language and turns each field DTO into an
 * AddressFormElement carrying label, placeholder, current value, view type and domain rules. A
 * failed call or missing data is thrown as an Exception with the developer message.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.data.api.response.GeoResponse
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.AddressFormDTO
import ie.welvitec.welvitec_android.data.repository.AddressRepository
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.AddressFormElement
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.DeliveryAddressForm
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.InputLengthRule
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.PatternRule
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.PredefinedRule
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.RequiredRule
import ie.welvitec.welvitec_android.features.addressinternational.domain.model.rules.ViewRules
import ie.welvitec.welvitec_android.features.addressinternational.domain.util.BuildConfigWrapper
import ie.welvitec.welvitec_android.features.addressinternational.domain.util.LocaleWrapper

/** Form by the Google address, else by country, else the white label's default. */
class GetDeliveryAddressFormUseCase(
    private val addressRepository: AddressRepository,
    private val localeWrapper: LocaleWrapper,
    private val buildConfigWrapper: BuildConfigWrapper
) {
    suspend operator fun invoke(googleAddress: GeoResponse?, countryCode: String?): DeliveryAddressForm {
        val language = localeWrapper.deviceLocale
        // googleAddress wins even when countryCode is also given: (geo, "IE") asks by Google
        // address, (null, "IE") asks by country, and (null, null) asks by the white-label id from
        // BuildConfigWrapper.
        val response = when {
            googleAddress != null -> addressRepository.getDeliveryAddressByGoogleAddress(googleAddress, language)
            countryCode != null -> addressRepository.getDeliveryAddressByCountry(countryCode, language)
            else -> addressRepository.getDeliveryAddressByWlid(buildConfigWrapper.WLID, language)
        }
        val dto = response.data
        // A successful response with null data also throws, so the mapping below never sees a
        // missing form.
        if (!response.isSuccess || dto == null) {
            throw Exception(response.developerMessage)
        }
        // Elements keep the server's order. countryCode is taken from the response, so it can
        // differ from the one passed in.
        return DeliveryAddressForm(
            addressFormElements = dto.addressFormDtoList.map { it.toElement() },
            countryCode = dto.countryCode
        )
    }

    /**
     * Present rule DTOs become domain rules with the same values, and absent ones stay null.
     * viewType is 1 when predefined has at least one entry and 2 otherwise, so predefined = null
     * or [] both give 2, though [] still yields an empty predefinedRule list rather than null.
     */
    private fun AddressFormDTO.toElement() = AddressFormElement(
        viewIdentifier = identifier,
        viewLabel = label,
        viewPlaceholder = placeholder,
        rules = ViewRules(
            maxLengthRule = rules.maxLength?.let { InputLengthRule(it.errorMessage, it.inputLength) },
            minLengthRule = rules.minLength?.let { InputLengthRule(it.errorMessage, it.inputLength) },
            patternRule = rules.pattern?.let { PatternRule(it.errorMessage, it.pattern) },
            predefinedRule = rules.predefined?.map { PredefinedRule(it.value, it.display) },
            requiredRule = rules.required?.let { RequiredRule(it.errorMessage, it.isRequired) }
        ),
        viewValue = value,
        viewType = if (rules.predefined.isNullOrEmpty()) 2 else 1
    )
}
