package com.evsaza.jsoul.platform.jieli

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.impl.rcsp.RCSPController
import kotlinx.coroutines.delay

/**
 * Waits 300 ms before the connect request, so it must be called from a coroutine; if that coroutine
 * is cancelled during the wait, connectDevice is never called.
 */
suspend fun connectDeviceAfterDelay(device: BluetoothDevice) {
    // 稍微延迟一下去连接设备
    delay(300)
    LogUtils.i("RCSPController.getInstance().connectDevice")
    RCSPController.getInstance().connectDevice(device)
}
