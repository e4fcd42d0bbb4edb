/*
 * Same switch panel as FindView, but each change is sent as a FindDeviceRequest through
 * BluetrumManager's device comm manager. It never queries the device, so each attach shows the
 * switch off until the user turns it on. mDevice is read on attach and must be set first.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import cn.jsoul.jsoul.R
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.FindViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.FindDeviceRequest
import net.cachapa.expandablelayout.ExpandableLayout

class FindViewBT(
    context: Context, attr: AttributeSet? = null
) : BaseView(context, attr) {

    override fun getExpandableLayout(): ExpandableLayout? = null

    override fun getExpandButton(): View? = null

    override fun getResetButton(): View? = null

    private lateinit var mDevice: DeviceInfo

    val binding = FindViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.find_view, this, true)
    )

    companion object {

        fun create(context: Context, deviceInfo: DeviceInfo): FindViewBT {
            val view = FindViewBT(context)
            view.setDevice(deviceInfo)
            return view
        }
    }

    private fun bindDevice(deviceInfo: DeviceInfo) {
    }

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        setRingtoneCMD(isChecked)
    }


    /**
     * The listener is detached while the state is set, so forcing the switch off on attach sends
     * no request.
     */
    private fun setFunctionEnableUI(isEnable: Boolean) {
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = isEnable
        binding.scEnable.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * 设置寻回状态
     */
    private fun setRingtoneCMD(isEnable: Boolean) {
        LogUtils.v("Start setRingtoneCMD: $isEnable")
        val cmd = FindDeviceRequest(isEnable)
        // No callback is passed, so neither success nor failure reaches the view, and the switch
        // keeps the user's value.
        BluetrumManager.deviceCommManager.sendRequest(cmd, null)
    }

    /**
     * Must run before attach, because onAttachedToWindow passes mDevice on and reading it while
     * unset throws.
     */
    fun setDevice(deviceWrapper: DeviceInfo) {
        mDevice = deviceWrapper
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.scEnable.applySwitchTints(context)

        //默认关闭
        setFunctionEnableUI(false)

        bindDevice(mDevice)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
