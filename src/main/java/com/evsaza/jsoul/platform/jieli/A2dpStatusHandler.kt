/*
 * Reacts to a classic Bluetooth (A2DP) state change only for a device already stored in
 * DeviceManager. When its stored pid and vid resolve to type 1 and the state is connected, it asks
 * JieliManager to connect by the stored EDR address; a disconnect is only logged.
 */
package com.evsaza.jsoul.platform.jieli

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.utils.DeviceManager
import devicetype.DeviceTypeResolver

fun handleA2dpStatus(
    bluetoothDevice: BluetoothDevice,
    state: Int
){
    var deviceInfoByAddress =
        DeviceManager.getDeviceByAddress(bluetoothDevice.address)
    // An address that was never recorded gives null here, and the state change is then ignored.
    if (deviceInfoByAddress != null) {
        //记录了

        var deviceType = DeviceTypeResolver.resolve(deviceInfoByAddress.pid, deviceInfoByAddress.vid)

        // Every other resolved type is skipped, whatever the state.
        if (deviceType == 1){

            LogUtils.i( "存在")
            if (state == BluetoothProfile.STATE_CONNECTED){

                LogUtils.i("经典蓝牙连接成功")
                // The stored edrAddress is used, not the address of the device that sent the
                // event.
                JieliManager.connectDevice(deviceInfoByAddress.edrAddress)
            }
            if (state == BluetoothProfile.STATE_DISCONNECTED){
                LogUtils.i("经典蓝牙连接断开")
            }
        }

    }
}
