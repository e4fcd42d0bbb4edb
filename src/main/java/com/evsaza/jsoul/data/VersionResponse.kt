/*
 * Models a server reply with a status code, optional version details (file path, version string,
 * content) and a message, parsed by Gson and passable through a Parcel. The outer writer writes
 * the code and a presence int, then has VersionInfo write its own fields inline in the same
 * parcel. The outer reader mirrors this by calling VersionInfo.createFromParcel at the same
 * position, so both layouts must stay in step.
 */
package com.evsaza.jsoul.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VersionResponse(
    @SerializedName("code") var code: Int,
    @SerializedName("data") var versionInfo: VersionInfo?,
    @SerializedName("msg") var msg: String?,
): Parcelable {

    @Keep
    data class VersionInfo(
        @SerializedName("filePath") var filePath: String?,
        @SerializedName("versions") var versions: String?,
        @SerializedName("content") var content: String?,
    ): Parcelable {
        /**
         * The three nullable strings are read back in this same order below.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(filePath)
            out.writeString(versions)
            out.writeString(content)
        }

        override fun describeContents(): Int = 0

        /**
         * The outer createFromParcel also calls this CREATOR directly, not only the framework.
         */
        companion object CREATOR: Parcelable.Creator<VersionInfo> {

            override fun createFromParcel(parcel: Parcel) = VersionInfo(
                filePath = parcel.readString(),
                versions = parcel.readString(),
                content = parcel.readString(),
            )

            override fun newArray(size: Int): Array<VersionInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Layout: code, a 0 or 1 flag, the VersionInfo strings only when the flag is 1, then msg.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        if (versionInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested fields go straight into this parcel rather than as a separate Parcelable,
            // so the reader must decode them in place.
            versionInfo?.writeToParcel(out, flags)
        }
        out.writeString(msg)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<VersionResponse> {

        /**
         * With flag 0, versionInfo becomes null and the next string read is msg; with flag 1,
         * three strings are read for VersionInfo before msg.
         */
        override fun createFromParcel(parcel: Parcel) = VersionResponse(
            code = parcel.readInt(),
            versionInfo = if (parcel.readInt() == 0) null
            else VersionInfo.createFromParcel(parcel),
            msg = parcel.readString(),
        )

        override fun newArray(size: Int): Array<VersionResponse?> = arrayOfNulls(size)
    }

}
