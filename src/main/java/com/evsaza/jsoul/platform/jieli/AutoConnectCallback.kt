/*
 * Finishes an automatic device add by listening for RCSP connection events. When the connection
 * succeeds, it asks the device for its settings, saves them as the device in use, and hands the
 * result to JieliManager's auto-add listener. When the connection or the settings request fails,
 * it sends that listener a retry message instead. After reporting, the code clears the listener
 * and removes JieliManager.mCallback4AutoConnect from RCSPController. That removal only stops
 * further events if that field holds this instance.
 */
package com.evsaza.jsoul.platform.jieli

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import cn.jsoul.jsoul.R
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.response.ADVInfoResponse
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback
import com.evsaza.jsoul.data.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutoConnectCallback : BTRcspEventCallback() {
        override fun onConnection(device: BluetoothDevice?, status: Int) {
            super.onConnection(device, status)
            // A null device is dropped before logging, so no listener hears of it and the callback
            // stays registered.
            if (device == null) return
            LogUtils.i("连接状态:$status")
            // Only statuses 2 and 1 are handled; any other status just logs and leaves the
            // listener and callback in place for a later event.
            when(status){
                // connection failed
                2 -> {
                    LogUtils.i("连接失败")
                    // The failure text is read from the top activity's string resources and passed
                    // through onDeviceFound together with the device.
                    JieliManager.mOnAutoAddDeviceListener?.let {
                        JieliManager.mOnAutoAddDeviceListener?.onDeviceFound(
                            com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                                .getString(R.string.connection_failed_please_try_again), device)
                    }
                    // Cleared after the call so a later connection event cannot report to the same
                    // listener again.
                    JieliManager.mOnAutoAddDeviceListener = null
                    // Removes whatever callback JieliManager holds for auto-connect, so no further
                    // connection events reach it.
                    if(JieliManager.mCallback4AutoConnect!=null)
                        RCSPController.getInstance().removeBTRcspEventCallback(JieliManager.mCallback4AutoConnect)
                }
                // connected
                1 -> {
                    LogUtils.i("开始获取设备资料")
                    // Requests the device's settings before anything is saved; the result arrives
                    // later in onSuccess or onError.
                    RCSPController.getInstance()
                            .getDeviceSettingsInfo(device,
                                    -1,
                                    object : OnRcspActionCallback<ADVInfoResponse> {
                                        @SuppressLint("MissingPermission")
                                        override fun onSuccess(
                                                device: BluetoothDevice,
                                                message: ADVInfoResponse?
                                        ) {
                                            val deviceInfo = DeviceInfo.create()
                                            deviceInfo.edrAddress = device.address
                                            deviceInfo.deviceName = message?.deviceName
                                            // Kotlin's nullable toString gives the text "null"
                                            // when the response is missing, so pid, vid and uid
                                            // are then set to that word rather than left null.
                                            deviceInfo.pid = message?.pid.toString()
                                            deviceInfo.vid = message?.vid.toString()
                                            deviceInfo.uid = message?.uid.toString()
                                            // MainScope runs on the main thread; the save is moved
                                            // to IO, and the unregistering and listener calls
                                            // below run on the main thread only after the save
                                            // returns.
                                            MainScope().launch {
                                                withContext(Dispatchers.IO) {
                                                    saveNewDevice(deviceInfo)
                                                    LogUtils.i("autoconnect:保存设备成功")
                                                }
                                                // Exceptions from unregistering or from the listener
                                                // are caught and discarded; if onDeviceReady throws,
                                                // the listener is not cleared.
                                                runCatching {
                                                        LogUtils.i("autoconnect:complete")
                                                        if(JieliManager.mCallback4AutoConnect!=null)
                                                                RCSPController.getInstance().removeBTRcspEventCallback(JieliManager.mCallback4AutoConnect)
                                                        JieliManager.mOnAutoAddDeviceListener?.let {
                                                        it.onDeviceReady(deviceInfo)
                                                        JieliManager.mOnAutoAddDeviceListener = null
                                                        LogUtils.i("finishActivity")
                                                    }
                                                }
                                            }

                                        }

                                        // Nothing is saved on failure. The listener is told, as
                                        // when the connection fails, and then dropped.
                                        override fun onError(
                                                device: BluetoothDevice?,
                                                error: BaseError?
                                        ) {
                                            LogUtils.e("autoconnect:获取设备数据error:${error?.message}")
                                            JieliManager.mOnAutoAddDeviceListener?.let {
                                                it.onDeviceFound(
                                                    com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                                                        .getString(R.string.connection_failed_please_try_again), device)
                                                JieliManager.mOnAutoAddDeviceListener = null
                                            }
                                            // Unregistering happens even when no listener was set,
                                            // unlike the clearing above.
                                            if(JieliManager.mCallback4AutoConnect!=null)
                                                RCSPController.getInstance().removeBTRcspEventCallback(JieliManager.mCallback4AutoConnect)
                                        }
                                    })

                }
            }
        }
    }
