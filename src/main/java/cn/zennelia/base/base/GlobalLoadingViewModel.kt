/*
 * Holds a MyUnPeekLiveData of LoadingInfo for the UI to observe. The companion builds two states:
 * hideLoading gives type LOADING with empty text and no delay, and showLoading gives type TOAST
 * with a 300 ms delay.
 */
package cn.zennelia.base.base

import androidx.lifecycle.ViewModel
import cn.zennelia.base.architecture.MyUnPeekLiveData

/**
 * 全局加载ViewModel
 */
class GlobalLoadingViewModel : ViewModel() {
    /**
     * 供UI层监听的LiveData
     */
    val loadingLiveData = MyUnPeekLiveData<LoadingInfo>()

    var showLoading = true

    companion object {
        fun hideLoading(): LoadingInfo {
            return LoadingInfo(LOADING, "", 0)
        }
        fun showLoading(message: String?): LoadingInfo {
            // A null message becomes empty text, so content built here is never null.
            return LoadingInfo(TOAST, message ?: "", 300)
        }
        const val LOADING = 1
        const val TOAST = 0
    }

    /**
     * LiveData数据的实体类
     */
    data class LoadingInfo(
        /**
         * Loading的类型
         */
        val type: Int,
        /**
         * Toast消息
         */
        val content: String?,
        /**
         * 延迟时间（ms）
         */
        val delay: Long
    )
}
