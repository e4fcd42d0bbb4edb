/*
 * Event payload carrying the DeviceInfo of a device that has just been added.
 */
package com.evsaza.jsoul.ui.add

import androidx.annotation.Keep
import com.evsaza.jsoul.data.DeviceInfo

@Keep
data class NotifyAddDeviceSuccessEvent(
    val deviceInfo: DeviceInfo
)
