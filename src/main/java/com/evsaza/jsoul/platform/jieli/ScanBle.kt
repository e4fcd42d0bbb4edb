/*
 * Calls RCSPController's startBleScan with 10000 on an IO-dispatcher thread; the suspend call
 * resumes as soon as startBleScan returns.
 */
package com.evsaza.jsoul.platform.jieli

import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.impl.rcsp.RCSPController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scanBle() {

            withContext(Dispatchers.IO){
                LogUtils.i("startBleScan："+Thread.currentThread().name)
                RCSPController.getInstance().startBleScan(10000)
            }
}
