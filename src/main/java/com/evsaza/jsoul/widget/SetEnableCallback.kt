/*
 * RCSP command callback that only logs the result of a set-enable command. It logs success for a
 * non-null response with status 0 and otherwise logs the error message; it changes no UI, and a
 * non-zero status is not logged.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice

import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback

internal class SetEnableCallback : RcspCommandCallback {
    override fun onCommandResponse(device: BluetoothDevice, command: CommandBase<*, *>?) {
        if (command != null && command.status == 0) {
            LogUtils.i("setLADCEnableCMD success")
        }
    }

    override fun onErrCode(device: BluetoothDevice, error: BaseError) {
        LogUtils.i("setLADCEnableCMD error:${error.message}")
    }
}
