/*
 * Picks the scanned match with the strongest signal from JieliManager's shared list and connects
 * to it. It waits first, sorts that list in place (so other readers see the new order), records
 * the winner's EDR address, stops the scan and hands the device to RCSPController. Being suspend,
 * it must run inside a coroutine.
 */
package com.evsaza.jsoul.platform.jieli

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.utils.BluetoothUtil
import kotlinx.coroutines.delay

suspend fun connectStrongestDevice(){
    LogUtils.i( "延迟两秒后再执行连接操作，因为可能会发现多台设备")
    delay(1000)
    LogUtils.i("一共发现${JieliManager.mDiscoverMatchDeviceScanInfo.size}台相同型号的设备")

    LogUtils.i("根据信号强度进行排序")
    LogUtils.i("排序前：${Gson().toJson(JieliManager.mDiscoverMatchDeviceScanInfo)}")
    // Descending by rssi: values -70, -40, -55 become -40, -55, -70, so first() is the strongest.
    JieliManager.mDiscoverMatchDeviceScanInfo.sortWith { o1, o2 ->
        o2.rssi.compareTo(o1.rssi)
    }

    LogUtils.i("排序后：${Gson().toJson(JieliManager.mDiscoverMatchDeviceScanInfo)}")
    // None matched yet (the model is not around): nothing is picked, and the scan runs on to its end.
    if (JieliManager.mDiscoverMatchDeviceScanInfo.isEmpty()) return

    LogUtils.i(
        "现在第一个设备为最强信号，连接它:${
            JieliManager.mDiscoverMatchDeviceScanInfo.first().edrAddr
        }"
    )


    var bleScanMessage = JieliManager.mDiscoverMatchDeviceScanInfo.first()

    // A null edrAddr is recorded as an empty string.
    JieliManager.mCurrentConnectingDeviceEdrAddress = bleScanMessage.edrAddr ?: ""
    // The scan is stopped before connecting, so no further matches are added while the connection
    // starts.
    JieliManager.stopScan()


    // When no remote device is returned for the address, the connect call is skipped.
    BluetoothUtil.getRemoteDevice(bleScanMessage.edrAddr)?.apply {
        LogUtils.i("执行connectDevice:${address}")
        RCSPController.getInstance().connectDevice(this)
    }
}
