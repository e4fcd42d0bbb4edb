/*
 * Logs the outcome of a mode-setting request: success is logged only when the returned value is 0,
 * and an error logs its message text.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback

class ModeCallback : OnRcspActionCallback<Int> {
    override fun onSuccess(device: BluetoothDevice?, message: Int?) {
        if (message == 0) {
            LogUtils.v("设置模式成功")
        }
    }

    override fun onError(device: BluetoothDevice?, e: BaseError?) {
        LogUtils.v(e?.message.toString())
    }
}
