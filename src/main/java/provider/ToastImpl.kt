/*
 * Sends short and long toasts to ToastHelper.showToast, with false for short and true for long.
 */
package provider

import toast.ToastHelper
import toast.ToastSink

class ToastImpl : ToastSink {
    override fun showShort(message: CharSequence) = ToastHelper.showToast(message, false)

    override fun showLong(message: CharSequence) = ToastHelper.showToast(message, true)
}
