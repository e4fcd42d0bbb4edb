package com.evsaza.jsoul.platform.jieli

import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback

/**
 * 全局注册的杰理回调 (APP 启动时注册)。
 */
object JieliCallbacks {
    /** JieliManager's watcher of the device in use: its disconnect reaches the device-info listener. */
    fun eventCallback(): BTRcspEventCallback = JieliManager.mCallback4Control
}
