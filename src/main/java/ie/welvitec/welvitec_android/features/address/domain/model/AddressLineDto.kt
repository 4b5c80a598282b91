/*
 * One address line: identifiers for data, display, an optional placeholder, and rules.
 */
package ie.welvitec.welvitec_android.features.address.domain.model

data class AddressLineDto (
    val identifier: String,
    val displayIdentifier: String,
    val placeholderIdentifier: String?,
    val rules: RuleDto,
)
