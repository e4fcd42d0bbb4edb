/*
 * Holds a device entry with a name, integer type, drawable resource and optional checked flag, and
 * makes it Parcelable by hand. writeToParcel and createFromParcel must keep the same order: name,
 * type, drawableRes, then the isChecked marker.
 */
package com.evsaza.jsoul.ui.home

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DeviceType(var name: String, var type: Int, var drawableRes: Int, var isChecked: Boolean? = false) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeInt(drawableRes)
        // A leading 0 marks a null isChecked; otherwise 1 is followed by the value
        val checked = isChecked
        if (checked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, true is written as 1 then 1, false as 1 then 0, and null as a single 0.
            parcel.writeInt(if (checked) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<DeviceType> {
        override fun createFromParcel(parcel: Parcel): DeviceType {
            // The !! holds because name is a non-null String and is always written first.
            return DeviceType(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeviceType?> {
            return arrayOfNulls(size)
        }
    }
}
