/*
 * Hands only the restaurant's latitude and longitude, plus the context, to the directions closure
 * it extends.
 */
package ie.welvitec.welvitec_android.view

import android.content.Context
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt

class MenuHeaderViewOpenGoogleMapDirectionsListener(restaurant: RestaurantKt, context: Context) :
    DeprecatedMenuHeaderViewOpenGoogleMapDirectionsClosure(restaurant.latitude, restaurant.longitude, context)
