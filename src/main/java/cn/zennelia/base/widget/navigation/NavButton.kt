package cn.zennelia.base.widget.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * A bottom-bar button: an icon over a title. The checked state shows the checked icon and the
 * title at full strength; the normal state shows the normal icon and a faded title.
 */
class NavButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val title = TextView(context)

    @DrawableRes
    private var normalIcon = 0

    @DrawableRes
    private var checkedIcon = 0

    private var checked = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        title.gravity = Gravity.CENTER
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setup(title: String, @DrawableRes normal: Int, @DrawableRes checked: Int) {
        this.title.text = title
        normalIcon = normal
        checkedIcon = checked
        setChecked(this.checked)
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        isSelected = checked
        val res = if (checked) checkedIcon else normalIcon
        if (res != 0) icon.setImageResource(res)
        title.alpha = if (checked) 1f else 0.5f
    }
}
