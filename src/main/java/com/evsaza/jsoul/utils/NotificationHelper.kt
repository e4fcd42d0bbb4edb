/*
 * Dismisses and drops its popup reference when the observed owner is destroyed. It takes effect
 * only when registered with a Lifecycle.
 */
package com.evsaza.jsoul.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.zennelia.base.widget.ConfirmPopup

/**
 * 通知帮助类
 */
class NotificationHelper : DefaultLifecycleObserver {

    private var popup:ConfirmPopup?=null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        popup?.dismiss()
        popup = null
    }

    companion object
}
