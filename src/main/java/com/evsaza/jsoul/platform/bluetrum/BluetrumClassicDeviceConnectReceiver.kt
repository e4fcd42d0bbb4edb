/*
 * Listens for bond-state and A2DP connection broadcasts and turns them into calls on a single
 * registered OnBluetrumClassicDeviceConnectionCallback. Broadcasts are dropped unless
 * ValueHolder.value is 7 or 0. A completed bond is reported by address. An A2DP connect or
 * disconnect first looks the address up in DeviceManager on the IO dispatcher, and only devices
 * whose pid and vid resolve to type 7 are reported. A connect for an address with no stored record
 * is reported only when it equals the address set through setCurrentAddingNewDeviceAddr, which is
 * then cleared. Bond and connect callbacks are skipped while APP.isInForeground() returns true,
 * but disconnects are not.
 */
package com.evsaza.jsoul.platform.bluetrum

import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.ui.add.ValueHolder
import com.evsaza.jsoul.utils.DeviceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import devicetype.DeviceTypeResolver

@SuppressLint("MissingPermission")
class BluetrumClassicDeviceConnectReceiver : BroadcastReceiver() {
    /**
     * Only one listener is held, and every event is silently dropped while it is null.
     */
    private var callback: OnBluetrumClassicDeviceConnectionCallback? = null
    /**
     * An empty string means no device is being added, so it never matches a real address.
     */
    private var currentAddingNewDeviceAddr = ""
    override fun onReceive(context: Context, intent: Intent) {
        if (ValueHolder.value != 7 && ValueHolder.value != 0) {
            LogUtils.e("-------这不是Bluetrum设备-------")
            return
        }
        when (intent.action) {
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
                if (device.bondState == BluetoothDevice.BOND_BONDED) {
                    LogUtils.i("Bluetrum设备配对成功")
                    // The foreground check runs inside the coroutine, so it reflects the state
                    // after launch rather than at broadcast time.
                    MainScope().launch {
                        if (APP.isInForeground()) {
                            LogUtils.i("OTA升级中，这里阻断经典蓝牙连接成功的回调。")
                            return@launch
                        }
                        delay(300)
                        LogUtils.i("配对成功,name:${device.name ?: ""},${device.address ?: ""}")
                        callback?.onClassicBluetoothBond(device.address)
                    }
                }
            }
            BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED -> {
                /**
                 * 监听A2DP设备连接状态
                 */
                val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0)
                val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
                // A2DP changes for devices that are not bonded are ignored in both the connected
                // and disconnected cases.
                if (device.bondState != BluetoothDevice.BOND_BONDED) return
                //传入类型为int
                when (state) {
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        val deviceSp = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                        MainScope().launch {
                            val device = try {
                                // A lookup failure is turned into null, so it ends the coroutine
                                // in the same way as an unknown device.
                                withContext(Dispatchers.IO) { DeviceManager.getDeviceByAddress(deviceSp?.address) }
                            } catch (ignore: Throwable) {
                                null
                            }

                            if (device == null || DeviceTypeResolver.instance.resolveType(device.pid, device.vid) != 7) {
                                return@launch
                            }

                            LogUtils.i("Bluetrum设备${deviceSp?.name} 经典蓝牙断开连接。")
                            callback?.onClassicBluetoothDisconnected(device)
                        }
                    }
                    BluetoothProfile.STATE_CONNECTED -> {
                        if (APP.isInForeground()) {
                            LogUtils.i("OTA进行中，return掉")
                            return
                        }
                        // The bonded device is passed on, and the stored-record lookup and type
                        // checks happen there.
                        notifyClassicBluetoothConnected(device)
                    }
                }
            }
        }

    }


    /**
     * 通知经典蓝牙连接成功
     */
    fun notifyClassicBluetoothConnected(device: BluetoothDevice) {
        MainScope().launch {
            val currentDevice = try {
                withContext(Dispatchers.IO) { DeviceManager.getDeviceByAddress(device.address) }
            } catch (ignore: Throwable) {
                // Unlike the disconnect path, a failed lookup ends the coroutine here before the
                // pending-address check, so no callback fires.
                return@launch
            }

            if (currentDevice == null) {
                // For example, after setCurrentAddingNewDeviceAddr("AA:BB"), a connect for AA:BB
                // with no stored record reports "AA:BB" once. Clearing the field means a second
                // connect for the same address only logs.
                if (currentAddingNewDeviceAddr.isNotEmpty() && currentAddingNewDeviceAddr == device.address) {
                    callback?.onClassicBluetoothConnected(device.address)
                    resetCurrentAddingNewDeviceAddr()
                } else {
                    /**
                     * 虽然经典蓝牙连接成功，但是本地不存在，这里return掉，让用户自行去添加设备
                     */
                    LogUtils.i("虽然经典蓝牙连接成功，但是本地不存在，这里return掉，让用户自行去添加设备")
                }
                return@launch
            }

            // A stored device of any other resolved type gets no callback.
            if (DeviceTypeResolver.instance.resolveType(currentDevice.pid, currentDevice.vid) != 7) {
                return@launch
            }

            if (APP.isInForeground()) {
                LogUtils.i("OTA升级中，这里阻断经典蓝牙连接成功的回调。")
                return@launch
            }
            LogUtils.i("BLUETRUM设备${device.name} 经典蓝牙连接成功")
            delay(300)
            callback?.onClassicBluetoothConnected(device.address)

        }
    }

    /**
     * 重置等待添加时的mac地址
     */
    fun resetCurrentAddingNewDeviceAddr() {
        currentAddingNewDeviceAddr = ""
    }

    /**
     * 设置等待添加新设备时的mac地址
     */
    fun setCurrentAddingNewDeviceAddr(edrAddress: String) {
        this.currentAddingNewDeviceAddr = edrAddress
    }

    /**
     * Each call replaces the earlier listener instead of adding another one.
     */
    fun setOnBesClassicDeviceConnectionCallback(callback: OnBluetrumClassicDeviceConnectionCallback) {
        this.callback = callback
    }

    interface OnBluetrumClassicDeviceConnectionCallback {
        /**
         * 配对成功的回调
         */
        fun onClassicBluetoothBond(edrAddr: String)

        /**
         * 经典蓝牙连接成功
         */
        fun onClassicBluetoothConnected(edrAddr: String)

        /**
         * 经典蓝牙断开连接
         */
        fun onClassicBluetoothDisconnected(device: DeviceInfo)
    }
}
