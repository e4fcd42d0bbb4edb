/*
 * Returns the Bluetooth adapter from the application's BluetoothManager system service, or null
 * when the device has no Bluetooth.
 */
package com.evsaza.jsoul.platform.jieli

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import com.evsaza.jsoul.APP

object BluetoothAdapterProvider {
    operator fun invoke(): BluetoothAdapter? {
        return (APP.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
}
