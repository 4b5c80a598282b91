/*
 * Carries one tab position through view state saving. writeToParcel writes the superclass state
 * and then the int, and the CREATOR reads them back in that same order, so the two must change
 * together.
 */
package ie.welvitec.welvitec_android.view

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class MenuHeaderSavedState : View.BaseSavedState {

    val tabPosition: Int

    constructor(superState: Parcelable?, tabPosition: Int) : super(superState) {
        this.tabPosition = tabPosition
    }

    private constructor(parcel: Parcel) : super(parcel) {
        tabPosition = parcel.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(tabPosition)
    }

    companion object CREATOR : Parcelable.Creator<MenuHeaderSavedState> {
        override fun createFromParcel(parcel: Parcel) = MenuHeaderSavedState(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MenuHeaderSavedState>(size)
    }
}
