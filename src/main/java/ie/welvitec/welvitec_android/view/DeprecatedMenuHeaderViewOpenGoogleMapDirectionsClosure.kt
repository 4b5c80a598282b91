/*
 * Handles the two buttons of a directions dialog. Negative only dismisses the dialog. Positive
 * dismisses it, then opens a maps URL routing from the device location held by LocationSingleton
 * to the stored coordinates.
 */
package ie.welvitec.welvitec_android.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.model.LocationSingleton
import ie.welvitec.welvitec_android.util.dialogs.TwoButtonDialogListener

open class DeprecatedMenuHeaderViewOpenGoogleMapDirectionsClosure(
    private val latitude: Double?,
    private val longitude: Double?,
    private val context: Context
) : TwoButtonDialogListener {

    /**
     * Takes the target coordinates from the restaurant details, and either may be null.
     */
    constructor(restaurantDetails: RestaurantDetails, context: Context) :
            this(restaurantDetails.latitude, restaurantDetails.longitude, context)

    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: DialogInterface) {
        dialog.dismiss()
        val singleton = LocationSingleton.getInstance()
        val location = singleton.locationInLatLng

        // If the current location or either target coordinate is missing, nothing opens, though
        // the dialog is already dismissed.
        if (location != null) {
            if (latitude != null && longitude != null) {
                // saddr holds the start and daddr the destination, each as a latitude,longitude
                // pair.
                val url =
                    "http://maps.google.com/maps?f=d&saddr=${location.latitude},${location.longitude}" +
                    "&daddr=$latitude,$longitude"
                val directionsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(directionsIntent)
            }
        }
    }
}
