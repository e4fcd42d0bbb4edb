/*
 * Handles the reply to a BluetoothNameRequest sent by DeviceNameRenamer. Only a response equal to
 * Boolean true stores the new deviceName and shows the success toast. Any other response is
 * ignored, and a timeout shows the failure toast.
 */
package com.evsaza.jsoul.utils

import cn.jsoul.jsoul.R
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request
import toast.ToastHelper

class RenameRequestCallback(
    private val renamer: DeviceNameRenamer,
    private val newName: String
) : DeviceCommManager.RequestCallback {

    override fun onComplete(request: Request, response: Any?) {
        if (response == true) {
            renamer.deviceInfo.deviceName = newName
            ToastHelper.show(renamer.context.getString(R.string.rename_success_then_rebooting))
        }
    }

    override fun onTimeout(request: Request) {
        ToastHelper.show(renamer.context.getString(R.string.rename_failed))
    }
}
