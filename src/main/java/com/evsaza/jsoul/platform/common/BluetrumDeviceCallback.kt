/*
 * Forwards Bluetrum battery events through the shared DeviceCallback contract into updateBattery,
 * adding the device's pid. The listener reaches BluetrumManager only after register.
 * queryDeviceInfo asks BluetrumManager for device info after a 50 ms delay. unregister detaches
 * the listener and cancels that pending query.
 */
package com.evsaza.jsoul.platform.common

import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.callbacks.BluetrumEventListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BluetrumDeviceCallback(
    private val mDeviceInfo: DeviceInfo,
    private val lifecycleOwner: LifecycleOwner?,
    private val bluetoothAdapter: BluetoothAdapter?,
    private val updateBattery: (address: String, left: Int, right: Int, box: Int, pid: String) -> Unit
) : DeviceCallback {

    private var queryJob: Job? = null

    private val eventListener = object : BluetrumEventListener() {
        override fun onBatteryChanged(address:String?, left: Int, right: Int, box: Int?) {
            // A null address becomes an empty string and a null case level becomes 0, so
            // updateBattery never gets nulls.
            updateBattery(address ?: "", left, right, box ?: 0,
                mDeviceInfo.pid
            )
        }
    }

    override fun queryDeviceInfo() {
        // With no lifecycle owner nothing is launched, queryJob stays null and no query is sent.
        queryJob = lifecycleOwner?.lifecycleScope?.launch {
            delay(50)
            BluetrumManager.queryDeviceInfo(mDeviceInfo)
        }
    }

    override fun register() {
        BluetrumManager.addCallback(eventListener)
    }

    override fun unregister() {
        BluetrumManager.removeCallback(eventListener)
        queryJob?.cancel()
    }
}
