/*
 * Handles the reply to MovieModeView's work-mode read: it logs the reply as JSON and passes
 * workModel, as an Int, to applyMode. A null reply is ignored, and errors are only logged.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.response.ADVInfoResponse
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback

class WorkModeCallback(private val view: MovieModeView) : OnRcspActionCallback<ADVInfoResponse> {
    override fun onSuccess(device: BluetoothDevice, message: ADVInfoResponse?) {
        if (message == null) return
        LogUtils.v("得到WorkMode:${Gson().toJson(message)}")
        view.applyMode(message.workModel.toInt())
    }

    override fun onError(device: BluetoothDevice, error: BaseError) {
        LogUtils.v("获取按键错误 error:${error.message}")
    }

}
