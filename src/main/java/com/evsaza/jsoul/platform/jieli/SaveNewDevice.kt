/*
 * Copies the version name of the device RCSPController currently holds into deviceInfo. It then
 * saves the device with DeviceManager before making it the device in use.
 */
package com.evsaza.jsoul.platform.jieli

import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.utils.DeviceManager

fun saveNewDevice(deviceInfo: DeviceInfo){
    val version = RCSPController.getInstance().deviceInfo.versionName
    LogUtils.e("这里有吗:$version")
    deviceInfo.versionName = version
    DeviceManager.saveDevice(deviceInfo)
    DeviceManager.setUsingDevice(deviceInfo)
}
