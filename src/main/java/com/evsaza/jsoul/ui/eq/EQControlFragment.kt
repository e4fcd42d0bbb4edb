/*
 * Shows and edits the equaliser of one Bluetooth device, whose DeviceInfo comes from the fragment
 * arguments. initData builds the mode tabs, collects the sliders and frequency labels, then asks
 * RCSPController for EQ info. EQ state itself is only filled in by rcspEventCallback:
 * onEqPresetChange stores the presets and the custom slot, and onEqChange sets the current mode
 * and refreshes the screen. Tab taps, slider releases and reset send configEqInfo and set
 * userSwitching, so the next onEqChange skips redrawing. AudioManager's music state gates tab
 * switching and slider enabling. The receiver and listener registered in onAttach are removed in
 * onDetach.
 */
package com.evsaza.jsoul.ui.eq

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseFragment
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.bluetooth.bean.device.eq.EqInfo
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.EqControlFragmentBinding
import com.evsaza.jsoul.platform.MusicPlayStatusBroadcast
import com.evsaza.jsoul.widget.FreqTextView
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar
import com.evsaza.jsoul.widget.rangeseekbar.VerticalRangeSeekBar
import com.evsaza.jsoul.widget.rangeseekbar.OnRangeChangedListener
import toast.ToastHelper
import kotlin.math.roundToInt

class EQControlFragment : BaseFragment<EqControlFragmentBinding>() {
    /**
     * Set in initViews; initData and every device lookup read it, so they must run after
     * initViews.
     */
    private lateinit var mDeviceInfo: DeviceInfo

    private val maxGain: Float
        get() = 16f
    private val minGain: Float
        get() = 0f
    /**
     * Half of gainSpan (8) is the offset between slider progress 0..16 and device gain -8..8, so
     * the slider midpoint means gain 0.
     */
    private val gainSpan: Float
        get() = 16f

    /**
     * Last preset set from the device; its eqInfos list is read both by list index (applyEqValues
     * callers) and by mode field (findEqInfoByMode).
     */
    private var eqPresetInfo: EqPresetInfo? = null
    /**
     * The custom EQ entry, taken from eqInfos[6]; slider releases and reset write its bands in
     * place before sending it.
     */
    private var eqInfo: EqInfo? = null

    /**
     * Mode 6 is treated as the user-editable custom EQ everywhere in this class.
     */
    private var eqMode: Int = 0
    /**
     * True while the app itself has just sent an EQ change; onEqChange reads it once and then
     * clears it.
     */
    private var userSwitching = false

    val audioManager: AudioManager by lazy {
        APP.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Kept in layout child order, so list position is the band index used for values[index].
     */
    private var seekBars: List<VerticalRangeSeekBar> = emptyList()
    private var freqTextViews: List<FreqTextView> = emptyList()

    val musicPlayStatusBroadcast: MusicPlayStatusBroadcast by lazy { MusicPlayStatusBroadcast() }

    companion object {}

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // If the arguments or the "data" entry are missing, or hold another type, this non-null
        // cast throws.
        mDeviceInfo =
            arguments?.get("data") as DeviceInfo
    }

    override fun initData() {
        super.initData()
        initEqTabs()
        initSeekBars()
        initFreqLabels()

        // 初始化 EQ 状态
        val btDevice = BluetoothUtil.getRemoteDevice(mDeviceInfo.edrAddress) ?: return
        // The return value is not used; the fragment relies on rcspEventCallback for any EQ data.
        RCSPController.getInstance().getEqInfo(btDevice,null)
    }

    override fun onAnimationEnd2() {
        super.onAnimationEnd2()
    }


    /**
     * 初始化eq模式TAB
     */
    private fun initEqTabs() {
        // pid "9" gets only EQ1 and custom; every other pid gets three presets plus custom, with
        // code 6 always meaning custom.
        eqTabs = when (mDeviceInfo.pid) {
            "9" -> {
                listOf(
                    EqTabData("EQ1", 0),
                    EqTabData("自定义EQ", 6),
                )
            }
            "16" -> {
                listOf(
                    EqTabData("EQ1", 0),
                    EqTabData("EQ2", 1),
                    EqTabData("EQ3", 2),
                    EqTabData("自定义EQ", 6),
                )
            }
            else -> {
                listOf(
                    EqTabData("EQ1", 0),
                    EqTabData("EQ2", 1),
                    EqTabData("EQ3", 2),
                    EqTabData("自定义EQ", 6),
                )
            }
        }

        binding.magicIndicator.setTextNavigator(
            context = hostContext,
            eqList = eqTabs,
            callback = { tab, index ->
                if (isMusicPlaying()) {
                    // The flag is only raised when the mode really changes, so re-tapping the
                    // current tab does not swallow a later device-side update.
                    setUserSwitching(tab.eqCode != eqMode)
                    applyEqTabState(tab.eqCode)
                    // sendEqMode updates eqMode, so the next line reads the new mode, e.g. tab
                    // code 2 loads eqInfos[2].
                    sendEqMode(tab.eqCode)
                    eqPresetInfo?.run { applyEqValues(eqInfos[eqMode].value) }
                } else {
                    ToastHelper.show(getString(R.string.play_music_to_customize_eq_settings))
                }
            }
        )
    }

    private fun initSeekBars() {
        // Only VerticalRangeSeekBar children count, in layout order.
        seekBars = binding.clGainContainer.children.filterIsInstance<VerticalRangeSeekBar>().toList()
        seekBars.forEachIndexed { index, it ->
            it.setRange(minGain, maxGain)
            // Start at progress 8, i.e. gain 0, until device values arrive.
            it.setProgress(gainSpan / 2)
            it.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    LogUtils.v("onStopTrackingTouch:${view!!.id},${view.leftSeekBar.getCurrentProgress()}")
                    val eqInfo = this@EQControlFragment.eqInfo
                    if (eqInfo == null) return
                    // Marks the change as app-made so the device echo does not redraw the sliders.
                    setUserSwitching(true)
                    // Example: progress 11.6 rounds to 12, minus 8 gives band value 4, stored in
                    // the custom entry.
                    eqInfo.value[index] = view.leftSeekBar.getCurrentProgress().roundToInt().toEqValue().toByte()
                    val btDevice =
                        BluetoothUtil.getRemoteDevice(mDeviceInfo.edrAddress) ?: return
                    RCSPController.getInstance().configEqInfo(
                        btDevice, eqInfo, null
                    )
                }
            })
        }
    }

    /**
     * 初始化频率标签
     */
    private fun initFreqLabels() {
        // Same container and order as the sliders, so label index matches band index.
        freqTextViews = binding.clGainContainer.children.filterIsInstance<FreqTextView>().toList()
    }

    /**
     * 更新重置（自定义EQ）按钮
     */
    private fun updateResetButton() {
        // Reset is shown only in custom mode; the click handler is set again on every onEqChange.
        if (eqMode == 6) {
            binding.tvReset.visibility = View.VISIBLE
            binding.tvReset.setNoRepeatClick {
                setUserSwitching(true)
                // Ten zero bands is a flat curve; applyEqValues ignores it unless there are
                // exactly ten sliders.
                val resetValues = byteArrayOf(0,0,0,0,0,0,0,0,0,0)
                applyEqValues(resetValues)
                val btDevice =
                    BluetoothUtil.getRemoteDevice(mDeviceInfo.edrAddress) ?: return@setNoRepeatClick
                // Replaces the custom entry's array, so later slider edits start from the zeroed
                // values.
                this@EQControlFragment.eqInfo?.value = resetValues
                RCSPController.getInstance().configEqInfo(
                    btDevice, eqInfo, null
                )
            }
        } else {
            binding.tvReset.visibility = View.GONE
        }
    }

    /**
     * 更新频率
     */
    private fun updateFreqLabels(freqs: IntArray?) {
        if(freqs == null) return
        // Only exactly ten frequencies are shown. Integer division: 1000 shows "1k", 1500 also
        // "1k", 250 stays "250".
        if (freqs.size == 10) {
            freqTextViews.forEachIndexed { index, freqTextView ->
                val freqInt = freqs[index]
                freqTextView.text = if (freqInt >= 1000) {
                    "${freqInt / 1000}k"
                } else {
                    freqInt.toString()
                }
            }
        }
    }

    /**
     * 设置使能
     */
    private fun setSeekBarsEnabled(enabled: Boolean) {
        seekBars.forEach {
            // mbStrength's icon is set once per slider, always to the same state-matching
            // drawable.
            it.isEnabled = enabled
            if (enabled) {
                it.setProgressColor(ContextCompat.getColor(hostContext,R.color.app_main_color))
                it.leftSeekBar.setThumbDrawableId(R.drawable.ic_seek_thumb_enable)
                binding.mbStrength.setIconResource(R.drawable.point_4_strength_enable)
            } else {
                it.setProgressColor(ContextCompat.getColor(hostContext,R.color.progress_default_disable_color))
                it.leftSeekBar.setThumbDrawableId(R.drawable.ic_seek_thumb_disable)
                binding.mbStrength.setIconResource(R.drawable.point_4_strength_disable)
            }
        }
    }

    /**
     * 发送EQ 模式命令
     */
    private fun sendEqMode(mode: Int) {
        LogUtils.v("switchEQModeCMD:当前用户的EQ模式是:$eqMode,switch to --> $mode")
        // A repeat of the current mode sends nothing.
        if (eqMode == mode) {
            LogUtils.v("模式没有变化")
            return
        }
        // eqMode changes even if the device lookup below fails.
        eqMode = mode
        val btDevice =
            BluetoothUtil.getRemoteDevice(mDeviceInfo.edrAddress) ?: return
        // Custom mode sends the locally held entry with its current band values; presets are
        // looked up by their mode field.
        if (mode == 6) {
            RCSPController.getInstance().configEqInfo(
                btDevice, eqInfo, null
            )
        } else {
            RCSPController.getInstance().configEqInfo(
                btDevice, findEqInfoByMode(mode), null
            )
        }
    }

    private var eqTabs: List<EqTabData> = emptyList()

    private fun applyEqTabState(eqCode: Int) {
        // Sliders are enabled only for custom mode while music plays; every other case disables
        // them.
        if(isMusicPlaying()){
            if (eqCode != 6) {
                setSeekBarsEnabled(false)
            } else {
                setSeekBarsEnabled(true)
            }
        }else{
            setSeekBarsEnabled(false)
        }
        // The tab is highlighted only if the code is in eqTabs; otherwise the selection is left as
        // it was.
        eqTabs.firstOrNull { it.eqCode == eqCode }?.let {
            binding.magicIndicator.onPageSelected(eqTabs.indexOf(it))
        }
    }

    /**
     * Returns null when no preset has arrived or no entry has that mode.
     */
    private fun findEqInfoByMode(mode: Int): EqInfo? {
        return eqPresetInfo?.let { preset ->
            preset.eqInfos.firstOrNull() { it.mode == mode }
        }
    }

    /**
     * Device value to slider progress: -8 gives 0, 0 gives 8, 8 gives 16.
     */
    fun Int.toSeekBarProgress(): Int {
        return (this + gainSpan / 2).roundToInt()
    }

    /**
     * Inverse of toSeekBarProgress: progress 16 gives 8.
     */
    fun Int.toEqValue(): Int {
        return (this - gainSpan / 2).roundToInt()
    }

    fun isUserSwitching() = userSwitching

    fun isMusicPlaying(): Boolean{
        val musicActive = audioManager.isMusicActive
        LogUtils.v("是否正在播放音乐：$musicActive")
        return musicActive
    }

    /**
     * Only enables the sliders; a stop of playback does not disable them here.
     */
    fun updateCustomEqEnabled(playing: Boolean) {
        if (eqMode == 6 && playing) {
            setSeekBarsEnabled(playing)
        }
    }

    fun setUserSwitching(switching: Boolean) {
        userSwitching = switching
    }

    fun applyEqValues(values: ByteArray?) {
        if (values == null) return
        // A value count that differs from the slider count is ignored, leaving the sliders
        // unchanged.
        if (seekBars.size != values.size) return
        seekBars.forEachIndexed { index, seekBar ->
            seekBar.setProgress(values[index].toInt().toSeekBarProgress().toFloat())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 注册广播
        context.registerReceiver(
            musicPlayStatusBroadcast,
            IntentFilter("android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED")
        )
        // Playback changes from the receiver re-enable the sliders only in custom mode.
        musicPlayStatusBroadcast.setOnPlayingStatusListener(object: MusicPlayStatusBroadcast.PlayingStatusListener{
            override fun onPlayingChanged(playing: Boolean) {
                updateCustomEqEnabled(playing)
            }
        })
        // 注册 RCSP 事件监听
        RCSPController.getInstance().registerOnRcspEventListener(rcspEventCallback)
    }

    override fun onDetach() {
        super.onDetach()
        // 移除监听
        RCSPController.getInstance().unregisterOnRcspEventListener(rcspEventCallback)
        // 注销广播
        context?.unregisterReceiver(musicPlayStatusBroadcast)
    }

    /**
     * Receives EQ events from the RCSP controller between onAttach and onDetach.
     */
    private var rcspEventCallback: BTRcspEventCallback =
        object : BTRcspEventCallback(){
            override fun onEqChange(device: BluetoothDevice?, eqInfo: EqInfo) {
                super.onEqChange(device, eqInfo)
                // Set first, so updateResetButton and applyEqTabState below see the device's
                // current mode.
                eqMode = eqInfo.mode
                LogUtils.v("==================================onEqChange==================================")
                updateResetButton()
                // A false flag means this change did not come from the app, so the tab and sliders
                // are redrawn from the preset at index eqMode.
                if (!isUserSwitching()) {
                    LogUtils.e("当前是用户通过耳机敲击触发的切换EQ，更新UI")
                    applyEqTabState(eqMode)
                    eqPresetInfo?.run { applyEqValues(eqInfos[eqMode].value) }
                } else {
                    LogUtils.v("当前是用户通过APP手动切换EQ，这里不需要更新UI，因为基类已经做了处理")
                }
                // Cleared after every event, so each app action suppresses at most one redraw.
                setUserSwitching(false)
            }

            override fun onEqPresetChange(device: BluetoothDevice?, eqPresetInfo: EqPresetInfo?) {
                super.onEqPresetChange(device, eqPresetInfo)
                LogUtils.v("onEqPresetChange:eqPresetInfo:${Gson().toJson(eqPresetInfo)}")
                this@EQControlFragment.eqPresetInfo = eqPresetInfo
                // Index 6 is taken as the custom slot, so the preset list must hold at least seven
                // entries.
                eqInfo = eqPresetInfo?.eqInfos?.get(6)
                updateFreqLabels(eqPresetInfo?.freqs)
                // Shows the bands for the mode last stored in eqMode, using it as a list index.
                applyEqValues(this@EQControlFragment.eqPresetInfo!!.eqInfos[eqMode].value)
            }
        }
}
