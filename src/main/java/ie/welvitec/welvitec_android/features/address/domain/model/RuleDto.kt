/*
 * Carries a nullable character limit, a required flag and nullable predefined StateDto values.
 */
package ie.welvitec.welvitec_android.features.address.domain.model

data class RuleDto (
   val characterLimit: Int?,
   val isRequired: Boolean,
   val predefined:List<StateDto>?
)
