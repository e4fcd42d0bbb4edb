/*
 * Fetches the OTA version for a device from the server and publishes the outcome through two
 * observables. getOTA4JIELI builds a form body from the device ids, language and app state, then
 * posts it to the getOta path under baseUrl. A non-null result goes to otaVersionLiveData and a
 * failure goes to errorLiveData. The loading flag is raised before the request starts and lowered
 * in both the success and the failure callback.
 */
package com.evsaza.jsoul.data.viewmodel

import api.OtaService
import cn.zennelia.base.architecture.MyUnPeekLiveData
import cn.zennelia.base.base.BaseViewModel
import cn.zennelia.base.base.InLineLoadingViewModel
import cn.zennelia.base.http.ApiException
import cn.zennelia.base.http.RetrofitManager
import cn.zennelia.base.http.ServerConfig
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.AppState
import com.evsaza.jsoul.data.OtaVersion
import common.FormBuilder as RequestBodyBuilder

class OtaViewModel : BaseViewModel() {

    /**
     * Read each time a request is built, so a change affects only later calls.
     */
    var baseUrl = ServerConfig.baseUrl

    val errorLiveData = MyUnPeekLiveData<ApiException>()
    val otaVersionLiveData = MyUnPeekLiveData<OtaVersion>()

    var loading = false

    // Requests the OTA version for the device; a null result is reported through errorLiveData.
    fun getOTA4JIELI(vid: String, pid: String, uid: String, language: String?, inLineLoadingViewModel: InLineLoadingViewModel?) {
        val host = "$baseUrl/js/Ota/getOta"
        LogUtils.v("getVersion:$host")
        loading = true
        launchWithInlineLoading(inLineLoadingViewModel, 2000L, {
            // A null language is sent as "en".
            val paramsBody = RequestBodyBuilder()
                .add("vId", vid)
                .add("pId", pid)
                .add("uId", uid)
                .add("language", language ?: "en")
                .add("type", AppState.state)
                .build()
            RetrofitManager.getServiceCache(OtaService::class.java).getOta(host, paramsBody!!).data()
        }, {
            if (it == null) {
                errorLiveData.value = it
            } else {
                otaVersionLiveData.value = it
            }
            loading = false
        }, {
            errorLiveData.value = it
            loading = false
        })
    }
}
