/*
 * Tells the new-device listener that the target name disconnected, then posts the success event
 * with the device. After 500 ms it posts AddDeviceMainActivity's finish event, so subscribers see
 * the success event first.
 */
package com.evsaza.jsoul.platform.jieli

import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.ui.add.AddDeviceMainActivity
import com.evsaza.jsoul.ui.add.NotifyAddDeviceSuccessEvent
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

suspend fun finishAddingDevice(deviceInfo: DeviceInfo){
    LogUtils.i("finishActivity")
    JieliManager.mNewDeviceListener?.onDeviceDisconnected(JieliManager.mTargetName)
    EventBus.getDefault().post(NotifyAddDeviceSuccessEvent(deviceInfo))
    delay(500)
    EventBus.getDefault().post(AddDeviceMainActivity.FinishAddDeviceMainEvent())
}
