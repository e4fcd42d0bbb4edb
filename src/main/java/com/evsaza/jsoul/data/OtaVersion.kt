/*
 * Holds eleven nullable strings and a nullable version code, each filled from the JSON key named
 * in its JsonName annotation. It is Parcelable so instances can pass between Android components.
 * writeToParcel and createFromParcel share one fixed order, because the parcel stores values
 * without names. The nullable int needs its own presence marker, since a plain writeInt cannot
 * express null.
 */
package com.evsaza.jsoul.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonName

@Keep
data class OtaVersion(
    @field:JsonName("addTime")
    val addTime: String?,
    @field:JsonName("id")
    val id: String?,
    @field:JsonName("lab")
    val lab: String?,
    @field:JsonName("model")
    val model: String?,
    @field:JsonName("odm")
    val odm: String?,
    @field:JsonName("pId")
    val pId: String?,
    @field:JsonName("path")
    val path: String?,
    @field:JsonName("uId")
    val uId: String?,
    @field:JsonName("upExplain")
    val upExplain: String?,
    @field:JsonName("vId")
    val vId: String?,
    @field:JsonName("version")
    val version: String?,
    @field:JsonName("versionCode")
    val versionCode: Int?
) : Parcelable {

    /**
     * Writes the eleven strings in declaration order, then the version code with its marker.
     * createFromParcel depends on this exact sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addTime)
        parcel.writeString(id)
        parcel.writeString(lab)
        parcel.writeString(model)
        parcel.writeString(odm)
        parcel.writeString(pId)
        parcel.writeString(path)
        parcel.writeString(uId)
        parcel.writeString(upExplain)
        parcel.writeString(vId)
        parcel.writeString(version)
        // A presence flag precedes the nullable version code
        if (versionCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This branch runs only when versionCode is non-null.
            parcel.writeInt(versionCode)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OtaVersion> {
        override fun createFromParcel(parcel: Parcel): OtaVersion {
            // Reads eleven strings positionally, then the marker. A 0 gives null; otherwise the
            // next int is the code. For example, a versionCode of 5 is written as 1, 5 and read
            // back as 5, while null is written as a lone 0.
            return OtaVersion(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OtaVersion?> {
            return arrayOfNulls(size)
        }
    }
}
