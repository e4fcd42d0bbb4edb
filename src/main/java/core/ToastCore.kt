package core

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder
import toast.mainHandler
import toast.overlayColor
import toast.toastYOffset

/**
 * Shows one toast at a time: white text on the dark overlay colour, at the system toast's offset
 * above the bottom. A new toast replaces the one on screen.
 */
object ToastCore {

    private var current: Toast? = null

    /** Safe from any thread: the toast is built and shown on the main thread. */
    fun show(message: CharSequence, long: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message, long)
        } else {
            ContextCompat.getMainExecutor(AppContextHolder.context).execute { showNow(message, long) }
        }
    }

    private fun showNow(message: CharSequence, long: Boolean) {
        val context = AppContextHolder.context
        val density = context.resources.displayMetrics.density
        val text = TextView(context).apply {
            this.text = message
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            val h = (16 * density).toInt()
            val v = (10 * density).toInt()
            setPadding(h, v, h, v)
            background = GradientDrawable().apply {
                setColor(overlayColor)
                cornerRadius = 8 * density
            }
        }
        current?.cancel()
        @Suppress("DEPRECATION")
        val toast = Toast(context).apply {
            view = text
            duration = if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, toastYOffset)
        }
        current = toast
        toast.show()
        // Toast durations: LENGTH_SHORT is 2 s, LENGTH_LONG 3.5 s.
        mainHandler.postDelayed({ if (current === toast) current = null }, if (long) 3500L else 2000L)
    }

    fun dismiss() {
        current?.cancel()
        current = null
    }

    fun isShowing(): Boolean = current != null
}
