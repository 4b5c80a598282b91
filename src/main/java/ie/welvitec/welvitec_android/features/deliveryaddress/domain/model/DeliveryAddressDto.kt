/*
 * Describes a customer address that Gson fills from JSON, that travels through a Parcel, and that
 * can be turned into a Location, a LatLng, an order type or a one-line display string. The nested
 * CoordinatesDto is written and read inline, so writeToParcel and the Parcel constructor must keep
 * the same field order. The state field has no SerializedName, so Gson matches it by its own name,
 * "state".
 */
package ie.welvitec.welvitec_android.features.deliveryaddress.domain.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an empty address can be created with no arguments, with
 * coordinates at 0.0, 0.0 and the text fields empty.
 */
data class DeliveryAddressDto(
    @SerializedName("Coordinates")
    var coordinates: CoordinatesDto = CoordinatesDto(0.0, 0.0),
    @SerializedName("DeliveryLocationId")
    var deliveryLocationId: Int? = null,
    @SerializedName("AddressString")
    var addressString: String? = null,
    @SerializedName("Building")
    var building: String = "",
    @SerializedName("Street")
    var street: String = "",
    @SerializedName("Town")
    var town: String = "",
    var state: String = "",
    @SerializedName("PostCode")
    var postCode: String? = null,
    @SerializedName("FullAddressJson")
    var fullAddressJson: String? = null,
    @SerializedName("DeliveryInstructions")
    var deliveryInstructions: String? = null,
    @SerializedName("AutoSelectThisLocation")
    var autoSelectThisLocation: Boolean? = null,
    @SerializedName("IsCustomAddress")
    var isCustomAddress: Boolean? = null,
) : Parcelable{

    /**
     * Reads fields in exactly the order writeToParcel writes them. The nullable Int and Booleans
     * go through readValue, which keeps a written null as null instead of a default number or
     * false.
     */
    constructor(parcel: Parcel) : this(
        CoordinatesDto.CREATOR.createFromParcel(parcel),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    fun getLocation(): Location {
        // Only latitude and longitude are copied into the Location; its other fields keep their
        // defaults.
        val location = Location("")
        location.longitude = coordinates.longitude
        location.latitude = coordinates.latitude

        return location
    }

    fun getLatLng(): LatLng {
        return LatLng(coordinates.latitude, coordinates.longitude)
    }

    fun isCollectionAddress(): Boolean {
        // Treats both a missing id and 0 as collection, so id 5 is a delivery and null or 0 is a
        // collection; getOrderType depends on this result.
        return deliveryLocationId == null || deliveryLocationId == 0
    }

    /**
     * Returns 1 for a collection address and 2 for a delivery address.
     */
    fun getOrderType(): Int {
        return if (isCollectionAddress()) 1 else 2
    }

    fun setCoordinates(latitude: Double, longitude: Double) {
        // Assigns a new CoordinatesDto instead of changing the current one, so an instance
        // obtained earlier from coordinates keeps its old values.
        coordinates = CoordinatesDto(latitude, longitude)
    }

    /**
     * With street "Main St", building "5", town "Cork" and postCode "T12", this builds "Main St,
     * 5, Cork T12". The addressString, state and other fields are not included.
     */
    fun toAddressLine(): String {

        val stringBuilder = StringBuilder()

        /*
       Here we are creating an address line from set of address fields. But we need to be carefull
       about address fields, those can be empty. When those are null or empty it should not
       add to result string.
       Also if the field is not empty, his separator should be added to the String.
        */

        if (street.isNotEmpty()) {
            stringBuilder.append(street)
            stringBuilder.append(COMMA_SEPARATION)
        }
        if (building.isNotEmpty()) {
            stringBuilder.append(building)
            stringBuilder.append(COMMA_SEPARATION)
        }
        if (town.isNotEmpty()) {
            stringBuilder.append(town)
        }
        if (!postCode.isNullOrEmpty()) {
            // The postcode is joined to the preceding text with a space, not a comma.
            stringBuilder.append(SPACE_SEPARATION)
            stringBuilder.append(postCode)
        }

        return stringBuilder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written without a class name header, matching CREATOR.createFromParcel on read
        coordinates.writeToParcel(parcel, flags)
        // writeValue stores a type tag before the value, which lets the constructor's readValue
        // restore a null id.
        parcel.writeValue(deliveryLocationId)
        parcel.writeString(addressString)
        parcel.writeString(building)
        parcel.writeString(street)
        parcel.writeString(town)
        parcel.writeString(state)
        parcel.writeString(postCode)
        parcel.writeString(fullAddressJson)
        parcel.writeString(deliveryInstructions)
        parcel.writeValue(autoSelectThisLocation)
        parcel.writeValue(isCustomAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryAddressDto> {

        /**
         * These separators are used only by toAddressLine.
         */
        private const val COMMA_SEPARATION = ", "
        private const val SPACE_SEPARATION = " "

        override fun createFromParcel(parcel: Parcel): DeliveryAddressDto {
            return DeliveryAddressDto(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryAddressDto?> {
            return arrayOfNulls(size)
        }
    }
}
