package com.evsaza.jsoul.platform.jieli

import com.blankj.utilcode.util.r_2
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.ui.add.AddDeviceMainActivity
import com.evsaza.jsoul.ui.add.NotifyAddDeviceSuccessEvent
import kotlinx.coroutines.delay
import u5.c_2

suspend fun finishAddingDevice(deviceInfo: DeviceInfo){
    r_2.v("finishActivity")
    // Skipped when no listener is set; the target name is reported before any event is posted.
    JieliManager.mNewDeviceListener?.onDeviceDisconnected(JieliManager.mTargetName)
    c_2.c().k(NotifyAddDeviceSuccessEvent(deviceInfo))
    // The finish event always follows the success event by 500 ms.
    delay(500)
    c_2.c().k(AddDeviceMainActivity.FinishAddDeviceMainEvent())
}
