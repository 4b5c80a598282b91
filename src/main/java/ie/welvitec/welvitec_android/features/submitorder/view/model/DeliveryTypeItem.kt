/*
 * Immutable value that bundles an address with two integer values.
 */
package ie.welvitec.welvitec_android.features.submitorder.view.model

/**
 * Equality and hashing use all three fields.
 */
data class DeliveryTypeItem (val prefix: Int, val address: String, val icon: Int)
