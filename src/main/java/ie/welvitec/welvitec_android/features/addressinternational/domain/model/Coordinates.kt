/*
 * Latitude and longitude pair, equal when both values are equal.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.model

data class Coordinates(val latitude: Double, val longitude: Double)
