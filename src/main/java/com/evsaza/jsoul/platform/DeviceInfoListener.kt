package com.evsaza.jsoul.platform

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.r_2
import com.evsaza.jsoul.data.DeviceInfo

/**
 * Every method has a default body, so implementers override only what they need.
 */
interface DeviceInfoListener : RoutingListener {
    override fun onRouting2ControlFragment(device: BluetoothDevice, isFromBack2Front: Boolean?) {
        r_2.v("onRouting2ControlFragment:${device.address}")
    }

    fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {

    }

    fun onDeviceAdded(deviceInfo: DeviceInfo) {



    }

    fun onScanFinished() {

    }
}
