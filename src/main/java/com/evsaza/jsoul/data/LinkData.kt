/*
 * Holds link data parsed by Gson from the JSON keys named in @SerializedName, and passes it
 * between components as a Parcelable. linkList holds per-device Link entries, each with a device
 * name, link, pid and type. The parcel layout is contact, home, then a presence flag with a size
 * and entries for linkList, then register and support.
 */
package com.evsaza.jsoul.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key for register is capitalised as "Register", unlike the other keys.
 */
@Keep
data class LinkData(
    @field:SerializedName("contact")
    var contact: String?,
    @field:SerializedName("home")
    val home: String?,
    @field:SerializedName("linkList")
    val linkList: List<Link>?,
    @field:SerializedName("Register")
    val register: String?,
    @field:SerializedName("support")
    val support: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkData> = LinkDataCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contact)
        parcel.writeString(home)
        // linkList is a val, so the null check smart-casts it without !!. Example: two links write
        // 1, then 2, then four strings for each Link.
        if (linkList != null) {
            parcel.writeInt(1)
            parcel.writeInt(linkList.size)
            linkList.forEach {
                it.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(register)
        parcel.writeString(support)
    }

    override fun describeContents(): Int {
        return 0
    }

    class LinkDataCreator : Parcelable.Creator<LinkData> {
        override fun createFromParcel(parcel: Parcel): LinkData {
            val contact = parcel.readString()
            val home = parcel.readString()
            var linkList: ArrayList<Link>? = null
            // A zero flag leaves linkList null, while a list written empty comes back as an empty
            // ArrayList.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                linkList = ArrayList(size)
                for (i in 0 until size) {
                    val link = Link.CREATOR.createFromParcel(parcel)
                    linkList.add(link)
                }
            }
            // Read after the list, matching where writeToParcel put them.
            val register = parcel.readString()
            val support = parcel.readString()
            return LinkData(contact, home, linkList, register, support)
        }

        override fun newArray(size: Int): Array<LinkData?> {
            return arrayOfNulls(size)
        }
    }

    @Keep
    data class Link(
        @field:SerializedName("deviceName")
        val deviceName: String?,
        @field:SerializedName("link")
        val link: String?,
        @field:SerializedName("pid")
        val pid: String?,
        @field:SerializedName("type")
        val type: String?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Link> = LinkCreator()
        }

        /**
         * Writes four strings in declaration order, and LinkCreator reads them back in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deviceName)
            parcel.writeString(link)
            parcel.writeString(pid)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        class LinkCreator : Parcelable.Creator<Link> {
            override fun createFromParcel(parcel: Parcel): Link {
                val deviceName = parcel.readString()
                val link = parcel.readString()
                val pid = parcel.readString()
                val type = parcel.readString()
                return Link(deviceName, link,pid,type)
            }

            override fun newArray(size: Int): Array<Link?> {
                return arrayOfNulls(size)
            }
        }
    }
}
