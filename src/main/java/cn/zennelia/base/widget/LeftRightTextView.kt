package cn.zennelia.base.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A label on the left (android:text) and a content text on the right; the same row as
 * [ChooseView], with the content set through [setContent].
 */
class LeftRightTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ChooseView(context, attrs) {

    fun setContent(text: String) = setRightText(text)
}
