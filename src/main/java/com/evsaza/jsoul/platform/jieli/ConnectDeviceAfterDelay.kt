package com.evsaza.jsoul.platform.jieli

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.r_2
import com.jieli.bluetooth.impl.rcsp.RCSPController
import kotlinx.coroutines.delay

/**
 * Waits 300 ms before the connect request, so it must be called from a coroutine.
 */
suspend fun connectDeviceAfterDelay(device: BluetoothDevice) {
    delay(300)
    r_2.v("RCSPController.getInstance().connectDevice")
    RCSPController.getInstance().connectDevice(device)
}
