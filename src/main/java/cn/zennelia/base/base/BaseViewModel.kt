/*
 * Lets view models run a suspending request on the IO dispatcher inside viewModelScope and handle
 * its result or error back on the scope's dispatcher. Each launch method may start a second
 * coroutine that waits for the delay carried by a loading state before publishing it. A local flag
 * shared by both coroutines stops that publish once the request has finished. Every failure is
 * first mapped to an ApiException by toApiException. onFailure then clears the session, passes the
 * error to the caller's errorBlock or shows a toast, and finally updates whichever loading model
 * was given.
 */
package cn.zennelia.base.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.zennelia.base.BaseApplication
import cn.zennelia.base.event.SessionOutEvent
import cn.zennelia.base.http.ApiException
import cn.zennelia.base.http.ListResponse
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonParseException
import com.evsaza.language.R
import common.SessionCleaner
import toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException
import org.greenrobot.eventbus.EventBus
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Subclasses inherit the launch helpers; every job runs in viewModelScope, so it is cancelled when
 * the view model is cleared.
 */
open class BaseViewModel : ViewModel() {

    private suspend fun onFailure(
        e: Throwable,
        errorBlock: (suspend (ApiException) -> Unit)?,
        model: GlobalLoadingViewModel? = null,
        model2: InLineLoadingViewModel? = null
    ) {

        // Any Throwable, network-related or not, is mapped first, so the branches below read only
        // errorCode and errorMessage.
        val apiException = toApiException(e)
        if (apiException.errorCode == -66 ||
            apiException.errorCode == -66
        ) {
            // Error code -66 takes the session path: stored session data is cleared and
            // subscribers are notified through EventBus, and neither errorBlock nor the toast
            // runs.
            SessionCleaner.clear()
            EventBus.getDefault().post(SessionOutEvent())
        } else
            if (errorBlock == null) {
                LogUtils.e("你没有复写errorBlock代码块，执行默认的处理：显示toast")
                showToast(apiException.errorMessage)
            } else {
                LogUtils.e("你复写了errorBlock代码块，invoke给调用者自己处理错误信息")
                errorBlock.invoke(apiException)
            }

        // These lines run after every branch, including the session path, so a global dialog is
        // hidden and an inline view switches to its error state; each step is skipped when its
        // model is null.
        model?.loadingLiveData?.value = GlobalLoadingViewModel.hideLoading()
        model2?.loadingLiveData?.value = InLineLoadingViewModel.showError(apiException.errorMessage)
    }

    private fun toApiException(e: Throwable): ApiException {
        LogUtils.i("getApiException:" + e.message)
        var exception = e
        exception.printStackTrace()
        // The first matching type wins. For example, a retrofit HttpException with status 404
        // becomes message "http code 404" with code 404, while timeouts and unreachable hosts get
        // a localised message and code -100. An ApiException passes through unchanged, and a
        // CancellationException becomes an empty message with code -10, which showToast then
        // ignores.
        val apiException = when (exception) {
            is UnknownHostException -> ApiException(Utils.getApp().getString(R.string.connect_exception), -100)
            is JSONException -> ApiException("JSONException", -100)
            is JsonParseException -> ApiException("JSONException", -100)
            is SocketTimeoutException -> ApiException(Utils.getApp().getString(R.string.exception_socket_timeout), -100)
            is ConnectException -> ApiException(Utils.getApp().getString(R.string.connect_exception), -100)
            is HttpException -> ApiException("http code " + exception.code(), exception.code())//http 请求异常
            is ApiException -> exception
            is CancellationException -> ApiException("", -10)
            else -> {
                exception.printStackTrace()
                ApiException(Utils.getApp().getString(R.string.unknown_exception), -100)
            }
        }
        return apiException
    }

    protected fun showToast(msg: String?) {
        // Null or empty messages are dropped, so an error with no text never shows a blank toast.
        if (!msg.isNullOrEmpty()) {
            ToastHelper.show(msg)
        }
    }

    /**
     * @param vm 是否需要显示加载弹窗，不传不显示
     * @param loadingMessage 弹窗消息文案
     *
     * @param block 请求体方法，需要挂起
     * @param errorBlock 失败回调
     * @param success 成功回调
     */
    fun <T> launchWithGlobalLoading(
        vm: GlobalLoadingViewModel? = null,
        loadingMessage: String? = null,
        block: suspend () -> T,
        success: (suspend (T) -> Unit)? = null,
        errorBlock: (suspend (ApiException) -> Unit)? = null
    ): Job {
        // Shared by the delayed-loading coroutine and the request coroutine; once the request
        // finishes it is set to false, so a dialog whose delay has not yet elapsed is not shown.
        var needShowInlineLoading = true
        if (vm != null) {
            this.viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    val loadingLiveData = GlobalLoadingViewModel.showLoading(loadingMessage)
                    // Waiting first means that a request finishing within the delay does not flash
                    // the dialog.
                    delay(loadingLiveData.delay)
                    LogUtils.i("NeedShowGlobalLoading:$needShowInlineLoading，delay:${loadingLiveData.delay}")
                    if (needShowInlineLoading) {
                        vm.loadingLiveData.value = loadingLiveData
                    }
                }
            }

        }

        // block runs on IO, while onSuccess and onFailure resume on the scope's main dispatcher,
        // which is why LiveData.value can be assigned there.
        return viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    block()
                }
            }.onSuccess {
                success?.invoke(it)
                // The dialog is hidden only after success has returned.
                vm?.loadingLiveData?.value = GlobalLoadingViewModel.hideLoading()
                needShowInlineLoading = false
            }.onFailure {
                onFailure(it, errorBlock, vm)
                needShowInlineLoading = false
            }
        }
    }

    /**
     * @param inLineLoadingViewModel 是否需要显示加载弹窗，不传不显示
     * @param block 请求体方法，需要挂起
     * @param callbackDelay success方法延迟多久执行
     */
    fun <T> launchWithInlineLoading(
        inLineLoadingViewModel: InLineLoadingViewModel?,
        callbackDelay: Long,
        block: suspend () -> T,
        success: suspend (T) -> Unit,
        errorBlock: (suspend (ApiException) -> Unit)?
    ): Job {

        var needShowInlineLoading = true
        if (inLineLoadingViewModel != null) {
            this.viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    val loadingState =
                        InLineLoadingViewModel.showLoading("", isShowLoading = inLineLoadingViewModel.isShowLoading)
                    delay(loadingState.delay)
                    LogUtils.i("NeedShowInlineLoading:$needShowInlineLoading，delay:${loadingState.delay}")
                    if (needShowInlineLoading) {
                        inLineLoadingViewModel.loadingLiveData?.value = loadingState
                    }
                }
            }
        }

        return this.viewModelScope.launch {
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    needShowInlineLoading = true
                    block()
                }
            }.onSuccess {
                // success is held back by callbackDelay milliseconds; a value of 0 calls it
                // immediately.
                delay(callbackDelay)
                success(it)
                inLineLoadingViewModel?.loadingLiveData?.value = InLineLoadingViewModel.hideLoading()
                // After loading is hidden, an empty result switches the inline view to its empty
                // state: either a ListResponse whose list is null or empty, or a plain List with
                // no items, shows the no_data string.
                if (it is ListResponse<*>) {
                    if (it.list.isNullOrEmpty()) {
                        inLineLoadingViewModel?.loadingLiveData?.setValue(InLineLoadingViewModel.showEmpty(BaseApplication.instance!!.getString(R.string.no_data)))
                    }
                }
                if (it is List<*>) {
                    if (it.isNotEmpty()) {
                    } else {
                        inLineLoadingViewModel?.loadingLiveData?.setValue(InLineLoadingViewModel.showEmpty(BaseApplication.instance!!.getString(R.string.no_data)))
                    }
                }
                needShowInlineLoading = false
            }.onFailure {
                needShowInlineLoading = false
                // model is passed as null, so only the inline view receives the error state.
                onFailure(it, errorBlock, model = null, inLineLoadingViewModel)
            }
        }
    }

}
