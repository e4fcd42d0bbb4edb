/*
 * A touch-action row that reads its action name, action code, function label and icon from XML
 * attributes, then shows a function picked for it. bindFunction stores the picked function, shows
 * its title, and sets availability from TouchKeyMapper. The row becomes unavailable when the
 * mapping for this key action, position and pid has changed, and available otherwise.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import cn.jsoul.jsoul.R

import com.evsaza.jsoul.R.styleable
import com.evsaza.jsoul.databinding.WidgetTouchControlViewBinding
import com.evsaza.jsoul.ui.touch.FunctionData
import com.evsaza.jsoul.ui.touch.TouchKeyMapper

class TouchControlView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context,attrs) {
    private val binding = WidgetTouchControlViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.widget_touch_control_view, this, true)
    )


    // 记录类型
    private var type: Int = 0
    /**
     * True after init and after binding a function whose mapping is unchanged; false after binding
     * a changed mapping.
     */
    private var isAvailable: Boolean = false
    private var functionData: FunctionData? = null

    fun isAvailable(): Boolean {
        return isAvailable
    }

    /**
     * An absent type reads as 0 and an absent image as resource id 0.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs,
            styleable.TouchControlView
        )
        binding.tvTouchName.text = typedArray.getString(styleable.TouchControlView_tcv_action_name)
        type = typedArray.getInt(styleable.TouchControlView_tcv_action_code, 0)
        binding.tvFunction.text = typedArray.getString(styleable.TouchControlView_tcv_function_name)
        val imgResId = typedArray.getResourceId(styleable.TouchControlView_tcv_action_icon, 0)
        binding.ivTouchAction.setImageResource(imgResId)
        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // once recycled.
        typedArray.recycle()
        isAvailable = true
    }

    fun bindFunction(keyAction: Int, position: Int, func: FunctionData?, pid: String) {
        // A null function returns at once, so the previous function, label text and availability
        // all stay as they were.
        if (func == null) return
        functionData = func
        binding.tvFunction.text = func.title
        // The function code passed here comes from the newly bound function, not from the type
        // read in init.
        val isChange = TouchKeyMapper.isMappingChanged(keyAction, position, func.functionCode, pid)
        if (isChange) {
            isAvailable = false
        } else {
            isAvailable = true
        }
    }

    /**
     * Returns the last non-null function given to bindFunction, or null if none has been bound.
     */
    fun getCurFunctionData() = functionData
}
