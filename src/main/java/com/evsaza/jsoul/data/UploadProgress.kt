/*
 * Tracks an upload as mutable current and total counts, and is Parcelable so progress can cross
 * Android component boundaries. current defaults to 0, so an instance can start from the total
 * alone.
 */
package com.evsaza.jsoul.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UploadProgress(
    var current: Long = 0L,
    var total: Long
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(current)
        parcel.writeLong(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadProgress> {
        /**
         * Reads current and then total, matching the order in which writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): UploadProgress {
            return UploadProgress(
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UploadProgress?> {
            return arrayOfNulls(size)
        }
    }
}
