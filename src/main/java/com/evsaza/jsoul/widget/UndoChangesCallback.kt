/*
 * Handles the reply to the reset command sent by AncView. A missing reply or a non-zero status is
 * turned into an error and passed to onErrCode, which only logs it.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback

class UndoChangesCallback : RcspCommandCallback {
    override fun onCommandResponse(device: BluetoothDevice, command: CommandBase<out Any?, out Any?>?) {
        LogUtils.i("undoChanges onCommandResponse:${command?.status}")
        // Only status 0 counts as success. A null command and, for example, status 1 both go to
        // the error path.
        if (command == null || command.status != 0) {
            // The error is routed through onErrCode, so it follows the same logging path as errors
            // the library reports.
            val error = BaseError(12296, "Device response an bad status : ${command?.status}")
            error.opCode = 0xFF
            onErrCode(device, error)
        }
    }

    override fun onErrCode(device: BluetoothDevice, error: BaseError) {
        LogUtils.i("undoChanges error:${error.message}")
    }
}
