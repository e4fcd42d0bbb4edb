/*
 * Keeps only the Bluetooth devices whose address DeviceManager does not already know, and hands
 * them to a callback on the main thread. The filtering runs in a coroutine on the caller's
 * lifecycle scope, on the IO dispatcher.
 */
package com.evsaza.jsoul.platform

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.utils.BlePermissionUtil
import com.evsaza.jsoul.utils.DeviceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AutoConnectUtil {

    @SuppressLint("MissingPermission")
    fun checkCanAutoConnectByScanBle(
        bluetoothDeviceList: List<BluetoothDevice>,
        lifecycleScope: LifecycleCoroutineScope,
        callback: (List<BluetoothDevice>?) -> Unit
    ) {
        // When this check fails, the method returns at once and the callback is never invoked, so
        // callers cannot count on a reply.
        if (!BlePermissionUtil().isLocationEnabled2()) {
            return
        }

        lifecycleScope.launch {
            try {
                // 切换到IO线程执行耗时操作
                withContext(Dispatchers.IO) {
                    val result: MutableList<BluetoothDevice> = ArrayList()
                    for (device in bluetoothDeviceList) {
                        // Matching is by address only, so three inputs with one known address
                        // yield a list of two; repeated unknown addresses are all kept.
                        val appDevice = DeviceManager.getDeviceByAddress(device.address)
                        if (appDevice != null) {
                            LogUtils.i("设备 " + device.address + " 已经在APP添加过了, 检查下一个设备")
                            continue
                        }
                        result.add(device)
                    }

                    if (result.isEmpty()) {
                        // 切换回主线程
                        withContext(Dispatchers.Main) {
                            LogUtils.i("所有已bt连接的设备都已经存在于本地，或者list当前没有已BT连接的设备。回调null出去")
                            callback.invoke(null)
                        }
                        // Leaves only the IO block, so the callback fires once, with null.
                        return@withContext
                    }
                    // 切换回主线程
                    withContext(Dispatchers.Main) {
                        LogUtils.i("有" + result.size + "个设备 已BT连接，未添加APP，可以自动连接")
                        callback.invoke(result)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                LogUtils.e("检查设备时发生异常: " + e.message)
                // 切换回主线程
                withContext(Dispatchers.Main) {
                    callback.invoke(null)
                }
            }
        }
    }
}
