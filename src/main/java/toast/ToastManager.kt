package toast

import core.ToastCore
import provider.ToastImpl
import provider.ToastProvider

/**
 * Static entry points that build a ToastImpl provider and dismiss or check the state of the
 * current toast through ToastCore.
 */
object ToastManager {

    @JvmStatic
    fun createProvider(): ToastProvider = ToastImpl()
    @JvmStatic
    fun dismiss()          = ToastCore.dismiss()
    @JvmStatic
    fun isShowing(): Boolean  = ToastCore.isShowing()
}
