/*
 * Shows three voice-mode buttons for a connected earbud device and keeps them in step with the
 * device's active mode over the RCSP controller. Attaching to the window registers the event
 * callback and asks for all supported modes. The mode-list callback caches each mode by its number
 * and then asks for the current mode, whose callback repaints the buttons. A click first checks
 * that both earbuds are connected, then sends the cached mode and highlights its button at once.
 * Detaching unregisters the callback.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.dylanc.longan.getCompatColor as colorOf
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.VoiceMode
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.AncViewNogainBinding
import com.evsaza.jsoul.platform.ConnectFlagStore
import com.evsaza.jsoul.utils.DeviceManager
import net.cachapa.expandablelayout.ExpandableLayout
import toast.ToastHelper

class AncViewNoGain(context: Context, attrs: AttributeSet?) : BaseView(context, attrs) {

    /**
     * Inflates the layout with this view as parent and attaches it at construction, so the binding
     * is ready before any method runs.
     */
    private val binding = AncViewNogainBinding.bind(LayoutInflater.from(context).inflate(R.layout.anc_view_nogain, this, true))

    private val buttons = mutableListOf<MaterialButton>()

    /**
     * Must be set before the view is attached, because onAttachedToWindow reads its edrAddress and
     * a lateinit read fails otherwise.
     */
    private lateinit var mDeviceInfo: DeviceInfo

    private var currentMode: Int = 0

    /**
     * Stay null until onVoiceModeList reports the matching mode number, so a click before then
     * sends a null mode.
     */
    private var normalMode: VoiceMode? = null

    private var noiseCancellingMode: VoiceMode? = null

    private var bewareMode: VoiceMode? = null

    /**
     * Each click updates the UI straight away, without waiting for the device to confirm.
     * VoiceModeCallback only logs the outcome, so a failed command leaves the new highlight in
     * place.
     */
    private fun initView() {
        buttons.add(binding.mbNoisecancelling)
        buttons.add(binding.mbNormal)
        buttons.add(binding.mbBeware)

        binding.mbNoisecancelling.setNoRepeatClick {
            if (!checkBothEarbuds()) return@setNoRepeatClick
            setVoiceModeCMD(1)
            setUI4CurrentVoiceMode(1)
        }

        binding.mbNormal.setNoRepeatClick {
            if (!checkBothEarbuds()) return@setNoRepeatClick
            setVoiceModeCMD(0)
            setUI4CurrentVoiceMode(0)
        }

        binding.mbBeware.setNoRepeatClick {
            if (!checkBothEarbuds()) return@setNoRepeatClick
            setVoiceModeCMD(2)
            setUI4CurrentVoiceMode(2)
        }
    }

    /**
     * Paints every button in the default colors and then highlights only the one that matches. For
     * example, mode 2 gives mbBeware a white icon on the main color. A number outside 0 to 2
     * leaves all three buttons in the default colors.
     */
    private fun setUI4CurrentVoiceMode(currentMode: Int) {
        buttons.forEach { button ->
            button.setIconTint(ColorStateList.valueOf(colorOf(R.color.anc_nogain_default_icon_color)))
            button.setBackgroundColor(colorOf(R.color.anc_nogain_default_background))
        }
        when (currentMode) {
            0 -> {
                LogUtils.e("当前通透关闭状态")
                binding.mbNormal.setIconTint(ColorStateList.valueOf(colorOf(android.R.color.white)))
                binding.mbNormal.setBackgroundColor(colorOf(R.color.app_main_color))
            }

            1 -> {
                binding.mbNoisecancelling.setIconTint(ColorStateList.valueOf(colorOf(android.R.color.white)))
                binding.mbNoisecancelling.setBackgroundColor(colorOf(R.color.app_main_color))
            }

            2 -> {
                binding.mbBeware.setIconTint(ColorStateList.valueOf(colorOf(android.R.color.white)))
                binding.mbBeware.setBackgroundColor(colorOf(R.color.app_main_color))
            }
        }
    }

    private val callback = object : BTRcspEventCallback() {

        override fun onCurrentVoiceMode(device: BluetoothDevice?, mode: VoiceMode?) {
            super.onCurrentVoiceMode(device, mode)
            LogUtils.i("ANC onCurrentVoiceMode:" + Gson().toJson(mode))
            if (mode == null) return
            // Stored here, but only the repaint below uses the mode.
            currentMode = mode.mode
            setUI4CurrentVoiceMode(mode.mode)
        }

        override fun onVoiceModeList(device: BluetoothDevice?, modes: List<VoiceMode>?) {
            super.onVoiceModeList(device, modes)
            LogUtils.i("ANC　onVoiceModeList:" + Gson().toJson(modes))
            // A mode number other than 0, 1 or 2 is ignored, and a null list caches nothing.
            modes?.forEach {
                when (it.mode) {
                    0 -> normalMode = it // 通透关闭
                    1 -> noiseCancellingMode = it // 降噪
                    2 -> bewareMode = it // 通透开启
                }
            }

            // Asking only after the list has been cached means onCurrentVoiceMode repaints with
            // mode objects already known.
            RCSPController.getInstance().getCurrentVoiceMode(DeviceManager.getBluetoothAdapter().getRemoteDevice(mDeviceInfo.edrAddress) ?: return, null)
        }
    }

    /**
     * Maps the button's number to its cached VoiceMode. An unknown number or a mode not yet
     * reported is passed on as null.
     */
    private fun setVoiceModeCMD(currentMode: Int) {
        val voiceMode = when (currentMode) {
            0 -> normalMode
            1 -> noiseCancellingMode
            2 -> bewareMode
            else -> null
        }
        LogUtils.i("设置的VoiceMode:" + Gson().toJson(voiceMode))
        val bluetoothDevice = DeviceManager.getBluetoothAdapter().getRemoteDevice(mDeviceInfo.edrAddress) ?: return
        RCSPController.getInstance().setCurrentVoiceMode(bluetoothDevice, voiceMode, VoiceModeCallback())
    }

    class VoiceModeCallback : OnRcspActionCallback<Boolean> {
        override fun onSuccess(device: BluetoothDevice?, result: Boolean?) {
            LogUtils.i("setCurrentVoiceMode onSuccess:" + result)
        }

        override fun onError(device: BluetoothDevice?, baseError: BaseError?) {
            LogUtils.i("setCurrentVoiceMode onError:" + baseError)
        }

    }

    /**
     * Reads a stored flag keyed by the device's EDR address. When it is false, the user sees a
     * toast and the click does nothing.
     */
    fun checkBothEarbuds(): Boolean = if (!ConnectFlagStore.getFlag(mDeviceInfo.edrAddress)) {
        ToastHelper.makeToast(context.getString(R.string.not_both_earbuds_tip))
        false
    } else {
        true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered before the query below, so the reply to getAllVoiceModes has a listener.
        RCSPController.getInstance().addBTRcspEventCallback(callback)
        val bluetoothDevice = DeviceManager.getBluetoothAdapter().getRemoteDevice(mDeviceInfo.edrAddress) ?: return
        // 获取支持模式信息
        RCSPController.getInstance().getAllVoiceModes(bluetoothDevice, null)
        // Runs only when a remote device was found above. Otherwise the buttons get no click
        // handlers.
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in onAttachedToWindow, so a detached view gets no more
        // device events.
        RCSPController.getInstance().removeBTRcspEventCallback(callback)
    }

    /**
     * Returns null, so this view offers no reset button to BaseView.
     */
    override fun getResetButton(): View? = null

    override fun getExpandButton(): View = binding.ancButton

    override fun getExpandableLayout(): ExpandableLayout = binding.expandableLayout
}
