/*
 * Holds one guide entry (a URL, a title and two drawable resource ids) so Android can pass it
 * through a Parcel, for example inside an Intent or Bundle. writeToParcel and
 * PDFItemCreator.createFromParcel must keep the same order (string, int, string, int), or values
 * would land in the wrong fields.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class PDFItem(
    val url: String,
    @DrawableRes val videoResId: Int,
    val title: String,
    @DrawableRes val coverResId: Int,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PDFItem> = PDFItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeInt(videoResId)
        out.writeString(title)
        out.writeInt(coverResId)
    }

    class PDFItemCreator : Parcelable.Creator<PDFItem> {
        override fun createFromParcel(parcel: Parcel): PDFItem {
            return PDFItem(
                url = parcel.readString()!!,
                videoResId = parcel.readInt(),
                title = parcel.readString()!!,
                coverResId = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PDFItem?> = arrayOfNulls(size)
    }
}
