/*
 * Carries an optional text payload for a session-out event and implements Parcelable by hand,
 * writing and reading the single content string in the same order.
 */
package cn.zennelia.base.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 用户掉线事件
 */
@Keep
data class SessionOutEvent(
    val content: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SessionOutEvent> {
        override fun createFromParcel(parcel: Parcel): SessionOutEvent {
            // readString may return null, so after a round trip content can be null instead of the
            // empty default.
            return SessionOutEvent(parcel.readString())
        }

        override fun newArray(size: Int): Array<SessionOutEvent?> {
            return arrayOfNulls(size)
        }
    }
}
