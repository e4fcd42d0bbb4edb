/*
 * Handles the result of the RCSPController rename path started by DeviceNameRenamer, reading
 * context and lifecycleOwner from that renamer.
 */
package com.evsaza.jsoul.utils

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback
import toast.ToastHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Callback of configDeviceName: on success shows a toast and reboots the device after a delay
 */
class RenameResultCallback(
    private val renamer: DeviceNameRenamer
) : OnRcspActionCallback<Int> {

    override fun onSuccess(bluetoothDevice: BluetoothDevice?, status: Int?) {
        LogUtils.v("Rename onSuccess:$status")
        // Only status 0 counts as success. Any other status, and null, is only logged.
        if (status == 0) {
            ToastHelper.show(renamer.context.getString(R.string.rename_success_then_rebooting))
            // With a null lifecycleOwner no reboot is scheduled. The coroutine is tied to the
            // owner's lifecycle, so it is cancelled if the owner is destroyed during the 800 ms
            // delay.
            renamer.lifecycleOwner?.lifecycleScope?.launch {
                delay(800)
                RCSPController.getInstance()
                    .rebootDevice(bluetoothDevice, RebootResultCallback())
            }
        }
    }

    override fun onError(bluetoothDevice: BluetoothDevice?, error: BaseError?) {
        // Errors are only logged, and the user sees no toast.
        LogUtils.v("Rename error:${error?.message}")
    }
}
