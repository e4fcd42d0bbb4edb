package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.r_2
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback

/**
 * Logs the result only. Neither success nor failure changes the view or triggers a retry.
 */
class SetVoiceModeCallback : OnRcspActionCallback<Boolean> {
    override fun onSuccess(device: BluetoothDevice?, result: Boolean?) {
        r_2.v("setCurrentVoiceMode onSuccess:" + result)
    }

    override fun onError(device: BluetoothDevice?, error: BaseError?) {
        r_2.v("setCurrentVoiceMode onError:" + error)
    }
}
