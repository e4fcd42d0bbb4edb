/*
 * Logs the outcome of an RCSPController reboot request at verbose level without acting on it.
 * RenameResultCallback passes in a new instance after a successful rename.
 */
package com.evsaza.jsoul.utils

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback

class RebootResultCallback : OnRcspActionCallback<Boolean> {
    override fun onSuccess(bluetoothDevice: BluetoothDevice?, result: Boolean?) {
        LogUtils.v("rebootDevice onSuccess:$result")
    }

    override fun onError(bluetoothDevice: BluetoothDevice?, error: BaseError?) {
        LogUtils.v("rebootDevice onError:${error?.message}")
    }
}
