/*
 * Shows a device's mic monitoring switch and gain level, and changes them through RCSP custom
 * commands. When the view attaches, it registers a device event callback, sets up a 0–100 stepped
 * slider, shows the switch as off and sends a query whose reply sets both controls. Toggling the
 * switch, or letting go of the slider, sends the current switch state and level back to the
 * device. Commands pushed by the device with the same address update only the switch. setDevice
 * must run before the view attaches, because onAttachedToWindow reads mDevice.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.bean.command.custom.CustomCmd
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.jieli.bluetooth.utils.CommandBuilder
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.MicMonitoringViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.ui.HelpPopup
import com.evsaza.jsoul.utils.CustomCmdChecker
import com.evsaza.jsoul.utils.DeviceTypeChecker
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar
import kotlin.math.roundToInt
import net.cachapa.expandablelayout.ExpandableLayout
import com.evsaza.jsoul.widget.rangeseekbar.OnRangeChangedListener
import com.dylanc.longan.getString

/**
 * 麦克风监听UI
 */
class MicMonitoringView :
    BaseView {
    constructor(context: Context, set: AttributeSet? = null) : super(context, set)

    companion object {
        // Sets the device before the view can be attached, so the query in onAttachedToWindow
        // finds mDevice initialised.
        fun create(context: Context, device: DeviceInfo) = MicMonitoringView(context).apply {
            this.setDevice(device)
        }
    }
    /**
     * Read by onAttachedToWindow, sendStatusCommand and eventCallback; reading it before setDevice
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mDevice: DeviceInfo
    private val binding: MicMonitoringViewBinding = MicMonitoringViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.mic_monitoring_view, this, true)
    )

    override fun getExpandableLayout(): ExpandableLayout = binding.expandableLayout
    override fun getExpandButton(): View = binding.mbExpand
    override fun getResetButton(): View? = null

    fun setDevice(deviceWrapper: DeviceInfo) {
        this.mDevice = deviceWrapper
    }

    /**
     * 设置开关的值
     */
    private fun setFunctionEnableUI(isEnable: Boolean) {
        // The listener is removed while isChecked is set from code so handleCheckedChange does not
        // run and send the device its own state back; it is attached again afterwards.
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = isEnable
        binding.scEnable.setOnCheckedChangeListener(checkedListener)
    }

    /**
     * 设置滑动条的值
     */
    private fun setGainUI(data: Int) {
        LogUtils.v("setGainUI:$data")
        // The value is not clamped to the slider's 0–100 range here.
        binding.valueSeekBar.setProgress(data.toFloat())
    }

    /**
     * 查询麦克风监听的开关状态和增益
     */
    fun queryStatus(wrapper: DeviceInfo?) {
        if (wrapper == null) {
            return
        }
        // Returns silently if no remote device is found for the address.
        val remoteDevice = BluetoothUtil.getRemoteDevice(wrapper.edrAddress) ?: return
        RCSPController.getInstance().sendRcspCommand(
            remoteDevice,
            CommandBuilder.buildCustomCmd(byteArrayOf(0x01, 0x10)),
            object : RcspCommandCallback {
                override fun onCommandResponse(device: BluetoothDevice, command: CommandBase<*, *>?) {
                    // Replies with a non-zero status are ignored, so the controls keep their
                    // current values.
                    if (command != null && command.status == 0) {
                        val responseByteList = (command as CustomCmd).response.data.toList()
                        LogUtils.v("getStatusCMD success :responseByteList:$responseByteList")
                        // The reply bytes are indexed only after the checker accepts the reply.
                        if (CustomCmdChecker.isCustomResponseMatch(command, 0x10, 0x04)) {
                            // 第3个字节为开关状态，第4个字节为增益
                            val isEnable = responseByteList[2] == 0x01.toByte()
                            val rawValue = responseByteList[3]
                            // Byte is signed, so raw values above 127 read as negative and show as
                            // 0; for example 0xC8 becomes -56 and then 0.
                            val value = rawValue.toInt().coerceAtLeast(0)
                            LogUtils.v("是否开启：$isEnable,返回的数值rawLevel:$rawValue, 处理后的数值：$value")
                            setFunctionEnableUI(isEnable)
                            setGainUI(value)
                        }
                    }
                }

                // Errors are only logged, so the switch stays off as set in onAttachedToWindow.
                override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                    LogUtils.v("getStatusCMD error:${error.message}")
                }
            }
        )
    }

    fun initHelp() {
        binding.ivHelp.setNoRepeatClick {
            HelpPopup.show(
                context,
                getString(R.string.mic_monitoring),
                getString(R.string.mic_monitoring_tip),
                null,
                true
            )
        }
    }

    /**
     * setFunctionEnableUI first runs from onAttachedToWindow, after construction, so by then this
     * property is no longer null.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        handleCheckedChange(isChecked)
    }


    /**
     * 使用范围进度条
     * @param maxLevel Float
     */
    private fun initRange(maxLevel: Float) {
        // 100f gives 100 steps, one level per step, and auto bonding snaps the thumb to those
        // steps.
        val steps = maxLevel.toInt()
        LogUtils.v("initRange:maxLevel:$maxLevel,steps:$steps")
        binding.valueSeekBar.apply {
            setRange(0f, maxLevel, 0f)
            stepsWidth = 10f
            stepsHeight = 10f
            setSteps(steps)
            isStepsAutoBonding = true
            setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onStopTrackingTouch(view: RangeSeekBar, isEnd: Boolean) {
                    val isEnable = binding.scEnable.isChecked
                    // Progress is rounded here (42.6 becomes 43), while handleCheckedChange
                    // truncates it (42).
                    val level = binding.valueSeekBar.leftSeekBar.progress.roundToInt()
                    LogUtils.v("onStopTrackingTouch:isEnable: $isEnable,level:$level")
                    sendStatusCommand(isEnable, level)
                }
            })
        }
    }


    /**
     * The event callback is registered before the query so pushes that arrive meanwhile are
     * handled; the switch shows off until a reply arrives.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RCSPController.getInstance().addBTRcspEventCallback(eventCallback)
        binding.scEnable.applySwitchTints(context)
        initRange(100f)
        initHelp()
        setFunctionEnableUI(false)
        queryStatus(mDevice)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering stops the singleton controller from keeping a reference to this detached
        // view.
        RCSPController.getInstance().removeBTRcspEventCallback(eventCallback)
    }

    /**
     * Runs only for user toggles; turning off collapses the panel and locks the slider, and the
     * current level is sent in either case.
     */
    private fun handleCheckedChange(isEnable: Boolean) {
        if (!isEnable) {
            binding.expandableLayout.collapse()
            binding.valueSeekBar.isEnabled = false
        } else {
            binding.valueSeekBar.isEnabled = true
        }
        sendStatusCommand(isEnable, binding.valueSeekBar.leftSeekBar.progress.toInt())
        setFunctionEnableUI(isEnable)
    }

    fun sendStatusCommand(isEnable: Boolean, level: Int) {
        LogUtils.v("Start setStatusCMD: $isEnable")
        // With no remote device for the address nothing is sent; the switch stays toggled even
        // though the device was not told.
        val remoteDevice = BluetoothUtil.getRemoteDevice(mDevice.edrAddress) ?: return
        // Sends four bytes: two fixed leading bytes, 1 or 0 for the switch, then the level, which
        // fits in a byte within 0–100.
        RCSPController.getInstance().sendRcspCommand(
            remoteDevice,
            CommandBuilder.buildCustomCmd(
                byteArrayOf(
                    0x03, 0x0f, if (isEnable) 1 else 0, level.toByte()
                )
            ),
            SetStatusCallback()
        )
    }

    /**
     * Only commands from this view's device address that the checker accepts are handled, and only
     * the switch is updated, never the gain.
     */
    private val eventCallback: BTRcspEventCallback = object : BTRcspEventCallback() {
        override fun onDeviceCommand(device: BluetoothDevice?, command: CommandBase<*, *>?) {
            super.onDeviceCommand(device, command)
            if (command == null) return
            if (DeviceTypeChecker.isEqual(
                    mDevice.edrAddress,
                    device?.address
                ) &&
                CustomCmdChecker.isCustomCmdMatch(command, 0x02, 0x02)
            ) {
                // A third parameter byte of 0x01 turns the switch on; any other value turns it
                // off.
                val result = (command as CustomCmd).param.data[2]
                setFunctionEnableUI(result == 0x01.toByte())
            }
        }
    }
}
