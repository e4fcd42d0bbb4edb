package com.evsaza.jsoul.platform.jieli

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.impl.rcsp.RCSPController
import kotlinx.coroutines.delay

/**
 * Must be called from a coroutine; if that coroutine is cancelled during the 300 ms wait,
 * connectDevice is never called.
 */
suspend fun connectDeviceAfterDelay(device: BluetoothDevice) {
    // 稍微延迟一下去连接设备
    delay(300)
    LogUtils.v("RCSPController.getInstance().connectDevice")
    RCSPController.getInstance().connectDevice(device)
}
