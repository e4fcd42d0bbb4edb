/*
 * Describes one guide video entry (a video URL, a title and two drawable resource ids) and makes
 * it Parcelable so it can travel in an Intent or Bundle. The write and read order in writeToParcel
 * and VideoItemCreator must match exactly.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class VideoItem(val videoUrl: String, @DrawableRes val videoResId: Int, val title: String, @DrawableRes val coverResId: Int):
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoItem> = VideoItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoUrl)
        out.writeInt(videoResId)
        out.writeString(title)
        out.writeInt(coverResId)
    }

    class VideoItemCreator : Parcelable.Creator<VideoItem> {
        override fun createFromParcel(parcel: Parcel): VideoItem {
            // Reads back in the order writeToParcel wrote; the !! throws if a string comes back
            // null, which would break the non-null fields.
            return VideoItem(
                videoUrl = parcel.readString()!!,
                videoResId = parcel.readInt(),
                title = parcel.readString()!!,
                coverResId = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<VideoItem?> = arrayOfNulls(size)
    }
}
