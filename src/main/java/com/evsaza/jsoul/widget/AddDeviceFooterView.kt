/*
 * A footer view that inflates its own layout into itself and forwards taps on its add button to a
 * listener supplied by the host. Taps that arrive before a listener is set do nothing. The click
 * handler is wrapped by setNoRepeatClick.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.evsaza.jsoul.databinding.WidgetAdddeviceFooterBinding

class AddDeviceFooterView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this view and bind wraps
     * that content.
     */
    private val binding = WidgetAdddeviceFooterBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.widget_adddevice_footer, this, true)
    )

    init {
        initView()
    }

    /**
     * This initializer runs after the init block, which does no harm because the click lambda
     * reads the field only when tapped.
     */
    private var listener: OnAddNewDeviceListener? = null

    private fun initView() {
        binding.mbAddNew.setNoRepeatClick {
            listener?.onAddNewDevice()
        }
    }

    interface OnAddNewDeviceListener{
        fun onAddNewDevice()
    }

    fun setOnAddNewDeviceListener(listener: OnAddNewDeviceListener){
        this.listener = listener
    }
}
