package com.evsaza.jsoul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.databinding.BatteryViewBinding

/**
 * One battery level of a device: left or right earbud, charging case or headphone (attribute
 * bv_type). A level of 0 or less shows the disconnected icon; otherwise an icon for the level and
 * its percentage. Left and right carry an "L"/"R" tag, the case carries the case picture of the
 * model (by pid). bv_battery_4_test is the level shown until the first [setBattery].
 */
class BatteryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = BatteryViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val type: Int

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BatteryView)
        type = ta.getInt(R.styleable.BatteryView_bv_type, TYPE_LEFT)
        val testLevel = ta.getInt(R.styleable.BatteryView_bv_battery_4_test, 0)
        ta.recycle()
        setBattery(testLevel, null)
    }

    fun setBattery(level: Int, pid: String?) {
        val connected = level > 0
        binding.disconnectImage.isVisible = !connected
        binding.batteryImage.isVisible = connected
        binding.batteryText.isVisible = connected
        if (connected) {
            binding.batteryImage.setImageResource(levelIcon(level))
            binding.batteryText.text = "${level.coerceAtMost(100)}%"
        } else {
            binding.disconnectImage.setImageResource(R.drawable.ic_earbuds_disconnected)
        }
        val tag = binding.tagButton
        tag.isVisible = type != TYPE_HEADPHONE
        when (type) {
            TYPE_LEFT -> tag.text = "L"
            TYPE_RIGHT -> tag.text = "R"
            TYPE_BOX -> {
                tag.text = ""
                tag.setCompoundDrawablesWithIntrinsicBounds(boxIcon(pid), 0, 0, 0)
            }
        }
    }

    private fun levelIcon(level: Int): Int = when {
        level >= 90 -> R.drawable.ic_battery_100
        level >= 70 -> R.drawable.ic_battery_80
        level >= 50 -> R.drawable.ic_battery_60
        level >= 30 -> R.drawable.ic_battery_40
        level >= 10 -> R.drawable.ic_battery_20
        else -> R.drawable.ic_battery_0
    }

    private fun boxIcon(pid: String?): Int = when (pid) {
        "25" -> R.drawable.ic_battery_box_mateair
        "64" -> R.drawable.ic_battery_box_mateairse
        "57" -> R.drawable.ic_battery_box_mateclippro
        "66" -> R.drawable.ic_battery_box_matefreeclip
        "49" -> R.drawable.ic_battery_box_mateprosport
        else -> R.drawable.ic_battery_box
    }
}

// bv_type values.
private const val TYPE_LEFT = 0
private const val TYPE_RIGHT = 1
private const val TYPE_BOX = 2
private const val TYPE_HEADPHONE = 3
