@file:JvmName("ToastHelper")

package toast

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import appcontext.AppContextHolder

val overlayColor = Color.parseColor("#cc000000")

val toastYOffset = Toast(AppContextHolder.context).yOffset
val mainHandler = Handler(Looper.getMainLooper())
