package com.evsaza.jsoul.platform.jieli

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.impl.rcsp.RCSPController
import kotlinx.coroutines.delay

/**
 * Waits 300 ms before the connect request, so it must be called from a coroutine.
 */
suspend fun connectDeviceAfterDelay(device: BluetoothDevice) {
    delay(300)
    LogUtils.i("RCSPController.getInstance().connectDevice")
    RCSPController.getInstance().connectDevice(device)
}
