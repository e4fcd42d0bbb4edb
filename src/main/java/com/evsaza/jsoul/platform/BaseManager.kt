/*
 * Shared base for the app's Bluetooth device managers. It holds a system Bluetooth adapter fetched
 * on first use, listener slots, target-scan filters and one countdown timer that bounds a scan or
 * connection attempt. startCountdown replaces any running timer. When the timer runs out it calls
 * the subclass's stopScan and then addDeviceTimeOut, so each subclass decides what a timeout
 * means. destroyScan and stopClassicScan both cancel the timer, so a scan that ends in time never
 * reports a timeout.
 */
package com.evsaza.jsoul.platform

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.utils.DeviceManager
import com.evsaza.jsoul.widget.ota.VersionParser

abstract class BaseManager {
    /**
     * The adapter is looked up from the system service only when mBluetoothAdapter is first read,
     * not when the manager is constructed.
     */
    private val bluetoothAdapterLazy = lazy {
        val bluetoothManager =
            APP.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    val mBluetoothAdapter: BluetoothAdapter
        get() = bluetoothAdapterLazy.value
    var mCountDownTimer: CountDownTimer? = null
    var mDeviceInfo: DeviceInfo? = null
    var mTargetScanDeviceName = ""
    var mTargetScanDevicePid = ""
    var mOnDeviceInfoListener: DeviceInfoListener? = null
    var mNewDeviceListener: ScanListener? = null
    var mDeviceListStatusListener: DeviceInfoListener? = null

    abstract fun addDeviceTimeOut()
    abstract fun stopScan()

    open fun setDeviceListStatusListener(deviceListStatusListener: DeviceInfoListener) {
        mDeviceListStatusListener = deviceListStatusListener
    }

    open fun destroyControl() {
        if (mOnDeviceInfoListener != null) {
            mOnDeviceInfoListener = null
        }
    }

    open fun destroyScan() {
        stopScan()
        mCountDownTimer?.cancel()
    }

    /**
     * 添加设备的倒计时
     */
    fun startCountdown(millisInFuture: Long = 20000L) {
        // Cancelling first keeps at most one timer alive. Without it, an earlier timer would still
        // fire onFinish and report a timeout partway through the new attempt. The default 20000 ms
        // with 1000 ms ticks gives about 20 progress logs.
        mCountDownTimer?.cancel()
        mCountDownTimer = ScanCountdownTimer(millisInFuture, this)
        mCountDownTimer?.start()
    }

    /**
     * 停止经典蓝牙设备扫描
     */
    @SuppressLint("MissingPermission")
    open fun stopClassicScan() {
        LogUtils.i("stopClassicScan")
        // From Android S on, discovery is cancelled only when PermissionUtils.isGranted returns true for
        // BLUETOOTH_SCAN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_SCAN) && mBluetoothAdapter.isDiscovering) {
                LogUtils.i("停止扫描")
                mBluetoothAdapter.cancelDiscovery()
            }
        } else {
            if (mBluetoothAdapter.isDiscovering) {
                LogUtils.i("停止扫描")
                mBluetoothAdapter.cancelDiscovery()
            }
        }
        // The timer is cancelled even when no discovery was running, so calling this always
        // suppresses a pending timeout.
        mCountDownTimer?.cancel()
    }

    class ScanCountdownTimer(millisInFuture: Long, private val manager: BaseManager) :
        CountDownTimer(millisInFuture, 1000) {

        /**
         * The scan is stopped before addDeviceTimeOut runs, so the subclass handles the timeout
         * with scanning already halted.
         */
        override fun onFinish() {
            LogUtils.i("onFinish")
            manager.stopScan()
            LogUtils.i("扫描或链接设备过程失败")
            manager.addDeviceTimeOut()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 19500 ms remaining logs as 19.
            LogUtils.i("扫描或链接设备过程中:${millisUntilFinished / 1000}")
        }

    }

    suspend fun addDeviceAndSwitchIt(
        name: String,
        edrAddress: String,
        pid: String,
        bleAddress: String = "",
    ): Boolean {
        LogUtils.i(
            "addDeviceAndSwitchIt，name:$name,edrAddress:$edrAddress,pid:${
                pid.trim()
            }"
        )
        DeviceInfo.create().apply {
            deviceName = name
            this.edrAddress = edrAddress
            this.bleAddress = bleAddress
            // The stored pid is the string form of whatever VersionParser.parseVersion returns,
            // and vid and uid copy that same value. The method returns true once the device is
            // saved, with no failure path of its own.
            this.pid = VersionParser.parseVersion(pid).toString()
            vid = this.pid
            uid = this.pid
            DeviceManager.saveDevice(this)
        }
        return true
    }


}
