/*
 * Holds the current DeviceInfo in an observable so screens that sync device details can read it.
 */
package com.evsaza.jsoul.data.viewmodel

import cn.zennelia.base.architecture.MyUnPeekLiveData
import cn.zennelia.base.base.BaseViewModel
import com.evsaza.jsoul.data.DeviceInfo

class InfoSyncViewModel : BaseViewModel() {

    var deviceInfoLiveData: MyUnPeekLiveData<DeviceInfo> = MyUnPeekLiveData()
}
