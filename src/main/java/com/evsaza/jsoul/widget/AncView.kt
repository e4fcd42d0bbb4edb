/*
 * A collapsible panel that shows and changes a headset's noise-control mode (off, noise reduction,
 * transparency) and its strength through the RCSP controller. On attach it registers an event
 * callback and asks for all voice modes. The list reply fills three cached VoiceMode objects and
 * then asks for the current mode, whose reply sets currentMode and redraws the slider. Releasing
 * the slider or toggling the switch writes into a cached mode and sends it back. setDeviceInfo, or
 * create, must run before attach, because the lateinit address is read there.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.bluetooth.bean.base.VoiceMode
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.utils.CommandBuilder
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.AncViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.utils.DeviceManager
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar
import net.cachapa.expandablelayout.ExpandableLayout
import com.evsaza.jsoul.widget.rangeseekbar.OnRangeChangedListener
import kotlin.math.roundToInt

class AncView(context: Context, attrs: AttributeSet? = null) : BaseView(context, attrs) {

    private val binding = AncViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.anc_view, this, true))

    /**
     * Reading this before setDeviceInfo throws UninitializedPropertyAccessException, and
     * onAttachedToWindow reads it.
     */
    private lateinit var mDeviceInfo: DeviceInfo

    // 0 = ANC 关闭, 1 = 降噪, 2 = 通透
    private var currentMode: Int = 0
    /**
     * Each of these stays null until onVoiceModeList fills it, and while it is null every branch
     * that uses it is skipped.
     */
    private var offMode: VoiceMode? = null
    private var noiseReductionMode: VoiceMode? = null
    private var transparencyMode: VoiceMode? = null

    init {
        initView()
    }

    private fun initView() {
        binding.scEnable.applySwitchTints(context)
        binding.tvReset.setNoRepeatClick {
            resetVoiceMode()
        }
        binding.valueSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStopTrackingTouch(view: RangeSeekBar?, isTracked: Boolean) {
                LogUtils.i("onStopTrackingTouch")
                // The rounded value is written to both the left and right levels, so one slider
                // drives both sides.
                val progress = binding.valueSeekBar.leftSeekBar.getProgress().roundToInt()
                // After this branch sets currentMode to 2, the check below also runs in the same
                // pass. For example, dragging to 8000 while off stores 8000 in offMode and in
                // transparencyMode, and then sends transparency.
                if (currentMode == 0) {
                    offMode?.let {
                        it.leftCurVal = progress
                        it.rightCurVal = progress
                        LogUtils.i("ANC关闭状态要设置的值是:${progress}")
                    }
                    // 关闭状态下拖动强度条时切换到通透模式
                    currentMode = 2
                }
                if (currentMode == 1) {
                    noiseReductionMode?.let {
                        it.leftCurVal = progress
                        it.rightCurVal = progress
                        LogUtils.i("降噪模式要设置的值是:${progress}")
                    }
                }
                if (currentMode == 2) {
                    transparencyMode?.let {
                        it.leftCurVal = progress
                        it.rightCurVal = progress
                        LogUtils.i("通透模式要设置的值是:${progress}")
                    }
                }
                // Sends the cached object for currentMode. If that object was never received,
                // vmode is null.
                setVoiceModeCMD(currentMode)
            }
        })
    }

    private fun setVoiceModeCMD(voiceMode: Int) {
        // Any value other than 0, 1 or 2 maps to null.
        val vmode: VoiceMode? = when (voiceMode) {
            1 -> noiseReductionMode
            2 -> transparencyMode
            0 -> offMode
            else -> null
        }
        LogUtils.i("设置的VoiceMode:${Gson().toJson(vmode)}")
        val bluetoothDevice = DeviceManager.getBluetoothAdapter().getRemoteDevice(mDeviceInfo.edrAddress) ?: return
        // The UI is not changed here. It is redrawn only when onCurrentVoiceMode arrives.
        RCSPController.getInstance().setCurrentVoiceMode(bluetoothDevice, vmode, SetVoiceModeCallback())
    }

    private val rcspCallback = object : BTRcspEventCallback() {

        override fun onCurrentVoiceMode(device: BluetoothDevice?, voiceMode: VoiceMode?) {
            super.onCurrentVoiceMode(device, voiceMode)
            LogUtils.i("ANC onCurrentVoiceMode:${Gson().toJson(voiceMode)}")
            voiceMode ?: return
            // From now on, slider writes go to the mode the device reported.
            currentMode = voiceMode.mode
            applyModeToUi(voiceMode.mode)
        }

        override fun onVoiceModeList(device: BluetoothDevice?, voiceModes: MutableList<VoiceMode>?) {
            super.onVoiceModeList(device, voiceModes)
            LogUtils.i("ANC　onVoiceModeList:${Gson().toJson(voiceModes)}")
            if (voiceModes != null) {
                for (mode in voiceModes) {
                    // Mode numbers outside 0–2 are ignored. If a number appears twice, the later
                    // entry replaces the earlier one.
                    if (mode.mode == 0) {
                        offMode = mode
                    } else if (mode.mode == 1) {
                        noiseReductionMode = mode
                    } else if (mode.mode == 2) {
                        transparencyMode = mode
                    }
                }
            }
            val bluetoothDevice = DeviceManager.getBluetoothAdapter().getRemoteDevice(mDeviceInfo.edrAddress) ?: return
            // The current mode is requested only after the list is cached, so applyModeToUi can
            // find the matching object. No callback is passed, so the mode reaches currentMode and
            // the UI through onCurrentVoiceMode above.
            RCSPController.getInstance().getCurrentVoiceMode(bluetoothDevice, null)
        }
    }

    /**
     * Turning the switch off collapses the panel and sends mode 0. Turning it on sends
     * transparency only when currentMode is 0, otherwise it sends nothing. currentMode itself is
     * not changed here.
     */
    private fun onSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!isChecked) {
            binding.expandableLayout.collapse()
            binding.valueSeekBar.setEnabled(false)
        } else {
            binding.valueSeekBar.setEnabled(true)
        }

        if (isChecked) {
            if (currentMode == 0) {
                setVoiceModeCMD(2)
            }
        } else {
            setVoiceModeCMD(0)
        }
    }

    override fun getExpandButton(): View = binding.ancButton

    override fun getExpandableLayout(): ExpandableLayout = binding.expandableLayout

    override fun getResetButton(): View = binding.tvReset

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The callback is registered on attach and removed on detach, so events update the view
        // only while it is in a window.
        RCSPController.getInstance().addBTRcspEventCallback(rcspCallback)
        val device = DeviceManager.getBluetoothAdapter().getRemoteDevice(mDeviceInfo.edrAddress) ?: return
        RCSPController.getInstance().getAllVoiceModes(device, null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RCSPController.getInstance().removeBTRcspEventCallback(rcspCallback)
    }

    fun setDeviceInfo(device: DeviceInfo) {
        this.mDeviceInfo = device
    }

    /**
     * create sets the device before returning the view, which meets the attach precondition.
     */
    companion object Factory {
        fun create(context: Context, device: DeviceInfo): AncView {
            val view = AncView(context)
            view.setDeviceInfo(device)
            return view
        }
    }

    /**
     * Reattached by setControlsEnabled after each programmatic change of the switch.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onSwitchChanged(buttonView, isChecked)
    }

    fun setControlsEnabled(currentVal: Float, enabled: Boolean) {
        // The listener is removed while isChecked is set, so a state shown from the device does
        // not run onSwitchChanged and send a command back.
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = enabled
        binding.scEnable.setOnCheckedChangeListener(switchListener)
        binding.valueSeekBar.setEnabled(enabled)
        if (!enabled) {
            binding.strengthButton.setIconResource(R.drawable.point_4_strength_disable)
            binding.valueSeekBar.leftSeekBar.setThumbDrawableId(R.drawable.ic_seek_thumb_disable)
            binding.valueSeekBar.setProgressColor(ContextCompat.getColor(context, R.color.progress_default_disable_color))
        } else {
            binding.strengthButton.setIconResource(R.drawable.point_4_strength_enable)
            binding.valueSeekBar.leftSeekBar.setThumbDrawableId(R.drawable.ic_seek_thumb_enable)
            binding.valueSeekBar.setProgressColor(ContextCompat.getColor(context, R.color.app_main_color))
        }
    }

    /**
     * @param maxOverride true 强制初始化为最大值
     */
    fun applyModeToUi(mode: Int, maxOverride: Boolean? = false) {
        // Only leftMax sets the range. When leftMax is 0 or less, the range falls back to
        // 0..16384. Mode 0 always shows 0 with the controls disabled and the reset button hidden.
        when (mode) {
            0 -> {
                LogUtils.e("当前通透被关闭了")
                binding.tvReset.setVisibility(View.GONE)
                // When offMode is null, the switch and slider keep their previous state.
                offMode?.let { m ->
                    val max = if (m.leftMax > 0f) m.leftMax.toFloat() else 16384f
                    binding.valueSeekBar.setRange(0f, max)
                    binding.valueSeekBar.setProgress(0f)
                    setControlsEnabled(0f, false)
                }
            }
            1 -> {
                noiseReductionMode?.let { m ->
                    val max = if (m.leftMax > 0f) m.leftMax.toFloat() else 16384f
                    binding.valueSeekBar.setRange(0f, max)
                    val target = m.leftCurVal.toFloat()
                    // With maxOverride set, leftMax 16384 and leftCurVal 5000 display 16384. Only
                    // the display changes, and the cached leftCurVal stays 5000.
                    binding.valueSeekBar.setProgress(if (maxOverride == true) max else target)
                    setControlsEnabled(if (maxOverride == true) max else target, true)
                }
                // The reset button is shown even when the mode object is still null.
                binding.tvReset.setVisibility(View.VISIBLE)
            }
            2 -> {
                transparencyMode?.let { m ->
                    val max = if (m.leftMax > 0f) m.leftMax.toFloat() else 16384f
                    binding.valueSeekBar.setRange(0f, max)
                    val target = m.leftCurVal.toFloat()
                    binding.valueSeekBar.setProgress(if (maxOverride == true) max else target)
                    setControlsEnabled(if (maxOverride == true) max else target, true)
                }
                binding.tvReset.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * 重置：界面显示当前模式的最大值，并向设备发送撤销改动的命令。
     */
    fun resetVoiceMode() {
        // If currentMode is not 0, 1 or 2, applyModeToUi changes nothing.
        applyModeToUi(currentMode, maxOverride = true)
        val device = DeviceManager.getBluetoothAdapter().getRemoteDevice(mDeviceInfo.edrAddress) ?: return
        // A fixed custom command is sent. Its reply goes to UndoChangesCallback, which only logs
        // failures, and the cached levels are not reset.
        val cmd = CommandBuilder.buildCustomCmd(byteArrayOf(0x2, 0x7, 0x04))
        RCSPController.getInstance().sendRcspCommand(device, cmd, UndoChangesCallback())
    }
}
