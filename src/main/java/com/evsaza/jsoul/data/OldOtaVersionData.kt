/*
 * Holds seven nullable strings, each filled from the JSON key named in its JsonName annotation,
 * and makes them Parcelable so instances can pass between Android components. writeToParcel and
 * createFromParcel must agree on field order, because the parcel has no field names.
 */
package com.evsaza.jsoul.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonName

@Keep
data class OldOtaVersionData(
    @field:JsonName("language")
    val language: String?,
    @field:JsonName("leftUrl")
    val leftUrl: String?,
    @field:JsonName("pId")
    val pId: String?,
    @field:JsonName("rightUrl")
    val rightUrl: String?,
    @field:JsonName("systemUrl")
    val systemUrl: String?,
    @field:JsonName("version")
    val version: String?,
    @field:JsonName("tip")
    val tip: String?
) : Parcelable {

    /**
     * Writes every field in declaration order. Null strings are written as null and read back as
     * null, so absent JSON values survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(leftUrl)
        parcel.writeString(pId)
        parcel.writeString(rightUrl)
        parcel.writeString(systemUrl)
        parcel.writeString(version)
        parcel.writeString(tip)
    }

    /**
     * Returns 0 because no file descriptors are held.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OldOtaVersionData> {
        /**
         * Reads the seven strings positionally, in the order writeToParcel wrote them. Reordering,
         * adding or removing a field must change both methods together.
         */
        override fun createFromParcel(parcel: Parcel): OldOtaVersionData {
            return OldOtaVersionData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<OldOtaVersionData?> {
            return arrayOfNulls(size)
        }
    }
}
