/*
 * Persists the known devices and the device in use as Gson JSON strings in two separate
 * SharedPreferences files through SPUtils. Devices are identified by edrAddress. Every mutation
 * reads the whole list from storage, changes it in memory and writes the whole list back, so
 * nothing is cached between calls. Removals also clear the stored in-use device when its address
 * is removed, keeping the two stores consistent.
 */
package com.evsaza.jsoul.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.data.DeviceInfo

/**
 * 设备管理器
 * 使用 SharedPreferences 存储设备列表和正在使用的设备
 */
object DeviceManager {

    private val mBluetoothManager: BluetoothManager by lazy {
        APP.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    private val mBluetoothAdapter: BluetoothAdapter by lazy {
        (APP.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /**
     * Subclassing TypeToken keeps the generic List<DeviceInfo> type at runtime so Gson can
     * deserialize the elements as DeviceInfo.
     */
    class DeviceListTypeToken : TypeToken<List<DeviceInfo>>()

    /**
     * 保存设备到设备列表
     */
    fun saveDevice(deviceInfo: DeviceInfo?) {
        /**
         * A new address is inserted at the front, while a known address is replaced in place and
         * keeps its position. For example, [A, B] plus B' (same address as B) gives [A, B'], and
         * then adding C gives [C, A, B'].
         */
        if (deviceInfo == null) return
        val deviceList = getDeviceList()
        LogUtils.v("现有多少个：${deviceList.size}")
        if (deviceList.isEmpty()) {
            deviceList.add(0, deviceInfo)
        } else {
            //尝试获取相同的设备，本地通过Mac地址来判断唯一性
            val existedDevice =
                deviceList.find { device -> device.edrAddress == deviceInfo.edrAddress }
            if (existedDevice == null) {
                deviceList.add(0, deviceInfo)
            } else {
                LogUtils.v("本地数据中已经存在这个设备:${deviceInfo.deviceName}")
                LogUtils.v("原本的数据:" + Gson().toJson(existedDevice))
                deviceList[deviceList.indexOf(existedDevice)] = deviceInfo
                LogUtils.v("新的数据:" + Gson().toJson(deviceInfo))
            }
        }
        saveDeviceList(deviceList)
    }

    /**
     * 设备列表
     */
    fun getDeviceList(): MutableList<DeviceInfo> {
        val json = SPUtils.getInstance("device_list").getString("device_list")
        // Missing or unparseable data reads as an empty list, and the next save then overwrites
        // the stored value. The cast works because Gson builds an ArrayList for a List type.
        if (json.isEmpty()) return mutableListOf()
        return try {
            Gson().fromJson<Any>(json, DeviceListTypeToken().type) as MutableList<DeviceInfo>
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    fun getDeviceByAddress(address: String?): DeviceInfo? {
        // A null address matches the first stored device whose edrAddress is also null.
        return getDeviceList().firstOrNull { it.edrAddress == address }
    }

    fun getBluetoothAdapter(): BluetoothAdapter {
        return mBluetoothAdapter
    }

    fun getUsingDevice(): DeviceInfo? {
        val json = SPUtils.getInstance("using_device").getString("using_device")
        return try {
            // An empty string is the marker written by setUsingDevice(null), so it maps back to no
            // device.
            if (json.isNotEmpty()) Gson().fromJson(json, DeviceInfo::class.java) else null
        } catch (e: Exception) {
            null
        }
    }


    /**
     * When no address matches, the list is still rewritten unchanged. The returned list is the
     * same one that was saved.
     */
    fun removeDevice(deviceInfo: DeviceInfo?): List<DeviceInfo> {
        val deviceList = getDeviceList()
        val usingDevice = getUsingDevice()
        val targetDevice = deviceList.find { device -> device.edrAddress == deviceInfo?.edrAddress }
        if (targetDevice != null) {
            deviceList.remove(targetDevice)
            if (usingDevice?.edrAddress == targetDevice.edrAddress) {
                setUsingDevice(null)
            }
        }
        saveDeviceList(deviceList)
        return deviceList
    }

    fun removeDevices(list: List<DeviceInfo>): List<DeviceInfo> {
        val deviceList = getDeviceList()
        val usingDevice = getUsingDevice()
        if (list.isNotEmpty()) {
            // Collecting the addresses into a set lets removeAll drop every match in one pass,
            // including duplicates of the same address.
            val removeAddresses = list.map { it.edrAddress }.toSet()
            deviceList.removeAll { it.edrAddress in removeAddresses }
            if (usingDevice != null && usingDevice.edrAddress in removeAddresses) {
                setUsingDevice(null)
            }
        }
        saveDeviceList(deviceList)
        return deviceList
    }

    /**
     * 存储设备列表
     */
    fun saveDeviceList(deviceList: List<DeviceInfo>) {
        val json = Gson().toJson(deviceList)
        SPUtils.getInstance("device_list").put("device_list", json)
    }

    /**
     * 存储使用的设备
     */
    fun setUsingDevice(deviceInfo: DeviceInfo?) {
        // Null is stored as an empty string, which getUsingDevice reads back as null.
        val json = if (deviceInfo != null) Gson().toJson(deviceInfo) else ""
        SPUtils.getInstance("using_device")
            .put("using_device", json)
    }

    /**
     * Only updates an existing entry; an unknown address leaves the list as it is, though it is
     * still saved. The separately stored in-use device JSON is not touched. Null pid, uid and vid
     * become empty strings, and a null language becomes "Default".
     */
    fun updateDevice(
        edrAddress: String,
        deviceName: String?,
        pid: String?,
        uid: String?,
        vid: String?,
        versionName: String,
        language: String?,
    ) {
        val deviceList = getDeviceList()
        val findDevice = deviceList.find { it.edrAddress == edrAddress }
        findDevice?.let {
            // indexOf returns the same object that find returned, so the fields are changed in
            // place before the list is saved.
            val oldDevice = deviceList[deviceList.indexOf(it)]
            oldDevice.deviceName = deviceName
            oldDevice.pid = pid ?: ""
            oldDevice.uid = uid ?: ""
            oldDevice.vid = vid ?: ""
            oldDevice.versionName = versionName
            oldDevice.language = language ?: "Default"
            oldDevice.languageType = AdvInfoMapper.toRegionCode(language)
        }
        saveDeviceList(deviceList)
    }

    /**
     * 编辑设备昵称
     */
    fun updateDeviceName(edrAddress: String, deviceName: String?) {
        val deviceList = getDeviceList()
        val findDevice = deviceList.find { it.edrAddress == edrAddress }
        // Follows the same in-place edit as updateDevice. A null name is stored as given, with no
        // default.
        findDevice?.let {
            val oldDevice = deviceList[deviceList.indexOf(it)]
            oldDevice.deviceName = deviceName
        }
        saveDeviceList(deviceList)
    }


}
