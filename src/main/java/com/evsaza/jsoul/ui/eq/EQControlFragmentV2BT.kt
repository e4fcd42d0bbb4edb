/*
 * An equalizer screen for a Bluetooth audio device that shows preset, custom and spatial-audio
 * modes and keeps them in sync with the device. On start it registers notification and query
 * callbacks under key 4, builds the mode buttons, gain bars and frequency labels, and then queries
 * the current EQ setting. User actions update the UI first and then send an EqRequest carrying the
 * mode byte and the ten custom gains. The suppressUpdate flag makes the next device notification
 * after a user action be skipped once, so the echo does not redraw the UI. Mode 999 stands for
 * spatial audio, 32 for custom, and 0–5 for the presets.
 */
package com.evsaza.jsoul.ui.eq

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.EqControlFragmentV2Binding
import com.evsaza.jsoul.ext.addViewWithSpacing
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.RemoteEqSettingPayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.DeviceInfoRequest
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.EqRequest
import com.evsaza.jsoul.platform.bluetrum.sdk.data.RemoteEqSetting
import com.evsaza.jsoul.widget.FreqTextView
import com.evsaza.jsoul.widget.SpatialAudioViewBT
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar
import com.evsaza.jsoul.widget.rangeseekbar.VerticalRangeSeekBar
import com.evsaza.jsoul.widget.rangeseekbar.OnRangeChangedListener
import toast.ToastHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class EQControlFragmentV2BT : BaseActivity<EqControlFragmentV2Binding>() {
    companion object {
        /**
         * Passes the device under the "data" extra; initContent returns early if that extra is
         * absent.
         */
        fun launch(context: Context, deviceInfo: DeviceInfo) {
            val intent = Intent(context, EQControlFragmentV2BT::class.java)
            intent.putExtra("data", deviceInfo)
            context.startActivity(intent)
        }
    }

    lateinit var mDeviceInfo: DeviceInfo

    /**
     * Last known EQ mode code. It is also the key used to look up editable gains, so only mode 32
     * has a list.
     */
    private var currentMode: Int = 0
    /**
     * One-shot flag: set true before a user-initiated command so that onEqSettingNotified ignores
     * the next report and clears the flag.
     */
    private var suppressUpdate = false
    private val shareViewModel by lazy {
        getAppViewModel(SpatialAudioViewBT.ShareViewModel::class.java)
    }

    /**
     * Full gain span of the bars. Half of it, 8, is the progress that maps to 0 dB gain.
     */
    val gainRange: Float
        get() = 16f // 控制修改UI进度
    private val barMaxValue: Float
        get() = 16f

    val minGain: Float
        get() = 0f

    val isDeviceConnected: Boolean
        get() = true

    var gainBars: List<VerticalRangeSeekBar> = emptyList()
    var freqLabels: List<FreqTextView> = emptyList()

    /**
     * Device-pushed reports only change the mode and the UI; gain values from the report are not
     * applied here.
     */
    private fun onEqSettingNotified(setting: RemoteEqSetting) {
        if (suppressUpdate) {
            LogUtils.i("手动点击的，return掉，不要更新UI")
            suppressUpdate = false
            return
        }
        val gson = Gson()
        LogUtils.e("上报的EQ数据:${gson.toJson(setting)}")
        currentMode = setting.mode.toInt()
        switchEQModeUI(currentMode)
    }

    /**
     * Handles the reply to the DeviceInfoRequest sent at the end of initContent. It loads the
     * reported gains as the custom-mode gains and moves the bars to them.
     */
    private fun onEqSettingQueried(setting: RemoteEqSetting) {
        val gson = Gson()
        LogUtils.e("主动获取的EQ数据:${gson.toJson(setting)}")
        currentMode = setting.mode.toInt()
        LogUtils.i(
            "当前EQ模式是:" + setting.mode + ",当前空间音频是否打开:" + shareViewModel.isEnabled
        )
        eqGainsByMode[32] = setting.gains.map { it.toInt() }.toMutableList()
        applyGains(eqGainsByMode[32]!!.map { it.toByte() }.toByteArray())
        // Unregisters after the first reply, so later queries under key 4 reach no handler here.
        BluetrumManager.deviceCommManager.unregisterDeviceInfoCallback(4.toByte())
        // Spatial audio takes precedence over the reported mode when the shared view model says it
        // is on.
        if (shareViewModel.isEnabled) {
            switchEQModeUI(999)
        } else {
            switchEQModeUI(setting.mode.toInt())
        }
    }


    private fun onExpansionUpdated(percentage: Float, state: Int) {
        // While the custom panel expands, scrolls by the content's bottom offset so the bars come
        // into view; any failure is swallowed by runCatching.
        if (percentage > 0) {
            val scrollView = binding.scrollView
            runCatching {
                scrollView.smoothScrollBy(
                    0, scrollView
                        .getChildAt(0).bottom, 10
                )
            }
        }
    }

    private fun initEqButtons() {
        binding.llEqButtonContainer.removeAllViews()
        // Buttons are added only for pid "2"; for other devices the container stays empty and the
        // click wiring below has nothing to attach to.
        if (mDeviceInfo.pid == "2") {
            LogUtils.i("当前固件版本:${mDeviceInfo.versionName}")
            binding.llEqButtonContainer.addViewWithSpacing(
                EQButtonView(
                    this, EQEntity(
                        getString(R.string.spatial_audio), 999,
                        R.drawable.ic_eqsa_normal, R.drawable.ic_eqsa_checked
                    )
                )
            )
            binding.llEqButtonContainer.addViewWithSpacing(
                EQButtonView(
                    this, EQEntity(
                        getString(R.string.eq1_dynamic_electronic_music), 0,
                        R.drawable.ic_eq1_normal, R.drawable.ic_eq1_checked
                    )
                )
            )
            binding.llEqButtonContainer.addViewWithSpacing(
                EQButtonView(
                    this, EQEntity(
                        getString(R.string.eq2_classic_original_soundtrack), 1,
                        R.drawable.ic_eq2_normal, R.drawable.ic_eq2_checked
                    )
                )
            )
            binding.llEqButtonContainer.addViewWithSpacing(
                EQButtonView(
                    this, EQEntity(
                        getString(R.string.eq3_super_heavy_bass), 2,
                        R.drawable.ic_eq3_normal, R.drawable.ic_eq3_checked
                    )
                )
            )
            binding.llEqButtonContainer.addViewWithSpacing(
                EQButtonView(
                    this, EQEntity(
                        getString(R.string.eq4_voice_enhancement), 3,
                        R.drawable.ic_eq4_normal, R.drawable.ic_eq4_checked
                    )
                )
            )
            binding.llEqButtonContainer.addViewWithSpacing(
                EQButtonView(
                    this, EQEntity(
                        getString(R.string.eq5_classical), 4,
                        R.drawable.ic_eq5_normal, R.drawable.ic_eq5_checked
                    )
                )
            )
            binding.llEqButtonContainer.addViewWithSpacing(
                EQButtonView(
                    this, EQEntity(
                        getString(R.string.eq6_fashionable), 5,
                        R.drawable.ic_eq6_normal, R.drawable.ic_eq6_checked
                    )
                )
            )
            // The last button uses plain addView, so no spacing follows it.
            binding.llEqButtonContainer.addView(
                EQButtonView(
                    this, EQEntity(
                        getString(R.string.eq_custom_customize_equalizer), 32,
                        R.drawable.ic_eqcustom_normal, R.drawable.ic_eqcustom_checked
                    )
                )
            )
        }
        // Every button follows the same order: suppress the echo, update the UI, send the command,
        // then show the stored custom gains on the bars.
        binding.llEqButtonContainer.children.forEach { view ->
            if (view is EQButtonView) {
                view.setNoRepeatClick {
                    if (isDeviceConnected) {
                        setSuppressUpdate(true)
                        switchEQModeUI(view.getEQCode())
                        switchEQModeCMD(view.getEQCode())
                        // 立即把自定义EQ的增益应用到进度条
                        applyGains(eqGainsByMode[32]!!.map { it.toByte() }.toByteArray())
                    } else {
                        ToastHelper.show(getString(R.string.play_music_to_customize_eq_settings))
                    }
                }
            }
        }
    }

    /**
     * Resets all ten custom gains to 0 and sends them with the current mode byte, whatever mode
     * that is.
     */
    private fun initResetButton() {
        binding.tvReset.setNoRepeatClick {
            val targetMode = currentMode
            setSuppressUpdate(true)
            eqGainsByMode[32] = MutableList(10) { 0 }
            applyGains(eqGainsByMode[32]!!.map { it.toByte() }.toByteArray())
            val modeByte = targetMode.toByte()
            val gains = eqGainsByMode[32]!!.toList().map { it.toByte() }.toByteArray()
            BluetrumManager.deviceCommManager.sendRequest(EqRequest(modeByte, *gains))
        }
    }

    /*
    * 刷新按钮的选中状态
    * */
    private fun updateEqButtonChecks(mode: Int) {
        // Clears every button first, so at most the button whose code equals mode stays checked;
        // 999 checks the spatial-audio button.
        binding.llEqButtonContainer.children.forEach { v ->
            (v as? EQButtonView)?.run {
                setCheck(false)
                if (getEQCode() == mode) setCheck(true)
            }
        }
    }

    /*
    * 修改频率值UI
    * */
    private fun setFreqLabels(freqs: IntArray?) {
        if (freqs == null) return
        // Expects ten frequencies and no more than ten labels, since labels index into freqs.
        // Values of 1000 and above are shown with integer division, for example 16000 → "16k" and
        // 1000 → "1k".
        if (freqs.size == 10) {
            freqLabels.forEachIndexed { i, label ->
                val f = freqs[i]
                label.setText(if (f >= 1000) "${f / 1000}k" else f.toString())
            }
        }
    }

    /**
     * Enabled bars use the app's main color and thumb; disabled bars use the disable color and
     * thumb.
     */
    private fun setGainBarsEnabled(enabled: Boolean) {
        gainBars.forEach { bar ->
            bar.isEnabled = enabled
            if (enabled) {
                bar.setProgressColor(ContextCompat.getColor(this, R.color.app_main_color))
                bar.leftSeekBar.setThumbResource(R.drawable.ic_seek_thumb_enable)
            } else {
                bar.setProgressColor(ContextCompat.getColor(this, R.color.progress_default_disable_color))
                bar.leftSeekBar.setThumbResource(R.drawable.ic_seek_thumb_disable)
            }


        }
    }

    /*
    * 切换模式的指令
    * */
    private var modeSwitchJob: Job? = null
    /**
     * Debounced mode change: a repeated selection of the same mode is ignored unless spatial audio
     * is on. Otherwise any pending switch is cancelled, and the command is sent after 200 ms, so
     * rapid taps send only the last mode.
     */
    private fun switchEQModeCMD(targetMode: Int) {
        LogUtils.i("switchEQModeCMD:当前用户的EQ模式是:${currentMode},switch to --> $targetMode");
        if (currentMode == targetMode && !shareViewModel.isEnabled) {
            LogUtils.i("模式没有变化")
            // Clears the flag here because no command is sent, so no echo will arrive to consume
            // it.
            suppressUpdate = false
            return
        }
        modeSwitchJob?.cancel()
        modeSwitchJob =
            lifecycleScope.launch {
                delay(200L)
                // Selecting spatial audio only turns spatial audio on and leaves currentMode
                // unchanged.
                if (targetMode == 999) {
                    setSpatialAudioEnabled(true)
                } else {
                    // currentMode changes only when the delayed job runs, not at tap time.
                    currentMode = targetMode
                    // The custom gains are sent with every mode byte, not only with mode 32.
                    val gains = eqGainsByMode[32]!!.toList().map { it.toByte() }.toByteArray()
                    val modeByte = targetMode.toByte()
                    LogUtils.e("modeByte:${modeByte.toInt()}")
                    BluetrumManager.deviceCommManager.sendRequest(EqRequest(modeByte, *gains))
                }

            }
    }

    /*
    * 切换模式的UI控制
    * */
    private fun switchEQModeUI(mode: Int) {
        LogUtils.e("switchEQModeUI:$mode")
        if (isDeviceConnected) {
            // The gain panel is expanded and editable only in custom mode 32; every other code
            // collapses it and disables the bars.
            if (mode != 32) {
                binding.expandableLayout.collapse()
                setGainBarsEnabled(false)
            } else {
                binding.expandableLayout.expand()
                setGainBarsEnabled(true)

            }
        } else {
            setGainBarsEnabled(false)
        }
        updateEqButtonChecks(mode)
    }


    /**
     * Gain lists keyed by mode code; only key 32 is ever filled, with ten values.
     */
    private val eqGainsByMode = mutableMapOf<Int, MutableList<Int>>()

    override fun initContent(savedInstanceState: Bundle?) {
        // getParcelableExtra returns null when the extra is missing, and the method then exits
        // before any view is set up.
        mDeviceInfo = intent?.getParcelableExtra<DeviceInfo>("data") ?: return
        // Must hold ten zeros before any button click, because the click handlers and
        // switchEQModeCMD dereference key 32 with !!.
        eqGainsByMode[32] = MutableList(10) { 0 }
        val manager = BluetrumManager
        val deviceCommManager = manager.deviceCommManager
        if (deviceCommManager != null)
            deviceCommManager.registerNotificationCallback(4.toByte(), RemoteEqSettingPayloadHandler::class.java) { setting ->
                onEqSettingNotified(setting)
            }
        // Registered before the request at the end of this method, so the reply has a handler.
        manager.deviceCommManager.registerDeviceInfoCallback(4.toByte(), RemoteEqSettingPayloadHandler::class.java) { setting ->
            onEqSettingQueried(setting)
        }
        binding.expandableLayout.setOnExpansionUpdateListener { expansionFraction, state ->
            onExpansionUpdated(
                expansionFraction,
                state
            )
        }
        // initGainBars runs before the query is sent, so gainBars are populated when applyGains
        // handles the reply.
        initEqButtons()
        initGainBars()
        initResetButton()
        initFreqLabels()
        // Asks the device for its EQ setting under key 4; the answer arrives in
        // onEqSettingQueried.
        manager.deviceCommManager.sendRequest(DeviceInfoRequest(4.toByte()))

    }

    override fun onInitData() {
        super.onInitData()
        // Spatial audio state can change elsewhere through the shared view model; this observer
        // mirrors it, falling back to currentMode when it turns off.
        shareViewModel.getEnabledLiveData().observe(this) { spatialAudioEnabled ->
            LogUtils.i("收到share的状态,空间音频是否打开:$spatialAudioEnabled")
            if (spatialAudioEnabled) {
                switchEQModeUI(999)
            } else {
                switchEQModeUI(currentMode)
            }
        }
    }

    /*
    * 把实际增益转换为进度
    * */
    fun toProgress(
        gain: Int,
        min: Int
    ): Int {
        // Adds the half-range offset: with min 0, gain -3 gives 8 + (-3) = 5, and gain +4 gives
        // 12. The result is clamped so it never goes below 0.
        val nm = gainRange / 2 + gain + min
        val progress = nm.roundToInt()
        return progress.coerceAtLeast(0)
    }

    /*
    * 把进度转换为实际增益
    * */
    fun progressToGain(progress: Int) = (progress - gainRange / 2).roundToInt()

    /*
    * 停止拖动SeekBar后，把进度换算成增益，变化时发送EQ指令
    * */
    private fun initGainBars() {
        // Bar order in the container defines the band index used for gains and labels.
        gainBars = binding.clGainContainer.children.filterIsInstance<VerticalRangeSeekBar>().toList()
        gainBars.forEachIndexed { ix, bar ->
            val offset = if (mDeviceInfo.pid == "xxxxxxx") 3 else 3
            // Each bar runs from 0 to 13 (16 - 3) and starts at the zero-gain position 8.
            bar.setRange(minGain, barMaxValue - offset)
            LogUtils.i("SeekBar范围:$minGain-${barMaxValue - offset}")
            // Starts each bar at progress 8, which maps to zero gain.
            bar.setProgress(gainRange / 2)

            bar.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onStopTrackingTouch(
                    view: RangeSeekBar?,
                    isLeft: Boolean
                ) {
                    // Edits take effect only when the current mode has a gain list, which means
                    // custom mode 32; in other modes the drag is not stored or sent.
                    val targetMode = currentMode
                    if (eqGainsByMode[targetMode] == null) return
                    val currentGainInt = eqGainsByMode[targetMode]!![ix]
                    // The thumb's float progress is truncated by toInt before conversion to a
                    // gain.
                    val newGain = progressToGain((view?.leftSeekBar?.progress ?: 0).toInt())
                    // A command is sent only when this band's gain actually changed, and each
                    // change sends all ten gains.
                    if (isGainChanged(currentGainInt, newGain)) {
                        setSuppressUpdate(true)
                        eqGainsByMode[targetMode]!![ix] = newGain
                        val modeByte = targetMode.toByte()
                        val gains = eqGainsByMode[32]!!.toList().map { it.toByte() }.toByteArray()
                        BluetrumManager.deviceCommManager?.sendRequest(EqRequest(modeByte, *gains))
                    }
                }
            })

        }
    }

    /*
    * 判断增益是否发生变化
    * */
    fun isGainChanged(currentGain: Int, newGain: Int): Boolean {
        if (currentGain == newGain) {
            LogUtils.i("Gain没有变化")
            return false
        }
        return true
    }


    /*
    * 设置跳过UI更新
    * */
    fun setSuppressUpdate(suppress: Boolean) {
        suppressUpdate = suppress
    }

    /**
     * Labels are taken from the same container as the bars, in child order, so the nth label names
     * the nth bar's band.
     */
    private fun initFreqLabels() {
        val viewGroup = binding.clGainContainer
        // 获取所有的子视图
        val childViews = viewGroup.children
        freqLabels = childViews.filterIsInstance<FreqTextView>().toList()
        setFreqLabels(
            intArrayOf(
                32,
                64,
                125,
                250,
                500,
                1000,
                2000,
                4000,
                8000,
                16000
            )
        )
    }

    /**
     * Removes both key-4 callbacks and cancels any pending mode switch, so nothing reaches this
     * destroyed screen afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        BluetrumManager.deviceCommManager.unregisterDeviceInfoCallback(4.toByte())
        BluetrumManager.deviceCommManager.unregisterNotificationCallback(4.toByte())
        modeSwitchJob?.cancel()
    }

    /**
     * Publishes the new state to the shared view model before sending the device command; the
     * observer in onInitData then updates the UI.
     */
    private fun setSpatialAudioEnabled(enabled: Boolean) {
        shareViewModel.setEnabledValue(enabled)
        val cmd = SpatialAudioViewBT.BooleanSettingRequest(
            0x42.toByte(),
            enabled
        )

        BluetrumManager.deviceCommManager?.sendRequest(cmd, null)
    }

    /**
     * Ignores input whose size differs from the number of bars, so a gain list of the wrong length
     * changes nothing. Negative gains arrive as signed bytes and convert back through toInt.
     */
    private fun applyGains(gains: ByteArray?, min: Int = 0) {
        if (gains == null) return
        if (gainBars.size != gains.size) return
        gainBars.forEachIndexed { index, gb ->
            gb.setProgress(toProgress(gains[index].toInt(), min).toFloat())
        }
    }
}
