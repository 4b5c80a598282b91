/*
 * Tells apart orders the customer collects from orders delivered.
 */
package ie.welvitec.welvitec_android.features.submitorder.domain.model

sealed class DeliveryType {
    object Delivery : DeliveryType()
    object Collect : DeliveryType()
}
