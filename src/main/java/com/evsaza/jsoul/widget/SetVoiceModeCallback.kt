/*
 * Receives the result of a voice-mode write and only logs the success flag or the error. Nothing
 * is retried or shown on screen.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback

class SetVoiceModeCallback : OnRcspActionCallback<Boolean> {
    override fun onSuccess(device: BluetoothDevice?, message: Boolean?) {
        LogUtils.i("setCurrentVoiceMode onSuccess:${message}")
    }

    override fun onError(device: BluetoothDevice?, error: BaseError?) {
        LogUtils.i("setCurrentVoiceMode onError:${error}")
    }
}
