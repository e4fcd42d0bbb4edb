/*
 * Listens for bond-state broadcasts on the application context between register() and destroy(),
 * and reacts only to the device last passed to setCurrentBindingDevice. That device must be set
 * before pairing starts, or every broadcast is dropped.
 */
package com.evsaza.jsoul.platform.bluetrum

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.platform.ScanListener

/**
 * Follows the pairing of the headset being added and tells the scan listener how it ended: bonded
 * (the audio connection and the SPP link follow) or failed (the search is over).
 */
class BluetrumClassicBondReceiver(private val listener: ScanListener?) : BroadcastReceiver() {
    /**
     * Null before setCurrentBindingDevice and after a failure or destroy; while it is null no
     * broadcast matches, because an address compared with null never matches.
     */
    private var bindingDevice: BluetoothDevice? = null
    private var registered = false

    fun setCurrentBindingDevice(device: BluetoothDevice) {
        bindingDevice = device
    }

    fun register() {
        APP.context.registerReceiver(this, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        registered = true
    }

    fun destroy() {
        // The flag keeps destroy from unregistering a receiver that was never registered, which
        // would throw IllegalArgumentException, and it makes a second destroy a no-op.
        if (registered) APP.context.unregisterReceiver(this)
        registered = false
        bindingDevice = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
        if (device.address != bindingDevice?.address) return
        // A missing extra reads as ERROR and matches no branch; BOND_BONDING matches none either,
        // so both are ignored.
        when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)) {
            BluetoothDevice.BOND_BONDED -> {
                LogUtils.i("Bluetrum pairing done: ${device.address}")
                listener?.onDeviceConnected(BluetrumManager.mTargetScanDeviceName, BluetrumManager.mTargetScanDevicePid)
            }
            BluetoothDevice.BOND_NONE -> {
                LogUtils.i("Bluetrum pairing failed: ${device.address}")
                bindingDevice = null
                listener?.onDeviceDisconnected(BluetrumManager.mTargetScanDeviceName)
            }
        }
    }
}
