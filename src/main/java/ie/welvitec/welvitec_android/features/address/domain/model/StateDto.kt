/*
 * Pairs a state's identifier with the identifier used for display.
 */
package ie.welvitec.welvitec_android.features.address.domain.model

data class StateDto (
     val identifier:String,
     val displayIdentifier:String
)
