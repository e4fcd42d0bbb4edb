/*
 * Lets center popups be closed from anywhere: each instance registers on the default EventBus when
 * created, dismisses itself on any ForceDismissPopupEvent delivered on the main thread, and
 * unregisters when destroyed.
 */
package com.evsaza.jsoul.ui

import android.content.Context
import cn.zennelia.base.event.ForceDismissPopupEvent
import com.lxj.xpopup.core.CenterPopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseCenterPopup(context: Context) : CenterPopupView(context) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handForceDismiss(event: ForceDismissPopupEvent) {
        dismiss()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }
}
