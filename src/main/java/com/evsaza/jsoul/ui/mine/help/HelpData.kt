/*
 * Carries one help entry's title and content and makes it Parcelable, writing and reading the two
 * strings in the same order so that title and content never swap.
 */
package com.evsaza.jsoul.ui.mine.help

import android.os.Parcel
import android.os.Parcelable

data class HelpData(val title: String, val content: String):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HelpData> = HelpDataCreator()
    }

    override fun describeContents(): Int {
        return 0

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(content)
    }

    class HelpDataCreator : Parcelable.Creator<HelpData> {
        override fun createFromParcel(parcel: Parcel): HelpData {
            // Each !! throws if a string in the parcel was null.
            return HelpData(
                title = parcel.readString()!!,
                content = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<HelpData?> = arrayOfNulls(size)
    }
}
