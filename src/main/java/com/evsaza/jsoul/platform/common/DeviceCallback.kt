/*
 * Contract shared by vendor callbacks to attach listeners, request battery info and detach again.
 */
package com.evsaza.jsoul.platform.common

/**
 * 耳机通用回调
 * 监听耳机发广播后的电量变化
 */
interface DeviceCallback {


    // 获取电量
    fun queryDeviceInfo()

    fun register()
    fun unregister()
}
