@file:JvmName("ToastHelperKt")

package toast

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import appcontext.AppContextHolder
import core.ToastCore

val overlayColor = Color.parseColor("#cc000000")

val toastYOffset = Toast(AppContextHolder.context).yOffset
val mainHandler = Handler(Looper.getMainLooper())

/** Shows short or long toasts through [ToastCore], so [ToastManager] can see and dismiss them. */
object ToastHelper {
    @JvmStatic
    fun show(msg: CharSequence) = ToastCore.show(msg, false)

    @JvmStatic
    @JvmOverloads
    fun showToast(msg: CharSequence, long: Boolean = false) = ToastCore.show(msg, long)

    @JvmStatic
    fun makeToast(msg: CharSequence) = ToastCore.show(msg, false)
}
