/*
 * Handles replies to level-setting commands by logging only. A status of 0 logs success. A
 * non-zero status or a null response becomes a BaseError with code 12296 and op code 255, which is
 * passed to this class's own onErrCode; that method logs the message. No result reaches the UI or
 * the caller.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice

import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback

class SetSafeHearingCallback: RcspCommandCallback {
    override fun onCommandResponse(
        device: BluetoothDevice,
        response: CommandBase<*, *>?
    ) {
        LogUtils.i("setSafeHearingOnCMD onCommandResponse:${response?.status}")
        // The null branch and the bad-status branch build the same error.
        if (response != null) {
            if (response.status == 0) {
                LogUtils.i("setSafeHearingOnCMD success")
            } else {
                val error = BaseError(
                    12296,
                    "Device response an bad status : ${response?.status}"
                )
                error.setOpCode(255)
                onErrCode(device, error)
            }
        } else {
            val error = BaseError(
                12296,
                "Device response an bad status : ${response?.status}"
            )
            error.setOpCode(255)
            onErrCode(device, error)
        }
    }

    override fun onErrCode(device: BluetoothDevice, error: BaseError) {
        LogUtils.i("setSafeHearingOnCMD error:${error.message}")
    }
}
