/*
 * Logs the outcome of a mode-setting request, either completion with its result or timeout, and
 * changes no state or view.
 */
package com.evsaza.jsoul.widget

import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request

class SetModeRequestCallback : DeviceCommManager.RequestCallback {

    override fun onComplete(request: Request, result: Any?) {
        LogUtils.i("setModeCMD onComplete:$request,result:$result")
    }

    override fun onTimeout(request: Request) {
        LogUtils.i("setModeCMD onTimeout:$request")
    }

}
