/*
 * Holds one entry of the feedback picture grid: type 0 marks the add tile and 1 a picture, with
 * its local path, remote file name and upload progress, all mutable. Parceling is written out by
 * hand, so writeToParcel and UploadImageItemCreator must keep the same five fields in the same
 * order.
 */
package com.evsaza.jsoul.ui.mine.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * @param type 0 添加按钮 1 图片
 * @param path  图片路径
 * @param fileName  云端图片名
 * @param curProgress  上传进度
 * @param totalSize 文件大小
 */
@Keep
data class UploadImageItem (var type: Int,var path: String = "", var fileName: String = "", var curProgress: Long = 0L, var totalSize: Long = 0L): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(path)
        out.writeString(fileName)
        out.writeLong(curProgress)
        out.writeLong(totalSize)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadImageItem> = UploadImageItemCreator()
    }

    class UploadImageItemCreator: Parcelable.Creator<UploadImageItem> {
        override fun createFromParcel(parcel: Parcel): UploadImageItem {
            // Fields come back in write order: int, two strings, two longs.
            return UploadImageItem(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<UploadImageItem?> {
            return arrayOfNulls(size)
        }
    }
}
