/*
 * Handles the reply to a device-info query. It merges the reply into the given DeviceInfo and
 * makes the result JieliManager's current device, with name, language, region code and firmware
 * version filled in. It then notifies the listener and the caller. After that it starts two jobs
 * on JieliManager's IO scope: one writes these values to local storage, and the other sends the
 * current time to the device. A null reply stops everything; an error is only logged.
 */
package com.evsaza.jsoul.platform.jieli

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.response.ADVInfoResponse
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.utils.AdvInfoMapper
import com.evsaza.jsoul.utils.DeviceManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

class QueryDeviceInfoCallback(
    val info: DeviceInfo,
    val bluetoothDevice: BluetoothDevice,
    val callback: ((DeviceInfo) -> Unit)?
) : OnRcspActionCallback<ADVInfoResponse> {
    @SuppressLint("MissingPermission")
    override fun onSuccess(device: BluetoothDevice, response: ADVInfoResponse?) {
        LogUtils.i("getDeviceSettingsInfo success:name:${device.name},keySetting:${Gson().toJson(response?.uid)}")
        // With no reply, mDevice is left unchanged and neither the listener nor the callback is
        // called.
        if (response == null) return
        val deviceInfo = AdvInfoMapper.applyAdvInfo(info, response)
        JieliManager.mDevice = deviceInfo
        JieliManager.mDevice?.deviceName = bluetoothDevice.name
        // A missing language is stored as "Default", but the region code is computed from the raw
        // value, which may be null.
        JieliManager.mDevice?.language = (response.language ?: "Default")
        JieliManager.mDevice?.languageType = AdvInfoMapper.toRegionCode(response.language)
        // The firmware version comes from RCSPController's info for the connected device, not from
        // the reply.
        val versionName = RCSPController.getInstance().deviceInfo.versionName
        JieliManager.mDevice?.versionName = versionName
        LogUtils.i("当前固件语言:${JieliManager.mDevice?.language},固件版本:${JieliManager.mDevice?.versionName}")
        JieliManager.mOnDeviceInfoListener?.onDeviceAdded(JieliManager.mDevice)
        // Logs the elapsed milliseconds since JieliManager.queryDeviceInfoStartTime.
        LogUtils.i("queryDeviceInfo 完成，耗时：" + (System.currentTimeMillis() - JieliManager.queryDeviceInfoStartTime) )
        // The callback receives the same object that was just given to the listener.
        callback?.invoke(JieliManager.mDevice!!)

        LogUtils.e("ioScopeioScope:${JieliManager.ioScope}")

        // Any update job still pending from an earlier reply is cancelled, so a stale write does
        // not run alongside this one.
        JieliManager.mUpdateLocalJob?.cancel()
        JieliManager.mUpdateLocalJob = JieliManager.ioScope.launch {
            LogUtils.i("更新本地数据:${device.address},pid:${response.pid},uid:${response.uid}")
            DeviceManager.updateDevice(
                device.address,
                device.name,
                "${response.pid}",
                "${response.uid}",
                "${response.vid}",
                versionName,
                response.language,
            )


        }
        JieliManager.mSyncTimeJob = JieliManager.ioScope.launch {
            delay(500)
            LogUtils.i("同步时间")
            // Milliseconds are converted to whole seconds, e.g. 1,000,000,000,500 ms becomes
            // 1,000,000,000.
            val time = (Calendar.getInstance().timeInMillis / 1000).toInt()
            RCSPController.getInstance().updateConnectedTime(device, time, null)
        }
    }

    override fun onError(device: BluetoothDevice, error: BaseError) {
        LogUtils.i("getDeviceSettingsInfo error:code:${error.code},opcode:${error.subCode},subCode:${error.subCode}")
    }
}
