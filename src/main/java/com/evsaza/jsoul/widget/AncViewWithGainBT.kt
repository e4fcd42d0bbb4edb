/*
 * Drives a collapsible noise-control panel for earbuds, with three mode buttons (normal, noise
 * cancelling and transparency) and a stepped seek bar for the level of the active mode. On attach
 * it wires the views and registers payload callbacks on BluetrumManager.deviceCommManager, keyed
 * by the companion command ids. It then asks for the noise-cancelling and transparency levels, and
 * once both replies have arrived it asks for the current mode. Device-pushed mode notifications
 * keep the UI in step after that. User taps update the UI at once and send the mode after a 300 ms
 * debounce, while releasing the seek bar sends the level for the current mode.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.button.MaterialButton
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.AncViewWithgainBinding
import com.evsaza.jsoul.ext.startZoomAnim
import com.evsaza.jsoul.platform.ConnectFlagStore
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager.DeviceInfoCallback
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager.NotificationCallback
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.BytePayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.ByteToIntegerPayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.AncRequest
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.DeviceInfoRequest
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout
import com.evsaza.jsoul.widget.rangeseekbar.OnRangeChangedListener
import resources.ViewStrings as ViewColors
import toast.ToastHelper as TipToast
import kotlin.math.roundToInt

/**
 * Build it with create, or call setDeviceInfo before the view is attached, because
 * onAttachedToWindow reads mDeviceInfo at once.
 */
class AncViewWithGainBT(
    context: Context, attributeSet: AttributeSet? = null
) : BaseView(context, attributeSet) {

    /**
     * Inflates the layout into this view, attaches it, and binds the result.
     */
    private val binding = AncViewWithgainBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.anc_view_withgain, this, true)
    )
    /**
     * initView, the earbud check and queryDeviceInfoIfReady all read this. Reading it before
     * setDeviceInfo throws UninitializedPropertyAccessException.
     */
    private lateinit var mDeviceInfo: DeviceInfo

    // 0 = normal, 1 = noise cancelling, 2 = beware (transparency)
    private var ancMode: Int = 0
    /**
     * Stays null until a device reply or a user level change sets it. Together with
     * transparencyLevel, a null here holds back the mode query in queryDeviceInfoIfReady.
     */
    private var ancLevel: Int? = null
    private var transparencyLevel: Int? = null
    /**
     * Holds the pending delayed mode send. Each tap replaces it, and detaching cancels it.
     */
    private var job: Job? = null
    /**
     * setUI4CurrentVoiceMode resets these buttons to the default look on every mode change. The
     * transparency button is added only when it is shown.
     */
    private val modeButtons = mutableListOf<MaterialButton>()

    /**
     * Runs on each attach. It sets a 0..4 level range, shows or hides the transparency controls by
     * device pid, and wires the seek bar and the three mode buttons.
     */
    private fun initView() {
        modeButtons.add(binding.mbNoisecancelling)
        modeButtons.add(binding.mbNormal)
        initRange(4F)
        mDeviceInfo.run {
            // For this pid the transparency button and its label are removed. The normal label is
            // re-anchored to the vertical guideline, and both remaining labels get the same
            // minimum width, so the row holds two modes.
            if (pid == "xxxxxx") {
                binding.mbBeware.visibility = View.GONE
                binding.bewareText.visibility = View.GONE
                val layoutParamsImpl = binding.normalText.layoutParams as ConstraintLayout.LayoutParams
                layoutParamsImpl.endToEnd = binding.guidelineVertical6.id
                layoutParamsImpl.startToStart = ConstraintLayout.LayoutParams.UNSET
                binding.normalText.layoutParams = layoutParamsImpl
                val minTextWidth = context.resources.getDimensionPixelSize(R.dimen.dp_100)
                binding.normalText.minWidth = minTextWidth
                binding.noiseCancellingText.minWidth = minTextWidth
                binding.noiseCancellingText.requestLayout()
                binding.normalText.requestLayout()
            } else {
                modeButtons.add(binding.mbBeware)
                binding.mbBeware.visibility = View.VISIBLE
                binding.bewareText.visibility = View.VISIBLE
            }
        }
        binding.rsbValue.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // Rounds the left thumb to the nearest whole level, so 2.6 becomes 3. In normal
                // mode (0) no level is sent.
                val value = binding.rsbValue.leftSeekBar.progress.roundToInt()
                LogUtils.v("onStopTrackingTouch:value :$value")
                when (ancMode) {
                    1 -> setANCLevelCMD(value)
                    2 -> setTransparencyLevelCMD(value)
                }
            }
        })
        // Every mode button follows the same order. It refuses the tap when the earbuds flag is
        // off, ignores a tap on the active mode, updates the UI (which also stores ancMode), and
        // then sends the mode after the debounce.
        binding.mbNoisecancelling.setNoRepeatClick {
            if (!isBothEarbudsConnectedCheck()) {
                return@setNoRepeatClick
            }
            if (isSameModeCheck(1)) {
                return@setNoRepeatClick
            }
            setUI4CurrentVoiceMode(1)
            switchModeDelayed(1)
        }
        binding.mbNormal.setNoRepeatClick {
            if (!isBothEarbudsConnectedCheck()) {
                return@setNoRepeatClick
            }
            if (isSameModeCheck(0)) {
                return@setNoRepeatClick
            }
            setUI4CurrentVoiceMode(0)
            switchModeDelayed(0)
        }
        binding.mbBeware.setNoRepeatClick {
            if (!isBothEarbudsConnectedCheck()) {
                return@setNoRepeatClick
            }
            if (isSameModeCheck(2)) {
                return@setNoRepeatClick
            }
            setUI4CurrentVoiceMode(2)
            switchModeDelayed(2)
        }
    }

    /**
     * maxProgress.toInt() gives the step count, so 4F yields four steps and levels 0 to 4. A
     * fractional value truncates the count, so 4.5F also gives four steps.
     */
    fun initRange(maxProgress: Float) {
        val steps: Int = maxProgress.toInt()
        LogUtils.v("initRange:maxProgress:$maxProgress,steps:$steps")
        binding.rsbValue.setRange(0F, maxProgress, 0F)
        binding.rsbValue.setStepsWidth(10F)
        binding.rsbValue.setStepsHeight(10F)
        binding.rsbValue.setSteps(steps)
        binding.rsbValue.setStepsAutoBonding(true)
    }

    /**
     * Stores the level before sending it as one byte, so a later return to noise-cancelling mode
     * redraws the bar at this value.
     */
    private fun setANCLevelCMD(level: Int) {
        LogUtils.e("===setANCLevel:$level")
        this.ancLevel = level
        val ncLevelRequest = AncRequest.ncLevelRequest(level.toByte())
        BluetrumManager.deviceCommManager.sendRequest(ncLevelRequest)
    }

    /**
     * Works like setANCLevelCMD for the transparency level, which setUI4CurrentVoiceMode shows in
     * mode 2.
     */
    private fun setTransparencyLevelCMD(level: Int) {
        LogUtils.e("===setTransparencyLevelCMD:$level")
        this.transparencyLevel = level
        BluetrumManager.deviceCommManager.sendRequest(AncRequest.transparencyLevel(level.toByte()))
    }

    /**
     * Debounces mode commands. Each call cancels the pending job, so several taps within 300 ms
     * send only the last mode. With no lifecycle owner nothing is launched, job becomes null and
     * no request goes out.
     */
    fun switchModeDelayed(mode: Int) {
        job?.cancel()
        job = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(300L)
            BluetrumManager.deviceCommManager.sendRequest(
                AncRequest.modeRequest(mode.toByte())
            )
        }
    }

    /**
     * Compares against ancMode, which both taps and device reports update, so a tap on the mode
     * the device already reported is ignored.
     */
    fun isSameModeCheck(mode: Int): Boolean {
        if (ancMode == mode) {
            LogUtils.v("模式没有改变")
            return true
        }
        return false
    }

    /**
     * Reads the flag stored for the device's EDR address. When it is false, a toast is shown and
     * the tap is dropped before any UI or device change.
     */
    private fun isBothEarbudsConnectedCheck(): Boolean {
        if (!ConnectFlagStore.getFlag(mDeviceInfo.edrAddress)) {
            TipToast.show(
                context.getString(R.string.not_both_earbuds_tip)
            )
            return false
        }
        return true
    }

    /**
     * Stores ancMode first, then resets every button in modeButtons to the default colors and
     * highlights the chosen one. Mode 0 animates the bar with 0 and disables it. Modes 1 and 2
     * animate it with the dp_30 size, enable it and show the stored level, or 0 if none is known
     * yet. Any other value leaves every button at default and the bar unchanged, but ancMode still
     * takes that value.
     */
    private fun setUI4CurrentVoiceMode(mode: Int) {
        this.ancMode = mode
        modeButtons.forEach {
            it.iconTint = ColorStateList.valueOf(
                ViewColors.getColor(this, R.color.anc_nogain_default_icon_color)
            )

            it.setBackgroundColor(
                ViewColors.getColor(this, R.color.anc_nogain_default_background)
            )
        }
        when (mode) {
            0 -> {
                binding.rsbValue.startZoomAnim(0)
                binding.rsbValue.isEnabled = false
                binding.mbNormal.iconTint =
                    ColorStateList.valueOf(ViewColors.getColor(this, android.R.color.white))
                binding.mbNormal.setBackgroundColor(
                    ViewColors.getColor(
                        this,
                        R.color.app_main_color
                    )
                )
                setGainUI(0)
            }

            1 -> {
                binding.rsbValue.startZoomAnim(resources.getDimensionPixelSize(R.dimen.dp_30))
                binding.rsbValue.isEnabled = true
                binding.mbNoisecancelling.iconTint =
                    ColorStateList.valueOf(ViewColors.getColor(this, android.R.color.white))
                binding.mbNoisecancelling.setBackgroundColor(
                    ViewColors.getColor(
                        this, R.color.app_main_color
                    )
                )
                setGainUI(this.ancLevel ?: 0)
            }

            2 -> {
                binding.rsbValue.startZoomAnim(resources.getDimensionPixelSize(R.dimen.dp_30))
                binding.rsbValue.isEnabled = true
                binding.mbBeware.iconTint =
                    ColorStateList.valueOf(ViewColors.getColor(this, android.R.color.white))
                binding.mbBeware.setBackgroundColor(
                    ViewColors.getColor(
                        this, R.color.app_main_color
                    )
                )
                setGainUI(this.transparencyLevel ?: 0)
            }
        }
    }

    /**
     * Moves the bar to the given level through convertProgress, so level 3 puts the thumb at 3F.
     */
    private fun setGainUI(level: Int) {
        LogUtils.v("setGainUI:$level")
        val progressData = convertProgress(level)
        binding.rsbValue.setProgress(progressData)
    }

    /**
     * Maps a level straight to a bar position as a Float, with no scaling.
     */
    fun convertProgress(level: Int): Float {
        LogUtils.v("codeConvertProgress:$level")
        return level.toFloat()
    }


    /**
     * Returning null tells BaseView this panel has no reset button.
     */
    override fun getResetButton(): View? {
        return null
    }

    /**
     * BaseView gets the mbAnc button here, together with the expandable layout below that it
     * toggles.
     */
    override fun getExpandButton(): View {
        return binding.mbAnc
    }

    override fun getExpandableLayout(): ExpandableLayout {
        return binding.expandableLayout
    }

    companion object {
        /**
         * Each id serves both as the DeviceInfoRequest argument and as the registration key, so a
         * reply reaches the callback registered under the same id.
         */
        private const val MM_GET_COMM_MODE: Byte = 12
        private const val MM_GET_NC_LEVEL: Byte = 17
        private const val MM_GET_TRANSPARENCY_LEVEL: Byte = 18
        private const val MM_GET_NC_COUNT: Byte = 19
        private const val MM_GET_TRANSPARENCY_COUNT: Byte = 20

        /**
         * Sets the device info right after construction, before the view can be attached, which
         * mDeviceInfo requires.
         */
        fun create(context: Context, deviceInfo: DeviceInfo): AncViewWithGainBT {
            return AncViewWithGainBT(context).also { it.setDeviceInfo(deviceInfo) }
        }

    }

    /**
     * Callbacks are registered before the requests below are sent, so the replies find a handler.
     * The mode id gets a one-shot info callback and a lasting notification callback. Level and
     * count ids decode with ByteToIntegerPayloadHandler, and the mode id with BytePayloadHandler.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView()
        BluetrumManager.deviceCommManager.registerDeviceInfoCallback(
            MM_GET_COMM_MODE, BytePayloadHandler::class.java, modeInfoCallback
        )
        BluetrumManager.deviceCommManager.registerNotificationCallback(
            MM_GET_COMM_MODE, BytePayloadHandler::class.java, modeNotificationCallback
        )
        BluetrumManager.deviceCommManager.registerDeviceInfoCallback(
            MM_GET_NC_LEVEL, ByteToIntegerPayloadHandler::class.java, ancGainCallback
        )
        BluetrumManager.deviceCommManager.registerDeviceInfoCallback(
            MM_GET_NC_COUNT, ByteToIntegerPayloadHandler::class.java, ancGainCountCallback
        )
        BluetrumManager.deviceCommManager.registerDeviceInfoCallback(
            MM_GET_TRANSPARENCY_LEVEL,
            ByteToIntegerPayloadHandler::class.java,
            transparencyGainCallback
        )
        BluetrumManager.deviceCommManager.registerDeviceInfoCallback(
            MM_GET_TRANSPARENCY_COUNT,
            ByteToIntegerPayloadHandler::class.java,
            transparencyCountCallback
        )
        // The two level requests go out first. The mode request waits in queryDeviceInfoIfReady
        // until both replies arrive, and the count helpers only log.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            LogUtils.v("发送指令")
            getAncGainLevelInfo(mDeviceInfo)
            getTransparencyGainLevel(mDeviceInfo)
            getAncGainCount(mDeviceInfo)
            getTransparencyGainCount(mDeviceInfo)
        }


    }

    /**
     * Cancels a pending debounced send so it cannot fire after detach, then removes the callbacks
     * under all six ids.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        BluetrumManager.deviceCommManager.unregisterDeviceInfoCallback(MM_GET_COMM_MODE)
        BluetrumManager.deviceCommManager.unregisterNotificationCallback(MM_GET_COMM_MODE)
        BluetrumManager.deviceCommManager.unregisterDeviceInfoCallback(MM_GET_NC_LEVEL)
        BluetrumManager.deviceCommManager.unregisterDeviceInfoCallback(MM_GET_NC_COUNT)
        BluetrumManager.deviceCommManager.unregisterDeviceInfoCallback(MM_GET_TRANSPARENCY_LEVEL)
        BluetrumManager.deviceCommManager.unregisterDeviceInfoCallback(MM_GET_TRANSPARENCY_COUNT)
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.mDeviceInfo = deviceInfo
    }


    fun getAncGainCount(deviceInfo: DeviceInfo?) {
        if (deviceInfo == null) {
            return
        }
        LogUtils.v("start get getANCGain Count...")
    }

    /**
     * 获取噪声消除的增益级别
     */
    fun getAncGainLevelInfo(deviceInfo: DeviceInfo?) {
        // A null deviceInfo skips the request. The reply reaches ancGainCallback, which is
        // registered under the same id.
        if (deviceInfo == null) {
            return
        }
        LogUtils.v("start get ANCGain Level...")
        BluetrumManager.deviceCommManager.sendRequest(
            DeviceInfoRequest(MM_GET_NC_LEVEL), null
        )
    }

    fun getTransparencyGainCount(deviceInfo: DeviceInfo?) {
        if (deviceInfo == null) {
            return
        }
        LogUtils.v("start get getTransCount Count...")
    }

    /**
     * 获取透传模式音量值
     */
    fun getTransparencyGainLevel(deviceInfo: DeviceInfo?) {
        // A null deviceInfo skips the request. The reply reaches transparencyGainCallback.
        if (deviceInfo == null) {
            return
        }
        LogUtils.v("start get getTransLevel Level...")
        BluetrumManager.deviceCommManager.sendRequest(
            DeviceInfoRequest(MM_GET_TRANSPARENCY_LEVEL), null
        )
    }

    //获取当前模式回调
    private val modeInfoCallback = object : DeviceInfoCallback<Byte> {
        // Acts once: the first non-null mode drives the UI, then the callback unregisters itself,
        // and later changes come through modeNotificationCallback. A null payload returns without
        // unregistering, so a later reply can still arrive here.
        override fun onReceiveInfo(pMode: Byte?) {
            if (pMode == null) {
                return
            }
            LogUtils.e("主动获取得到的模式:$pMode")
            setUI4CurrentVoiceMode(pMode.toInt())
            BluetrumManager.deviceCommManager.unregisterDeviceInfoCallback(MM_GET_COMM_MODE)
        }
    }
    private val modeNotificationCallback = object : NotificationCallback<Byte> {

        // Stays registered until detach and applies every non-null mode the device pushes, so the
        // buttons and isSameModeCheck follow the device.
        override fun onReceiveNotification(pMode: Byte?) {
            if (pMode == null) {
                return
            }
            LogUtils.e("设备上传的模式:$pMode")
            setUI4CurrentVoiceMode(pMode.toInt())
        }
    }
    private val ancGainCallback = object : DeviceInfoCallback<Int> {
        // A null level is stored as 0 so the readiness check can still pass. If the transparency
        // level is already known, this reply triggers the mode query, and then the callback
        // unregisters itself.
        override fun onReceiveInfo(level: Int?) {
            LogUtils.e("On Got Anc Gain level :$level")
            ancLevel = level ?: 0
            queryDeviceInfoIfReady()
            BluetrumManager.deviceCommManager.unregisterDeviceInfoCallback(MM_GET_NC_LEVEL)
        }

    }

    private val transparencyGainCallback = object : DeviceInfoCallback<Int> {
        override fun onReceiveInfo(level: Int?) {
            LogUtils.e("On got Transparency gain level :$level")
            transparencyLevel = level ?: 0
            queryDeviceInfoIfReady()
            BluetrumManager.deviceCommManager.unregisterDeviceInfoCallback(MM_GET_TRANSPARENCY_LEVEL)
        }
    }

    /**
     * Both level callbacks call this, and only the call that finds both levels non-null requests
     * the mode. A user level change also fills a field: moving the bar in mode 1 sets ancLevel,
     * and then the transparency reply alone is enough.
     */
    fun queryDeviceInfoIfReady() {
        if (ancLevel == null || transparencyLevel == null) {
            return
        }
        getModeInfo(mDeviceInfo)
    }

    /**
     * 获取当前模式信息
     */
    fun getModeInfo(deviceInfo: DeviceInfo?) {
        // A null deviceInfo skips the request. The reply goes to modeInfoCallback, which is
        // registered under MM_GET_COMM_MODE.
        if (deviceInfo == null) {
            return
        }
        LogUtils.v("start get mode ...")
        BluetrumManager.deviceCommManager.sendRequest(
            DeviceInfoRequest(MM_GET_COMM_MODE), null
        )
    }

    /**
     * Count replies are decoded as integers and logged, and their values are not stored.
     */
    private val ancGainCountCallback = AncGainCountCallback()

    private val transparencyCountCallback = TransparencyCountCallback()

    private class AncGainCountCallback : DeviceInfoCallback<Int> {
        override fun onReceiveInfo(value: Int?) {
            LogUtils.e("mAncGainContCallback:$value")
        }
    }

    private class TransparencyCountCallback : DeviceInfoCallback<Int> {
        override fun onReceiveInfo(value: Int?) {
            LogUtils.e("mTransparencyCountCallback:$value")
        }
    }
}
