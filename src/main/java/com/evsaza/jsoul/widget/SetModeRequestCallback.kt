package com.evsaza.jsoul.widget

import com.blankj.utilcode.util.r_2
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request

/**
 * Only logs the outcome. The switch follows device reports, not this result.
 */
class SetModeRequestCallback : DeviceCommManager.RequestCallback {

    override fun onComplete(request: Request, result: Any?) {
        r_2.v("setModeCMD onComplete:$request,result:$result")
    }

    override fun onTimeout(request: Request) {
        r_2.v("setModeCMD onTimeout:$request")
    }

}
