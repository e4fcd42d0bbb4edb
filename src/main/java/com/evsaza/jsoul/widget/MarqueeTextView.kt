/*
 * Single-line text view that scrolls its text as a marquee twice without real focus. It always
 * reports itself as focused and is selected only while attached, and together these start and stop
 * the scrolling.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    init {
        configureMarquee()
    }

    private fun configureMarquee() {
        // 设置单行 + 跑马灯
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // After two passes the text stops scrolling.
        marqueeRepeatLimit = 2
    }

    /**
     * 必须让系统认为自己始终有焦点
     */
    override fun isFocused(): Boolean {
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isSelected = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isSelected = false
    }
}
