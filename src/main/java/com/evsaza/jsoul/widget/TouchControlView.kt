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
     * Becomes true in init. After that, only bindFunction changes it.
     */
    private var isAvailable: Boolean = false
    private var functionData: FunctionData? = null

    fun isAvailable(): Boolean {
        return isAvailable
    }

    /**
     * Attributes are read by raw index: 2 is the name, 0 is the type (default 0), 4 is the
     * function text and 1 is the image (resource id 0 if absent).
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs,
            styleable.TouchControlView
        )
        binding.tvTouchName.text = typedArray.getString(2)
        type = typedArray.getInt(0, 0)
        binding.tvFunction.text = typedArray.getString(4)
        val imgResId = typedArray.getResourceId(1, 0)
        binding.ivTouchAction.setImageResource(imgResId)
        typedArray.recycle()
        isAvailable = true
    }

    /**
     * A null func is ignored, so the previous function and availability stay. Otherwise the view
     * is available only if TouchKeyMapper reports the mapping as unchanged.
     */
    fun bindFunction(keyAction: Int, position: Int, func: FunctionData?, pid: String) {
        if (func == null) return
        functionData = func
        binding.tvFunction.text = func.title
        val isChange = TouchKeyMapper.isMappingChanged(keyAction, position, func.functionCode, pid)
        if (isChange) {
            isAvailable = false
        } else {
            isAvailable = true
        }
    }

    fun getCurFunctionData() = functionData
}
