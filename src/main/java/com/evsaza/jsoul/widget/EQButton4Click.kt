/*
 * Button panel that opens an EQ screen directly instead of expanding. All three BaseView hooks
 * return null, so the inherited expand and collapse do nothing. The host builds it with create or
 * calls setDevice, and the click handler picks the screen from the device's pid and vid.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cn.zennelia.base.common.setNoRepeatClick
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.WidgetEqButtonForClickBinding
import com.evsaza.jsoul.ui.eq.EQControlFragmentV2
import com.evsaza.jsoul.ui.eq.EQControlFragmentV2BT
import devicetype.DeviceTypeResolver
import net.cachapa.expandablelayout.ExpandableLayout

/* 按钮样式(直接点击进入EQ界面), 无折叠展示  */
class EQButton4Click(
    context: Context, attr: AttributeSet? = null
) : BaseView(context, attr) {

    override fun getExpandableLayout(): ExpandableLayout? = null

    override fun getExpandButton(): View? = null

    override fun getResetButton(): View? = null


    private val binding: WidgetEqButtonForClickBinding = WidgetEqButtonForClickBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.widget_eq_button_for_click, this, true)
    )

    /**
     * Must be set before the button is clicked, or reading it throws.
     */
    private lateinit var mDeviceInfo: DeviceInfo

    companion object {
        fun create(context: Context, deviceInfo: DeviceInfo): EQButton4Click {
            return EQButton4Click(context).apply {
                setDevice(deviceInfo)
            }
        }
    }

    fun setDevice(device: DeviceInfo) {
        mDeviceInfo = device
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor there is no device, so the click listener is not attached there.
        if (isInEditMode) return
        binding.tvEqMode.visibility = View.GONE
        binding.mbEq.setNoRepeatClick {
            // 根据pid区分走那个UI界面
            when (DeviceTypeResolver.resolveType(mDeviceInfo.pid, mDeviceInfo.vid)) {
                1 -> {
                    EQControlFragmentV2.start(context, mDeviceInfo)
                }

                7 -> {
                    //跳转到EQ
                    EQControlFragmentV2BT.launch(context, mDeviceInfo)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

}
