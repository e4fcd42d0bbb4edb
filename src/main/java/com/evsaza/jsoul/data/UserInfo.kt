/*
 * Holds a user account record that Gson fills from JSON, where userId accepts either "Id" or "id",
 * and flattens it into an Android Parcel so it can be passed between components. A Parcel is read
 * by position, so writeToParcel and createFromParcel must list the fields in the same order. The
 * nullable gender is stored as a presence flag followed by its value.
 */
package com.evsaza.jsoul.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserInfo(
    @SerializedName("addTime") var addTime: String?,
    @SerializedName("gender") var gender: Int?,
    @SerializedName(value = "Id", alternate = ["id"]) var userId: String,
    @SerializedName("loginName") var loginName: String?,
    @SerializedName("name") var nickName: String?,
    @SerializedName("passWord") var passWord: String?,
    @SerializedName("phone") var phone: String,
    @SerializedName("phoneCode") var phoneCode: String,
    @SerializedName("token") var token: String?,
    @SerializedName("userImg") var userImg: String?,
): Parcelable {

    /**
     * Gender codes 1 and 2 map to fixed display labels; any other value, including null, gives
     * null.
     */
    fun getGenderStr(): String? = when (gender) {
        1 -> "男"
        2 -> "女"
        else -> null
    }

    /**
     * Changing the field order here without the same change in createFromParcel would shift every
     * later field into the wrong property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(addTime)
        // Presence flag, followed by the value when present
        if (gender == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gender!!)
        }
        // userId, phone and phoneCode are non-null, which lets createFromParcel read them back
        // with !!.
        out.writeString(userId)
        out.writeString(loginName)
        out.writeString(nickName)
        out.writeString(passWord)
        out.writeString(phone)
        out.writeString(phoneCode)
        out.writeString(token)
        out.writeString(userImg)
    }

    override fun describeContents(): Int = 0

    /**
     * The Android Parcelable framework finds the object named CREATOR to rebuild instances.
     */
    companion object CREATOR: Parcelable.Creator<UserInfo> {

        /**
         * For gender, a flag of 1 followed by 2 gives gender 2, while a flag of 0 gives null and
         * reads no second int.
         */
        override fun createFromParcel(parcel: Parcel) = UserInfo(
            addTime = parcel.readString(),
            gender = if (parcel.readInt() == 0) null else parcel.readInt(),
            userId = parcel.readString()!!,
            loginName = parcel.readString(),
            nickName = parcel.readString(),
            passWord = parcel.readString(),
            phone = parcel.readString()!!,
            phoneCode = parcel.readString()!!,
            token = parcel.readString(),
            userImg = parcel.readString(),
        )

        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }
}
