/*
 * Logs the result of a set-status command sent by MicMonitoringView; nothing in the UI is updated
 * or retried.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback

class SetStatusCallback : RcspCommandCallback {
    override fun onCommandResponse(device: BluetoothDevice, command: CommandBase<*, *>?) {
        // A non-null reply with a non-zero status is not logged.
        if (command != null && command.status == 0) {
            LogUtils.v("setStatusCMD success")
        }
    }

    override fun onErrCode(device: BluetoothDevice, error: BaseError) {
        LogUtils.v("setStatusCMD error:${error.message}")
    }
}
