/*
 * Parcelable data class for one selectable key function. writeToParcel and createFromParcel must
 * read and write the same fields in the same order.
 */
package com.evsaza.jsoul.ui.touch

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class FunctionData(
    var functionCode: Int,
    var title: String,
    @DrawableRes
    var iconResId: Int,
    var isChecked: Boolean? = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(functionCode)
        parcel.writeString(title)
        parcel.writeInt(iconResId)
        // isChecked 为 null 时只写 0，否则先写 1 再写值
        val checked = isChecked
        if (checked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (checked) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The read order mirrors writeToParcel: code, title, icon, then the null flag and, when the
     * flag is set, the value.
     */
    companion object CREATOR : Parcelable.Creator<FunctionData> {
        override fun createFromParcel(parcel: Parcel): FunctionData {
            return FunctionData(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<FunctionData?> {
            return arrayOfNulls(size)
        }
    }
}
