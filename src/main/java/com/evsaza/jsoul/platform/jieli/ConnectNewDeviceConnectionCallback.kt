/*
 * Turns a successful advertising-info reply into a new DeviceInfo built from the device's address
 * and the reply's name, pid, vid and uid. It then launches on the main scope, saves the record on
 * the IO dispatcher and, once that returns, finishes adding it on the main thread. An error reply
 * does nothing.
 */
package com.evsaza.jsoul.platform.jieli

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.response.ADVInfoResponse
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback
import com.evsaza.jsoul.data.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectNewDeviceConnectionCallback : OnRcspActionCallback<ADVInfoResponse> {
    @SuppressLint("MissingPermission")
    override fun onSuccess(
        device: BluetoothDevice,
        response: ADVInfoResponse?
    ) {
        val deviceInfo = DeviceInfo.create().apply {
            edrAddress = device.address
            deviceName = response?.deviceName
            // The string templates never give null: with a null response, pid, vid and uid hold
            // the text "null", while deviceName stays null.
            pid = "${response?.pid}"
            vid = "${response?.vid}"
            uid = "${response?.uid}"
        }
        // The two withContext blocks run in sequence, so finishAddingDevice only sees the record
        // after saveNewDevice has returned.
        MainScope().launch {
            withContext(Dispatchers.IO) {

                saveNewDevice(deviceInfo)
            }
            withContext(Dispatchers.Main) {

                finishAddingDevice(deviceInfo)
            }

        }
    }

    override fun onError(
        device: BluetoothDevice?,
        e: BaseError?
    ) {

    }

}
