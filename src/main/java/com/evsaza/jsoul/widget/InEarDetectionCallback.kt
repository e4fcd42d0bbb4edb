/*
 * Logs the outcome of the set command sent by AutoSensorsViewJL: the response status on success or
 * the error message on failure, while changing no state or UI.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback

class InEarDetectionCallback : RcspCommandCallback {
    override fun onCommandResponse(device: BluetoothDevice, cmd: CommandBase<*, *>) {
        LogUtils.i("setInEarDetectionCMD onCommandResponse:" + cmd.status)
    }

    override fun onErrCode(device: BluetoothDevice, error: BaseError) {
        LogUtils.i("undoChanges error:" + error.message)
    }
}
