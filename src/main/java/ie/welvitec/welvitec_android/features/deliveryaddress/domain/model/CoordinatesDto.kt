/*
 * Holds a latitude/longitude pair that Gson maps from the "Latitude" and "Longitude" JSON keys and
 * that Android can pass between components through a Parcel.
 */
package ie.welvitec.welvitec_android.features.deliveryaddress.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoordinatesDto(
    @SerializedName("Latitude")
    var latitude: Double,
    @SerializedName("Longitude")
    var longitude: Double,
): Parcelable {

    /**
     * Reads the two doubles in the same order writeToParcel writes them (latitude, then
     * longitude), so swapping either side would exchange the values on a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * DeliveryAddressDto calls this creator directly to read its nested coordinates.
     */
    companion object CREATOR : Parcelable.Creator<CoordinatesDto> {
        override fun createFromParcel(parcel: Parcel): CoordinatesDto {
            return CoordinatesDto(parcel)
        }

        override fun newArray(size: Int): Array<CoordinatesDto?> {
            return arrayOfNulls(size)
        }
    }
}
