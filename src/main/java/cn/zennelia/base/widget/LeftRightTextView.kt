package cn.zennelia.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * A label on the left (android:text) and a content text on the right; the same row as
 * [ChooseView], with the content set through [setContent], and a red dot at its end (hidden until
 * [setTipVisible]).
 */
class LeftRightTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ChooseView(context, attrs) {

    private val tip = View(context).apply { setBackgroundColor(Color.RED); visibility = GONE }

    init {
        val size = (8 * resources.displayMetrics.density).toInt()
        addView(tip, LayoutParams(size, size).apply { marginStart = size })
    }

    fun setContent(text: String) = setRightText(text)

    fun setTipVisible(visible: Boolean) {
        tip.visibility = if (visible) VISIBLE else GONE
    }
}
