/*
 * Extension helpers reach the AppSettings singleton from any object and read restaurant-list
 * screen flags, which count as shown unless explicitly set to false.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.model.AppSettings

fun Any.appSettings() = AppSettings.getInstance()

fun AppSettings.displayPickupRestaurantListScreen() =
    appConfig == null || appConfig.displayPickupRestaurantListScreen == null || appConfig.displayPickupRestaurantListScreen == true

fun AppSettings.displayDeliveryRastaurantListScreen() =
    appConfig == null || appConfig.displayDeliveryRestaurantListScreen == null || appConfig.displayDeliveryRestaurantListScreen == true
