/*
 * Abstract fragment for key-control pages: subclasses receive device updates and actions, and hold
 * a numeric type plus a reset listener.
 */
package com.evsaza.jsoul.ui.touch

import androidx.viewbinding.ViewBinding
import cn.zennelia.base.base.BaseLazyFragment
import com.evsaza.jsoul.data.DeviceInfo

abstract class BaseKeyControlFragment<VB : ViewBinding> : BaseLazyFragment<VB>() {

    abstract fun updateDevice(deviceInfo: DeviceInfo)
    abstract fun handleAction(quantity: Int)

    var type = 1
    var resetCallback: TouchActionListener? = null
        /**
         * Writable only through setOnResetCallback; outside code can read it but not assign it.
         */
        private set

    fun setOnResetCallback(onResetCallback: TouchActionListener) {
        resetCallback = onResetCallback
    }

    companion object
}
