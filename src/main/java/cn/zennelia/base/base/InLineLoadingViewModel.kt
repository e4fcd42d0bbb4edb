package cn.zennelia.base.base

import androidx.lifecycle.MutableLiveData

/**
 * 加载ViewModel
 */
open class InLineLoadingViewModel : BaseViewModel() {

    /**
     * 供UI层监听的LiveData
     */
    val loadingLiveData = MutableLiveData<LoadingInfo>()

    var isShowLoading = true

    companion object {
        fun hideLoading(): LoadingInfo {
            return LoadingInfo(LOADING, "", 0)
        }

        /**
         * Errors carry a 300 ms delay and empty results none. Success carries 300 ms only when
         * isShowLoading is true. Messages pass through unchanged, so content may be null.
         */
        fun showError(message: String?): LoadingInfo {
            return LoadingInfo(RESULT_ERROR, message, 300)
        }

        fun showEmpty(message: String?): LoadingInfo {
            return LoadingInfo(RESULT_EMPTY, message, 0)
        }

        fun showLoading(message: String?, isShowLoading: Boolean): LoadingInfo {
            return LoadingInfo(RESULT_SUCCESS, message, if (isShowLoading) 300 else 0)
        }

        /**
         * List pages switch on these values, and they ignore any other type.
         */
        const val LOADING = 1
        const val RESULT_ERROR = 2
        const val RESULT_SUCCESS = 0
        const val RESULT_EMPTY = 3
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
         * 提示消息
         */
        val content: String?,
        /**
         * 延迟时间（ms）
         */
        val delay: Long
    )
}
