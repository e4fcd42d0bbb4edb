package cn.zennelia.base.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounded-rectangle outline whose corner radius is [ratio] times the view's height, so the
 * rounding follows the view's size (TitleBar clips its root to it).
 */
class CustomOutlineProvider(private val ratio: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.height * ratio)
    }
}
