/*
 * Shows an expandable noise-control panel whose mode buttons and slider mirror and change one
 * device's voice mode over RCSP. Attaching registers eventCallback and requests all voice modes.
 * onVoiceModeList files the modes by number and then requests the current mode. onCurrentVoiceMode
 * records that mode in currentMode and repaints through setUI4CurrentVoiceMode. Button taps and
 * slider releases go through setVoiceModeCMD, which sends the stored VoiceMode object.
 * setDeviceInfo must run before the view is attached, because every device lookup reads
 * mDeviceInfo; create does this.
 */
package com.evsaza.jsoul.widget

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.jieli.bluetooth.bean.base.VoiceMode
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.AncViewWithgainBinding
import com.evsaza.jsoul.ext.startZoomAnim
import com.evsaza.jsoul.platform.ConnectFlagStore
import com.evsaza.jsoul.utils.DeviceManager
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar
import net.cachapa.expandablelayout.ExpandableLayout
import com.evsaza.jsoul.widget.rangeseekbar.OnRangeChangedListener
import toast.ToastHelper
import com.dylanc.longan.getCompatColor as getColor
import kotlin.math.roundToInt

/**
 * The overrides below hand BaseView the expandable layout and use mbAnc as its expand button.
 */
@SuppressLint("ViewConstructor")
class AncViewWithGain @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseView(context, attrs) {
    val binding: AncViewWithgainBinding =
        AncViewWithgainBinding.bind(LayoutInflater.from(context).inflate(cn.jsoul.jsoul.R.layout.anc_view_withgain, this, true))

    /**
     * Set only through setDeviceInfo; reading it before then throws, because it is lateinit.
     */
    private lateinit var mDeviceInfo: DeviceInfo
    /**
     * Mode number the device last reported, stays 0 until a report arrives, and button taps do not
     * change it, so the slider writes into the mode the device last reported.
     */
    var currentMode = 0
    /**
     * VoiceMode objects from the device's list, one per mode number; each is null until
     * onVoiceModeList delivers it, and the slider edits their current values in place before they
     * are resent.
     */
    var normalMode: VoiceMode? = null
    var noiseCancelMode: VoiceMode? = null
    var transparentMode: VoiceMode? = null

    // 存储模式按钮的列表
    private val modeButtons: MutableList<MaterialButton> = ArrayList()

    // 通用视图
    override fun getResetButton(): View? {
        return null
    }

    override fun getExpandableLayout(): ExpandableLayout = binding.expandableLayout

    override fun getExpandButton(): View = binding.mbAnc

    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow, so it handles RCSP
     * events only while the view is attached.
     */
    var eventCallback: BTRcspEventCallback = object : BTRcspEventCallback() {
        override fun onCurrentVoiceMode(device: BluetoothDevice?, mode: VoiceMode?) {
            super.onCurrentVoiceMode(device, mode)
            LogUtils.i("ANC onCurrentVoiceMode:" + Gson().toJson(mode))
            // A null mode leaves currentMode and the buttons as they were.
            if (mode == null) return
            currentMode = mode.mode
            setUI4CurrentVoiceMode(mode.mode)
        }

        override fun onVoiceModeList(device: BluetoothDevice?, list: MutableList<VoiceMode>?) {
            super.onVoiceModeList(device, list)
            LogUtils.i("ANC　onVoiceModeList:" + Gson().toJson(list))
            // Numbers other than 0, 1 and 2 are ignored, and a later list overwrites stored
            // entries with the same number; a null list stores nothing, but the current mode is
            // still requested.
            list?.forEach { mode ->
                when (mode.mode) {
                    0 -> {
                        normalMode = mode
                    }
                    1 -> {
                        noiseCancelMode = mode
                    }
                    2 -> {
                        transparentMode = mode
                    }
                }
            }
            val remoteDevice = DeviceManager.getBluetoothAdapter().getRemoteDevice(
                mDeviceInfo.edrAddress
            )
            if (remoteDevice == null) {
                return
            }
            // The current mode is requested only after the list is stored, so when
            // onCurrentVoiceMode repaints, the stored modes already hold the leftMax and
            // leftCurVal the slider needs.
            RCSPController.getInstance().getCurrentVoiceMode(remoteDevice, null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 注册回调
        RCSPController.getInstance().addBTRcspEventCallback(eventCallback)
        // If no remote device is resolved, the method returns here: no modes are requested and
        // initView does not run, so no click or slider listeners get installed.
        val remoteDevice = DeviceManager.getBluetoothAdapter().getRemoteDevice(
            mDeviceInfo.edrAddress
        )
        if (remoteDevice == null) {
            return
        }
        RCSPController.getInstance().getAllVoiceModes(remoteDevice, null)
        initView()
    }


    /**
     * Resets every button in modeButtons to the default colours, then highlights the button for
     * mode and shows or hides the slider; any number other than 0, 1 or 2 only resets the buttons.
     */
    private fun setUI4CurrentVoiceMode(mode: Int) {
        // 重置所有模式按钮为普通状态
        modeButtons.forEach { button ->
            button.setIconTint(ColorStateList.valueOf(getColor(R.color.anc_nogain_default_icon_color)))
            button.setBackgroundColor(getColor(R.color.anc_nogain_default_background))
        }
        when (mode) {
            1 -> {
                val height = resources.getDimensionPixelSize(cn.jsoul.jsoul.R.dimen.dp_30)
                binding.rsbValue.startZoomAnim(height)
                binding.rsbValue.isEnabled = true
                binding.mbNoisecancelling.setIconTint(ColorStateList.valueOf(getColor(android.R.color.white)))
                binding.mbNoisecancelling.setBackgroundColor(getColor(R.color.app_main_color))
                // 降噪恢复上次保存的值
                noiseCancelMode?.apply {
                    val maxValue = leftMax
                    // A leftMax of zero or less falls back to a fixed maximum: leftMax 0 gives a
                    // range of 0..16384, while leftMax 10 gives 0..10; the thumb then moves to
                    // leftCurVal.
                    val calculatedMax = if (maxValue <= 0) 16384f else maxValue.toFloat()
                    binding.rsbValue.setRange(0f, calculatedMax)
                    binding.rsbValue.setProgress(leftCurVal.toFloat())
                }
            }
            2 -> {
                val height = resources.getDimensionPixelSize(cn.jsoul.jsoul.R.dimen.dp_30)
                binding.rsbValue.startZoomAnim(height)
                binding.rsbValue.isEnabled = true
                binding.mbBeware.setIconTint(ColorStateList.valueOf(getColor(android.R.color.white)))
                binding.mbBeware.setBackgroundColor(getColor(R.color.app_main_color))
                // 通透恢复上次保存的值
                transparentMode?.apply {
                    val maxValue = leftMax
                    val calculatedMax =  if (maxValue <= 0) 16384f else maxValue.toFloat()
                    binding.rsbValue.setRange(0f, calculatedMax)
                    binding.rsbValue.setProgress(leftCurVal.toFloat())
                }
            }
            0 -> {
                LogUtils.e("当前通透关闭状态")
                // 普通模式-收缩功能区
                binding.rsbValue.startZoomAnim(0)
                binding.rsbValue.isEnabled = false
                binding.mbNormal.setIconTint(ColorStateList.valueOf(getColor(android.R.color.white)))
                binding.mbNormal.setBackgroundColor(getColor(R.color.app_main_color))
            }
        }
    }

    /**
     * Picks the stored VoiceMode for the number, including any slider values written into it, and
     * sends it; an unknown number sends null. Callers repaint the UI right away instead of waiting
     * for SetVoiceModeCallback.
     */
    private fun setVoiceModeCMD(mode: Int) {
        val voiceMode: VoiceMode? = when (mode) {
                0 -> normalMode
                1 -> noiseCancelMode
                2 -> transparentMode
                else -> null
        }
        LogUtils.i("设置的VoiceMode:" + Gson().toJson(voiceMode))

        val remoteDevice = DeviceManager.getBluetoothAdapter().getRemoteDevice(
            mDeviceInfo.edrAddress
        )
        if (remoteDevice == null) {
            return
        }
        RCSPController.getInstance().setCurrentVoiceMode(remoteDevice, voiceMode, SetVoiceModeCallback())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RCSPController.getInstance().removeBTRcspEventCallback(eventCallback)
    }

    /**
     * Fills modeButtons, adapts labels and layout to the device pid, and installs the slider and
     * button listeners.
     */
    private fun initView() {
        // 将降噪和普通模式按钮添加到列表
        modeButtons.add(binding.mbNoisecancelling)
        modeButtons.add(binding.mbNormal)

        // 根据pid设置文本
        when (mDeviceInfo.pid) {
            "66", "64", "57", "49" -> {
                // Pids 66, 64, 57 and 49 hide the beware button and label and never add mbBeware
                // to modeButtons; 64, 66 and 57 label both views call_noise_reduction, while 49
                // uses noise_control_modes and noise_cancelling.
                binding.apply {
                    // 隐藏盲听
                    mbBeware.visibility = View.GONE
                    bewareText.visibility = View.GONE
                }

                // 根据pid设置主动降噪的文字
                when (mDeviceInfo.pid) {
                    "64", "66", "57" -> {
                        // 设置按钮文字
                        binding.mbAnc.text = context.getString(R.string.call_noise_reduction)

                        binding.noiseCancellingText.text = context.getString(R.string.call_noise_reduction)
                    }
                    else -> {
                        // 设置按钮文字
                        binding.mbAnc.text = context.getString(R.string.noise_control_modes)

                        binding.noiseCancellingText.text = context.getString(R.string.noise_cancelling)
                    }
                }

                // 通过编程方式设置普通文本的布局参数
                val layoutParams = binding.normalText.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                // With the beware column hidden, normalText's end is tied to guidelineVertical6
                // and its start constraint is removed; the requestLayout calls below apply this
                // and the new minimum widths.
                layoutParams.endToEnd = binding.guidelineVertical6.id
                layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET // 移除startToStart约束
                binding.normalText.layoutParams = layoutParams

                // 设置普通和降噪文本的最小宽度
                val minWidth = context.resources.getDimensionPixelSize(R.dimen.dp_100)
                binding.normalText.minWidth = minWidth
                binding.noiseCancellingText.minWidth = minWidth
                binding.noiseCancellingText.requestLayout()
                binding.normalText.requestLayout()
            }
            else -> {
                // 其他pid添加盲听按钮到modeButtons
                modeButtons.add(binding.mbBeware)
                binding.apply {
                    // 显示盲听
                    mbBeware.visibility = View.VISIBLE
                    bewareText.visibility = View.VISIBLE
                }
            }
        }

        // 初始化滑动条
        binding.rsbValue.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStopTrackingTouch(view: RangeSeekBar?, isDragging: Boolean) {
                LogUtils.i("onStopTrackingTouch")
                // 根据当前模式更新VoiceMode的值
                val value = binding.rsbValue.leftSeekBar.getProgress().roundToInt()
                if (currentMode == 0) {
                    normalMode?.apply {
                        leftCurVal = value
                        rightCurVal = value
                        LogUtils.i("关闭ANC要设置的值是:" + value)
                    }
                }
                if (currentMode == 1) {
                    noiseCancelMode?.apply {
                        leftCurVal = value
                        rightCurVal = value
                        LogUtils.i("降噪模式要设置的值是:" + value)
                    }
                }
                if (currentMode == 2) {
                    transparentMode?.apply {
                        leftCurVal = value
                        rightCurVal = value
                        LogUtils.i("通透模式要设置的值是:" + value)
                    }
                }
                setVoiceModeCMD(currentMode)
            }
        })
        // 设置模式按钮的点击监听
        binding.mbNoisecancelling.setNoRepeatClick {
            // If the pairing flag is not set, the tap only shows a toast, and neither the command
            // nor the repaint happens; the other two buttons follow the same pattern.
            if (!checkEarbudsPaired()) return@setNoRepeatClick
            setVoiceModeCMD(1)
            setUI4CurrentVoiceMode(1)
        }

        binding.mbNormal.setNoRepeatClick {
            if (!checkEarbudsPaired()) return@setNoRepeatClick
            setVoiceModeCMD(0)
            setUI4CurrentVoiceMode(0)
        }

        binding.mbBeware.setNoRepeatClick {
            if (!checkEarbudsPaired()) return@setNoRepeatClick
            setVoiceModeCMD(2)
            setUI4CurrentVoiceMode(2)
        }
    }

    /**
     * 检查耳机是否都连接
     */
    private fun checkEarbudsPaired(): Boolean {
        // Reads the stored connect flag for this device's address; a false flag also shows the
        // not-both-earbuds toast.
        val paired = ConnectFlagStore.getFlag(mDeviceInfo.edrAddress)
        if (!paired) {
            ToastHelper.show(context.getString(R.string.not_both_earbuds_tip))
        }
        return paired
    }


    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.mDeviceInfo = deviceInfo
    }

    companion object {
        /**
         * Builds the view and sets its device info in one step, so mDeviceInfo is set before the
         * view can be attached.
         */
        fun create(context: Context, deviceInfo: DeviceInfo): AncViewWithGain {
            val ancView = AncViewWithGain(context)
            ancView.setDeviceInfo(deviceInfo)
            return ancView
        }
    }
}
