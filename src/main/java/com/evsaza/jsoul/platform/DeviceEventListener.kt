/*
 * Callbacks for a device found by name, whose BluetoothDevice may be null, and for a device whose
 * info is ready.
 */
package com.evsaza.jsoul.platform

import android.bluetooth.BluetoothDevice
import com.evsaza.jsoul.data.DeviceInfo

interface DeviceEventListener {
    fun onDeviceFound(deviceName: String, device: BluetoothDevice?)

    fun onDeviceReady(deviceInfo: DeviceInfo)
}
