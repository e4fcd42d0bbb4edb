/*
 * The nullable isFromBack2Front argument defaults to false when callers leave it out.
 */
package com.evsaza.jsoul.platform

import android.bluetooth.BluetoothDevice

/**
 * 处理跳转设备功能主页的接口
 */
interface RoutingListener {
    fun routeToControlFragment(device: BluetoothDevice, isFromBack2Front: Boolean? = false)
}
