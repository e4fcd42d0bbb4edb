/*
 * Holds a device's addresses, identifiers, battery levels, work state, firmware, languages and key
 * settings, and passes them between components as a Parcelable. writeToParcel and
 * DeviceInfoCreator.createFromParcel must use exactly the same field order. Each of the three
 * trailing nullable fields is preceded by a presence int, 0 for null and 1 for present. The
 * key-settings list is written as a count followed by each KeySettings in its own three-int
 * layout. create() builds a blank placeholder.
 */
package com.evsaza.jsoul.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class DeviceInfo(

    /**
     * 经典蓝牙mac地址
     */
    var edrAddress: String?,

    /**
     * 设备的mac地址
     */
    var bleAddress: String?,

    /**
     * 设备名称
     */
    var deviceName: String?,

    /**
     * PID 设备对应的标识
     */
    var pid: String,

    /**
     * VID 设备对应的标识
     */
    var vid: String,

    /**
     * UID 设备对应的标识
     */
    var uid: String,

    var leftDeviceQuantity: Int,

    var rightDeviceQuantity: Int,

    /**
     * 充电仓电量
     */
    var boxBattery: Int,

    /**
     * 设备工作状态
     */
    var workModel: Int,

    /**
     * 设备的固件版本号
     */
    var versionName: String?,

    /**
     * 设备的固件版本号
     */
    var versionCode: Int,

    /**
     * 设备语言
     */
    var language: String?,

    /**
     * 设备支持的语言
     */
    var languageType: String?,

    /**
     * 设备按键设置功能
     */
    var keySettings: List<KeySettings>? = null,

    /**
     * 连接的系统蓝牙-真实连接方式
     */
    var connectStatus: Int? = 0,

    /**
     * 设备是否处于选中状态
     */
    var checked: Boolean? = false,

    ) : Parcelable {
    companion object {
        /**
         * Sets null for the addresses, name, version name and languages, "0" for pid, vid and uid,
         * and zero for the ints. The last three parameters keep their defaults: no key settings,
         * connectStatus 0 and checked false.
         */
        fun create(): DeviceInfo {
            return DeviceInfo(
                null,
                null,
                null,
                "0",
                "0",
                "0",
                0,
                0,
                0,
                0,
                null,
                0,
                null,
                null
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = DeviceInfoCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(edrAddress)
        parcel.writeString(bleAddress)
        parcel.writeString(deviceName)
        // pid, vid and uid are non-null Strings, and the reader relies on that with !!.
        parcel.writeString(pid)
        parcel.writeString(vid)
        parcel.writeString(uid)
        parcel.writeInt(leftDeviceQuantity)
        parcel.writeInt(rightDeviceQuantity)
        parcel.writeInt(boxBattery)
        parcel.writeInt(workModel)
        parcel.writeString(versionName)
        parcel.writeInt(versionCode)
        parcel.writeString(language)
        parcel.writeString(languageType)
        // Example: two settings write 1, then 2, then three ints for each entry. An empty list
        // writes 1 and 0, and a null list writes only 0.
        if (keySettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // !! is needed because keySettings is a mutable var, so the compiler cannot smart-cast
            // it after the null check.
            parcel.writeInt(keySettings!!.size)
            keySettings!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (connectStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(connectStatus!!)
        }

        if (checked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // checked=false writes 1 then 0, while null writes only 0.
            parcel.writeInt(if (checked!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must read fields in the same order writeToParcel wrote them. Any reordered or added field
     * has to change on both sides together.
     */
    class DeviceInfoCreator : Parcelable.Creator<DeviceInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceInfo {
            val edrAddress = parcel.readString()
            val bleAddress = parcel.readString()
            val deviceName = parcel.readString()
            val pid = parcel.readString()!!
            val vid = parcel.readString()!!
            val uid = parcel.readString()!!
            val leftDeviceQuantity = parcel.readInt()
            val rightDeviceQuantity = parcel.readInt()
            val boxBattery = parcel.readInt()
            val workModel = parcel.readInt()
            val versionName = parcel.readString()
            val versionCode = parcel.readInt()
            val language = parcel.readString()
            val languageType = parcel.readString()

            var keySettingsArray: ArrayList<KeySettings>? = null
            val keySettingsExit = parcel.readInt()
            // A zero flag leaves the list null, not empty, so "no settings" stays distinct from
            // "empty settings".
            if (keySettingsExit != 0) {
                val size = parcel.readInt()
                // Each entry is read through KeySettings.CREATOR, so the nested layout is defined
                // in that class only.
                keySettingsArray = ArrayList(size)
                for (i in 0 until size) {
                    val keySettings = KeySettings.CREATOR.createFromParcel(parcel)
                    keySettingsArray.add(keySettings)
                }
            }

            var connectStatus: Int? = null
            val connectStatusExit = parcel.readInt()
            if (connectStatusExit != 0) {
                connectStatus = parcel.readInt()
            }

            var checked: Boolean? = null
            val checkedExit = parcel.readInt()
            if (checkedExit != 0) {
                // Any non-zero int decodes as true.
                checked = parcel.readInt() != 0
            }

            return DeviceInfo(
                edrAddress,
                bleAddress,
                deviceName,
                pid,
                vid,
                uid,
                leftDeviceQuantity,
                rightDeviceQuantity,
                boxBattery,
                workModel,
                versionName,
                versionCode,
                language,
                languageType,
                keySettingsArray,
                connectStatus,
                checked,
            )
        }

        override fun newArray(size: Int): Array<DeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One key mapping stored as three ints. function defaults to 0 when not given.
     */
    @Keep
    data class KeySettings(
        var keyNum: Int,
        var action: Int,
        var function: Int = 0
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<KeySettings> = KeySettingsCreator()
        }

        /**
         * The DeviceInfo reader reads entries back to back, so each entry must be exactly these
         * three ints.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(keyNum)
            parcel.writeInt(action)
            parcel.writeInt(function)
        }

        override fun describeContents(): Int {
            return 0
        }

        class KeySettingsCreator : Parcelable.Creator<KeySettings> {
            /**
             * Reads keyNum, action and function in the same order writeToParcel wrote them.
             */
            override fun createFromParcel(parcel: Parcel): KeySettings {
                val keyNum = parcel.readInt()
                val action = parcel.readInt()
                val function = parcel.readInt()
                return KeySettings(
                    keyNum, action, function
                )
            }

            override fun newArray(size: Int): Array<KeySettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
