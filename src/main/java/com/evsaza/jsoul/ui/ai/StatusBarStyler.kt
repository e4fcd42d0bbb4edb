/*
 * Gives an activity white system bars with dark icons. setSystemBarColors colours both bars and
 * lets content draw behind them. It then calls applyLightSystemBars, which switches to the
 * light-background appearance and lets hidden bars reappear briefly on swipe.
 */
package com.evsaza.jsoul.ui.ai

import android.app.Activity
import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 功能描述：统一设置系统状态栏/导航栏样式。
 */
object StatusBarStyler {

    fun applyLightSystemBars(window: Window, activity: Activity) {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    fun setSystemBarColors(
        activity: Activity,
        statusBarColor: Int = Color.WHITE,
        navigationBarColor: Int = Color.WHITE
    ) {
        val window = activity.window
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        // With false, the layout extends under the bars, so views must handle the system insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        applyLightSystemBars(window, activity)
    }
}
