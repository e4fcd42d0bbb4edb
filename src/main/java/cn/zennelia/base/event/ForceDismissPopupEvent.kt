package cn.zennelia.base.event

import androidx.annotation.Keep

/**
 * 强制取消弹窗事件
 */
@Keep
data class ForceDismissPopupEvent(
    val any: Any? = null
)
