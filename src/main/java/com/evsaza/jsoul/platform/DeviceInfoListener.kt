/*
 * Every callback here has a default body, so implementers override only what they need. The
 * default route only logs the device address, and the other callbacks do nothing.
 */
package com.evsaza.jsoul.platform

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.data.DeviceInfo

interface DeviceInfoListener : RoutingListener {
    override fun routeToControlFragment(device: BluetoothDevice, isFromBack2Front: Boolean?) {
        LogUtils.i("routeToControlFragment:${device.address}")
    }

    fun onDeviceInfoChanged(deviceInfo: DeviceInfo?) {

    }

    fun onDeviceAdded(deviceInfo: DeviceInfo?) {



    }

    fun onScanFinished() {

    }
}
