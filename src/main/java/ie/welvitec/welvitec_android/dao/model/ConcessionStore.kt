/*
 * Holds one concession store's id, name, description and image fields, and moves them through an
 * Android Parcel.
 */
package ie.welvitec.welvitec_android.dao.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A concession store (menu zone) of a menu. Not a table: the menu keeps its stores as JSON.
 */
data class ConcessionStore(
    val id: String,
    val name: String?,
    val description: String?,
    val imageName: String?,
    val imageUrl: String?
) : Parcelable {

    /**
     * Reads the five strings in the order writeToParcel writes them, so the two must change
     * together; a null id comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(imageName)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<ConcessionStore> {
        override fun createFromParcel(parcel: Parcel): ConcessionStore = ConcessionStore(parcel)
        override fun newArray(size: Int): Array<ConcessionStore?> = arrayOfNulls(size)
    }
}
