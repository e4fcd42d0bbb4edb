/*
 * Wraps device removal and device-list fetching from DeviceManager in launchWithGlobalLoading
 * calls, optionally tied to a GlobalLoadingViewModel the caller passes in. Deleting one device
 * reports through deviceLiveData: the deleted item on success and null on failure, so observers
 * must handle null. Deleting a batch reports the whole list through deviceListLiveData. History
 * sync hands the fetched list straight to a caller callback instead of to LiveData.
 */
package com.evsaza.jsoul.data.viewmodel

import cn.zennelia.base.architecture.MyUnPeekLiveData
import cn.zennelia.base.base.BaseViewModel
import cn.zennelia.base.base.GlobalLoadingViewModel
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.utils.DeviceManager

/**
 *   desc   : 设备操作ViewModel
 */
class DeviceViewModel : BaseViewModel() {

    val deviceLiveData = MyUnPeekLiveData<DeviceInfo>()

    val deviceListLiveData = MyUnPeekLiveData<List<DeviceInfo>>()


    /*删除设备*/
    fun deleteDevice(deviceInfo: DeviceInfo, model: GlobalLoadingViewModel? = null) {
        // The success handler ignores the block's return value and echoes the argument back, so
        // observers learn which device was removed.
        launchWithGlobalLoading(model, block = {
            DeviceManager.removeDevice(deviceInfo)
        }, success = {
            deviceLiveData.value = deviceInfo
        }, errorBlock = {
            LogUtils.i("删除失败:${it.errorMessage}")
            deviceLiveData.value = null
        })
    }


    /*删除设备*/
    fun deleteDeviceList(list: List<DeviceInfo>, model: GlobalLoadingViewModel? = null) {
        launchWithGlobalLoading(model, block = {
            DeviceManager.removeDevices(list)
        }, success = {
            deviceListLiveData.value = list
        }, errorBlock = {
            LogUtils.i("删除失败:${it.errorMessage}")
            deviceLiveData.value = null
        })
    }



    /*同步账号历史设备数据*/
    fun syncHistoryDevices(
        model: GlobalLoadingViewModel? = null,
        callback: (MutableList<DeviceInfo>) -> Unit) {
        launchWithGlobalLoading(model, block = {
            DeviceManager.getDeviceList()
        }, success = {
            try {
                // The callback is wrapped so that an exception thrown by caller code is printed
                // instead of escaping the success handler.
                callback.invoke(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, errorBlock = {
            LogUtils.i("syncHistoryDevices:${it.errorMessage}")
        })
    }

}
