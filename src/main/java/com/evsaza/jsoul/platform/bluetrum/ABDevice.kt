package com.evsaza.jsoul.platform.bluetrum

import android.bluetooth.BluetoothDevice
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager

/**
 * A Bluetrum device on a data link: the SDK's requests go out through sendRequestData, and what the
 * device sends comes back through the DataDelegate; link changes go to the ConnectionStateCallback.
 */
abstract class ABDevice(val device: BluetoothDevice) : DeviceCommManager.DeviceCommDelegate {
    val address: String
        get() = device.address

    @Volatile
    protected var stateCallback: ConnectionStateCallback? = null
    @Volatile
    protected var dataCallback: DataDelegate? = null

    fun setConnectionStateCallback(callback: ConnectionStateCallback?) {
        stateCallback = callback
    }

    fun setDataDelegate(delegate: DataDelegate?) {
        dataCallback = delegate
    }

    abstract fun connect()

    abstract fun release()

    interface ConnectionStateCallback {
        fun onConnected(device: BluetoothDevice?)

        fun onReceiveAuthResult(device: ABDevice?, passed: Boolean)

        fun onDisconnected()
    }

    interface DataDelegate {
        fun onReceiveData(data: ByteArray?)

        fun onWriteData(data: ByteArray?)
    }
}
