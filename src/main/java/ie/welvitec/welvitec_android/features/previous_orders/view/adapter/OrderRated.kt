/*
 * Callback for a newly picked order rating; as a fun interface it can be passed as a Kotlin
 * lambda.
 */
package ie.welvitec.welvitec_android.features.previous_orders.view.adapter

fun interface OrderRated {
    fun onOrderRated(rating: Int)
}
