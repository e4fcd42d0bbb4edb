package cn.zennelia.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A settings row: the label given by android:text on the left, a value on the right. The row is
 * clicked as a whole.
 */
open class ChooseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val rightText = TextView(context)

    /** The value shown on the right. */
    val rightContent: String?
        get() = rightText.text?.toString()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val ta = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        val label = TextView(context).apply { text = ta.getText(0) }
        ta.recycle()
        rightText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setRightText(text: String?) {
        rightText.text = text
    }
}
