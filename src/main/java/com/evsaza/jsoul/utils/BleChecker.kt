/*
 * Reports whether a stored device is currently connected. It checks in order: the connect
 * permission on Android 12 and later, then a well-formed classic address, then the device type
 * resolved from pid and vid. The type picks which SDK is asked: RCSPController or BluetrumManager.
 * Each failed step returns false rather than throwing, and the Bluetooth adapter is fetched once
 * and shared.
 */
package com.evsaza.jsoul.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.os.Build
import cn.zennelia.base.BaseApplication
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import devicetype.DeviceTypeResolver

object BleChecker {
    /**
     * Created lazily on first access, so the application instance must already be set, or the
     * non-null assertion throws.
     */
    private val mBluetoothAdapter: BluetoothAdapter by lazy {
        (BaseApplication.instance!!.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
    private val mLocationManager: LocationManager by lazy {
        BaseApplication.instance!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Returns false for a missing permission, a malformed address, or any type other than 1 or 7,
     * so callers cannot tell these cases from a real disconnect.
     */
    fun isConnected(deviceInfo: DeviceInfo): Boolean {
        if (!hasConnectPermission()) {
            LogUtils.v("当前没有连接权限，直接返回false")
            return false
        }
        // getRemoteDevice throws IllegalArgumentException on a malformed address, so the address
        // is validated first.
        if (!BluetoothAdapter.checkBluetoothAddress(deviceInfo.edrAddress)) return false
        val remoteDevice = getBluetoothAdapter().getRemoteDevice(deviceInfo.edrAddress)
            ?: return false
        val deviceType: Int = DeviceTypeResolver.getDeviceType(deviceInfo.pid, deviceInfo.vid)
        when (deviceType) {
            1 -> {
                val isConnected = RCSPController.getInstance().isDeviceConnected(remoteDevice)
                LogUtils.v("杰里是否已连接:$isConnected")
                return isConnected
            }

            7 -> {
                // The elvis fallback only satisfies the type checker, because the address already
                // passed validation above.
                return BluetrumManager.isConnected(deviceInfo.edrAddress ?: "")
            }

            else -> {
                return false
            }
        }
    }

    fun getBluetoothAdapter(): BluetoothAdapter {
        return mBluetoothAdapter
    }

    fun hasConnectPermission(): Boolean {
        // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S), so older versions count
        // as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            true
        }
    }

}
