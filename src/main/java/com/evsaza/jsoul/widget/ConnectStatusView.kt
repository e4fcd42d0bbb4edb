/*
 * Status line made of a text and an icon, inflated into this layout. Text colour and size come
 * from the csv_textColor and csv_textSize attributes at construction. After that, setStatus
 * replaces the text, the colour and the icon's visibility for a numeric connection state.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.R.styleable
import com.evsaza.jsoul.databinding.WidgetConnectStatusBinding
import com.dylanc.longan.getCompatColor as getColor
import com.dylanc.longan.getString

class ConnectStatusView(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    private val binding: WidgetConnectStatusBinding = WidgetConnectStatusBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.widget_connect_status, this, true)
    )

    init {
        // 读取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, styleable.ConnectStatusView)
        // Used when csv_textColor is absent. The size falls back to sp_14 the same way; it is read
        // in pixels, so it is applied with COMPLEX_UNIT_PX.
        val defaultTextColor = ContextCompat.getColor(context, R.color.black)
        binding.statusText.setTextColor(
            typedArray.getColor(
                styleable.ConnectStatusView_csv_textColor,
                defaultTextColor
            )
        )
        binding.statusText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            typedArray.getDimension(
                styleable.ConnectStatusView_csv_textSize,
                resources.getDimension(R.dimen.sp_14)
            )
        )
        // The TypedArray must be recycled after the last read from it.
        typedArray.recycle()
    }

    /**
     * Maps 0 to disconnected, 1 to connecting, 2 to connected and 3 to disconnecting; any other
     * value leaves the view unchanged. Only the connected state shows the icon. Every branch
     * overwrites the text colour, so the styled colour holds only until the first setStatus call.
     */
    fun setStatus(status: Int) {
        when (status) {
            2 -> {
                binding.statusText.text = getString(R.string.connected)
                binding.statusText.setTextColor(getColor(R.color.default_text_color_black_dark))
                binding.statusIcon.setImageResource(R.drawable.point_color_green_drawable)
                binding.statusIcon.visibility = VISIBLE
            }

            1 -> {
                binding.statusText.text = getString(R.string.connecting)
                binding.statusText.setTextColor(Color.parseColor("#606060"))
                binding.statusIcon.visibility = GONE
            }

            3 -> {
                binding.statusText.text = getString(R.string.disconnecting)
                binding.statusText.setTextColor(Color.parseColor("#606060"))
                binding.statusIcon.visibility = GONE
            }

            0 -> {
                binding.statusText.text = getString(R.string.disconnected)
                binding.statusText.setTextColor(Color.parseColor("#606060"))
                binding.statusIcon.visibility = GONE
            }
        }
    }
}
