/*
 * Shows equalizer mode buttons and vertical gain sliders for one Bluetooth device and keeps them
 * in step with the device through RCSPController. initContent registers the event callback, builds
 * the buttons, sliders, reset button and frequency labels, then asks the device for its EQ info.
 * The device replies through onEqPresetChange and onEqChange, which store presetInfo and eqInfo
 * and push their byte values onto the sliders. Taps on a mode button, slider releases and reset
 * write back with configEqInfo after setting isManualSwitch, so the onEqChange that follows skips
 * its redraw. Slider positions and dB values convert through toProgress and toGain, using per-band
 * limits stored as view tags, and onDestroy removes the callback.
 */
package com.evsaza.jsoul.ui.eq

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.jsoul.jsoul.R
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.bluetooth.bean.device.eq.EqInfo
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.EqControlFragmentV2Binding
import com.evsaza.jsoul.ext.addViewWithSpacing
import com.evsaza.jsoul.widget.FreqTextView
import com.evsaza.jsoul.widget.ota.VersionParser
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar
import com.evsaza.jsoul.widget.rangeseekbar.VerticalRangeSeekBar
import com.evsaza.jsoul.widget.rangeseekbar.OnRangeChangedListener
import toast.ToastHelper
import kotlin.math.roundToInt

/**
 * EQ 调节页：切换预设 EQ 模式，自定义模式（6）下可逐段调节增益并写入设备。
 */
class EQControlFragmentV2 : BaseActivity<EqControlFragmentV2Binding>() {

    companion object {
        /**
         * Passes the device under the "data" extra; initContent reads the same key back and stops
         * setup early when it is absent.
         */
        fun start(context: Context, deviceInfo: DeviceInfo) {
            val intent = Intent(context, EQControlFragmentV2::class.java)
            intent.putExtra("data", deviceInfo)
            context.startActivity(intent)
        }
    }

    /**
     * Set once in initContent from the launch intent; its edrAddress identifies the device for
     * every event filter and write, and its pid picks the button set and the slider ranges.
     */
    private lateinit var mDeviceInfo: DeviceInfo
    private val mBinding get() = binding

    /**
     * Latest preset table from onEqPresetChange; onEqChange and onEqPresetChange index its entries
     * by list position, while getEqInfoByMode searches them by their mode field.
     */
    private var presetInfo: EqPresetInfo? = null
    /**
     * The entry at position 6 of the preset table. Slider releases edit its value array in place,
     * reset overwrites that array, and sendEqMode sends this entry when mode 6 is chosen.
     */
    private var eqInfo: EqInfo? = null

    /**
     * Mode the page takes as active; it starts at 0 and is updated by onEqChange and by sendEqMode
     * before the write is made.
     */
    private var eqMode: Int = 0

    /**
     * Set true just before the app writes to the device, so the next onEqChange leaves the UI
     * alone; onEqChange and sendEqMode clear it again.
     */
    var isManualSwitch: Boolean = false

    /**
     * Filled from clGainContainer's children in layout order, so slider i edits byte i of the
     * value array.
     */
    private var gainSeekBars: List<VerticalRangeSeekBar> = ArrayList()
    /**
     * Frequency labels in layout order, paired by index with the device's frequency list.
     */
    private var freqTextViews: List<FreqTextView> = ArrayList()

    /**
     * Filters connection events down to this page's device and mirrors mode and preset changes
     * reported by the device onto the buttons and sliders.
     */
    private val mJieliCallback = object : BTRcspEventCallback() {
        override fun onConnection(device: BluetoothDevice?, status: Int) {
            super.onConnection(device, status)
            LogUtils.e("rinimab:device?.address:" + device?.address + ",cur:" + mDeviceInfo.edrAddress)
            // Events for other addresses are ignored. Two null addresses compare equal and pass
            // this check.
            if (addressDiffers(mDeviceInfo.edrAddress, device?.address)) {
                return
            }
            // 当前设备断开或重连中，关闭页面
            if (status == 0 || status == 2) {
                // Statuses 0 and 2 close the page. finish is deferred until the page is resumed,
                // so an event that arrives while the page is in the background closes it on
                // return.
                lifecycleScope.launchWhenResumed { finish() }
            }
        }

        override fun onEqChange(device: BluetoothDevice?, eqInfo: EqInfo) {
            super.onEqChange(device, eqInfo)
            // The mode is recorded even for switches made by the app, keeping eqMode in step with
            // what the device reports.
            eqMode = eqInfo.mode
            LogUtils.v("==================================onEqChange：mode:$eqMode==================================")

            // When the flag is false the change did not come from this page, so the panel and
            // buttons are redrawn. The sliders are loaded from the preset entry at position
            // eqMode, and they stay as they are if no preset has arrived yet.
            if (!isManualSwitch) {
                LogUtils.e("当前是用户通过耳机敲击触发的切换EQ，更新UI")
                updateEqModeUi(eqMode)
                presetInfo?.let { applyEqValues(it.eqInfos[eqMode].value) }
            } else {
                LogUtils.v("当前是用户通过APP手动切换EQ，这里不需要更新UI，因为基类已经做了处理")
            }
            // Cleared after every event, so only the first onEqChange after an app write skips the
            // redraw.
            isManualSwitch = false
        }

        override fun onEqPresetChange(device: BluetoothDevice?, eqPresetInfo: EqPresetInfo?) {
            super.onEqPresetChange(device, eqPresetInfo)
            LogUtils.v("onEqPresetChange:eqPresetInfo:" + Gson().toJson(eqPresetInfo))
            presetInfo = eqPresetInfo
            // Position 6 is taken as the custom entry. A null preset leaves eqInfo null, and
            // slider releases then change and send nothing.
            eqInfo = eqPresetInfo?.eqInfos?.get(6)
            updateFreqLabels(eqPresetInfo?.freqs)

            // Redraws the sliders from the current mode's entry. With eqMode 6, for example, this
            // is the same array that eqInfo now holds.
            applyEqValues(presetInfo!!.eqInfos[eqMode].value)
        }
    }

    /**
     * The callback is registered before getEqInfo is requested, so the reply reaches
     * onEqPresetChange. The sliders are built before that request, so applyEqValues has sliders
     * and tags to work on.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        // Without the extra, setup stops here, before the callback is registered or any view is
        // built.
        val extra = intent?.getParcelableExtra<DeviceInfo>("data") ?: return
        mDeviceInfo = extra

        RCSPController.getInstance().addBTRcspEventCallback(mJieliCallback)

        // 自定义面板展开时滚动到底部
        mBinding.expandableLayout.setOnExpansionUpdateListener { expansionFraction, _ ->
            if (expansionFraction > 0f) {
                val scrollView = mBinding.scrollView
                // runCatching swallows any failure here, such as the scroll view having no child
                // to measure.
                runCatching {
                    // Scrolls down by the child's bottom edge, which is at least the remaining
                    // distance, so the view ends at the bottom.
                    scrollView.smoothScrollBy(
                        0,
                        scrollView.getChildAt(0).bottom,
                        10
                    )
                }
            }
        }

        initEqButtons()
        // 16 is the base progress span; initGainSeekBars subtracts 3 or 4 from it for each band.
        initGainSeekBars(getGainRange())

        initResetButton()

        initFreqTexts()

        // If the address cannot be resolved, no EQ request is sent and the sliders keep their mid
        // positions.
        val device = BluetoothUtil.getRemoteDevice(mDeviceInfo.edrAddress) ?: return
        RCSPController.getInstance().getEqInfo(device, null)
    }

    /** 增益值 (dB) 换算为滑块进度。 */
    fun toProgress(gain: Int, minGain: Float, maxGain: Float, maxProgress: Int): Int {
        val steps = maxProgress.toFloat()
        return ((gain - minGain) / ((maxGain - minGain) / steps)).coerceIn(0f, steps).roundToInt()
    }

    /** 滑块进度换算为增益值 (dB)。 */
    fun toGain(progress: Int, minGain: Float, maxGain: Float, maxProgress: Int): Int {
        return (minGain + progress * ((maxGain - minGain) / maxProgress)).roundToInt()
    }

    /**
     * Returns the preset entry whose mode field matches. The result is null when no preset has
     * been received or when no entry matches; sendEqMode uses this for every mode other than 6.
     */
    private fun getEqInfoByMode(mode: Int): EqInfo? {
        if (presetInfo == null) {
            return null
        }
        return presetInfo!!.eqInfos.firstOrNull { it.mode == mode }
    }

    /**
     * Fixed base span. Each band's span is this value minus 3 or 4.
     */
    private fun getGainRange(): Float {
        return 16f
    }

    /**
     * 重置按钮：所有频段恢复为 0 并写入设备。
     */
    private fun initResetButton() {
        // Zeroes the sliders at once, then writes ten zero bands into the custom entry and sends
        // it. The sliders only move if their count matches the ten values.
        mBinding.tvReset.setNoRepeatClick {
            // Set first so the onEqChange that follows the write does not redraw the page.
            isManualSwitch = true
            val defaultVals = ByteArray(10) { 0 }
            applyEqValues(defaultVals)
            // With no resolvable device, the sliders are reset but eqInfo and the device are left
            // unchanged.
            val device = BluetoothUtil.getRemoteDevice(mDeviceInfo.edrAddress) ?: return@setNoRepeatClick
            eqInfo?.value = defaultVals
            RCSPController.getInstance().configEqInfo(device, eqInfo, null)
        }
    }

    /**
     * Collects the FreqTextView children in layout order; updateFreqLabels pairs them with the
     * device's frequencies in that order.
     */
    private fun initFreqTexts() {
        val container = mBinding.clGainContainer
        val list = ArrayList<FreqTextView>()
        for (i in 0 until container.childCount) {
            val childAt = container.getChildAt(i)
            if (childAt is FreqTextView) {
                list.add(childAt)
            }
        }
        freqTextViews = list
    }

    /**
     * 根据设备预设更新底部频点标签。
     */
    private fun updateFreqLabels(freqs: IntArray?) {
        if (freqs == null) {
            return
        }
        // Labels change only for a ten-entry list. Values of 1000 and above are shown in whole kHz
        // by integer division: 1000 shows "1k", 2500 shows "2k" and 250 shows "250".
        if (freqs.size == 10) {
            freqTextViews.forEachIndexed { index, freqTextView ->
                val freq = freqs[index]
                freqTextView.text = if (freq >= 1000) {
                    "${freq / 1000}k"
                } else {
                    "$freq"
                }
            }
        }
    }

    /**
     * 初始化 EQ 模式按钮
     */
    private fun initEqButtons() {
        // Cleared first so a rebuild never duplicates buttons. A pid with no branch below leaves
        // the row with no buttons.
        mBinding.llEqButtonContainer.removeAllViews()
        // Each branch lists the modes that product offers and ends with custom mode 6. The numbers
        // passed to EQEntity are the device mode codes that sendEqMode and updateEqButtonCheck
        // compare against.
        when (mDeviceInfo.pid) {
            "64" -> {
                VersionParser.parseVersionDigits(RCSPController.getInstance().deviceInfo.versionName)
                val eqEntities = arrayListOf<EQEntity>()
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq1_dynamic_electronic_music),
                        0,
                        R.drawable.ic_eq1_normal,
                        R.drawable.ic_eq1_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq2_classic_original_soundtrack),
                        1,
                        R.drawable.ic_eq2_normal,
                        R.drawable.ic_eq2_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq3_super_heavy_bass), 2, R.drawable.ic_eq3_normal,
                        R.drawable.ic_eq3_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq4_voice_enhancement),
                        3,
                        R.drawable.ic_eq4_normal,
                        R.drawable.ic_eq4_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq5_classical), 4, R.drawable.ic_eq5_normal,
                        R.drawable.ic_eq5_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq6_fashionable), 5, R.drawable.ic_eq6_normal,
                        R.drawable.ic_eq6_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq_custom_customize_equalizer),
                        6,
                        R.drawable.ic_eqcustom_normal,
                        R.drawable.ic_eqcustom_checked
                    )
                )
                // Every button except the last is added with spacing, so no gap follows the final
                // button.
                eqEntities.forEachIndexed { index, eqEntity ->
                    if (index == eqEntities.lastIndex) {
                        mBinding.llEqButtonContainer.addView(EQButtonView(this, eqEntity))
                    } else {
                        mBinding.llEqButtonContainer.addViewWithSpacing(EQButtonView(this, eqEntity))
                    }
                }
            }

            "65", "70" -> {
                val eqEntities = arrayListOf<EQEntity>()
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq1_dynamic_electronic_music),
                        0,
                        R.drawable.ic_eq1_normal,
                        R.drawable.ic_eq1_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq2_classic_original_soundtrack),
                        1,
                        R.drawable.ic_eq2_normal,
                        R.drawable.ic_eq2_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq3_super_heavy_bass), 2, R.drawable.ic_eq3_normal,
                        R.drawable.ic_eq3_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq4_voice_enhancement),
                        3,
                        R.drawable.ic_eq4_normal,
                        R.drawable.ic_eq4_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq5_classical), 4, R.drawable.ic_eq5_normal,
                        R.drawable.ic_eq5_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq6_fashionable), 5, R.drawable.ic_eq6_normal,
                        R.drawable.ic_eq6_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq_custom_customize_equalizer),
                        6,
                        R.drawable.ic_eqcustom_normal,
                        R.drawable.ic_eqcustom_checked
                    )
                )
                eqEntities.forEachIndexed { index, eqEntity ->
                    if (index == eqEntities.lastIndex) {
                        mBinding.llEqButtonContainer.addView(EQButtonView(this, eqEntity))
                    } else {
                        mBinding.llEqButtonContainer.addViewWithSpacing(EQButtonView(this, eqEntity))
                    }
                }
            }

            "66", "57", "49", "16" -> {
                val eqEntities = arrayListOf<EQEntity>()
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq1_dynamic_electronic_music),
                        0,
                        R.drawable.ic_eq1_normal,
                        R.drawable.ic_eq1_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq2_classic_original_soundtrack),
                        1,
                        R.drawable.ic_eq2_normal,
                        R.drawable.ic_eq2_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq3_super_heavy_bass), 2, R.drawable.ic_eq3_normal,
                        R.drawable.ic_eq3_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq_custom_customize_equalizer),
                        6,
                        R.drawable.ic_eqcustom_normal,
                        R.drawable.ic_eqcustom_checked
                    )
                )
                eqEntities.forEachIndexed { index, eqEntity ->
                    if (index == eqEntities.lastIndex) {
                        mBinding.llEqButtonContainer.addView(EQButtonView(this, eqEntity))
                    } else {
                        mBinding.llEqButtonContainer.addViewWithSpacing(EQButtonView(this, eqEntity))
                    }
                }
            }

            "32", "25" -> {
                // Digits of the connected device's firmware version, compared below to decide
                // whether modes 3 to 5 are offered.
                val versionCode = VersionParser.parseVersionDigits(RCSPController.getInstance().deviceInfo.versionName)
                val eqEntities = arrayListOf<EQEntity>()
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq1_dynamic_electronic_music),
                        0,
                        R.drawable.ic_eq1_normal,
                        R.drawable.ic_eq1_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq2_classic_original_soundtrack),
                        1,
                        R.drawable.ic_eq2_normal,
                        R.drawable.ic_eq2_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq3_super_heavy_bass), 2, R.drawable.ic_eq3_normal,
                        R.drawable.ic_eq3_checked
                    )
                )
                LogUtils.v("firmwareVersion:version:,code:$versionCode")
                // 固件版本达到要求后才提供 EQ4~EQ6
                val minVersionCode = if (mDeviceInfo.pid == "32") 22 else 17
                if (versionCode >= minVersionCode) {
                    eqEntities.add(
                        EQEntity(
                            getString(R.string.eq4_voice_enhancement),
                            3,
                            R.drawable.ic_eq4_normal,
                            R.drawable.ic_eq4_checked
                        )
                    )
                    eqEntities.add(
                        EQEntity(
                            getString(R.string.eq5_classical), 4, R.drawable.ic_eq5_normal,
                            R.drawable.ic_eq5_checked
                        )
                    )
                    eqEntities.add(
                        EQEntity(
                            getString(R.string.eq6_fashionable), 5, R.drawable.ic_eq6_normal,
                            R.drawable.ic_eq6_checked
                        )
                    )
                }
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq_custom_customize_equalizer),
                        6,
                        R.drawable.ic_eqcustom_normal,
                        R.drawable.ic_eqcustom_checked
                    )
                )
                eqEntities.forEachIndexed { index, eqEntity ->
                    if (index == eqEntities.lastIndex) {
                        mBinding.llEqButtonContainer.addView(EQButtonView(this, eqEntity))
                    } else {
                        mBinding.llEqButtonContainer.addViewWithSpacing(EQButtonView(this, eqEntity))
                    }
                }
            }

            "9" -> {
                // This product offers only mode 0 and custom mode 6.
                val eqEntities = arrayListOf<EQEntity>()
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq1_dynamic_electronic_music),
                        0,
                        R.drawable.ic_eq1_normal,
                        R.drawable.ic_eq1_checked
                    )
                )
                eqEntities.add(
                    EQEntity(
                        getString(R.string.eq_custom_customize_equalizer),
                        6,
                        R.drawable.ic_eqcustom_normal,
                        R.drawable.ic_eqcustom_checked
                    )
                )
                eqEntities.forEachIndexed { index, eqEntity ->
                    if (index == eqEntities.lastIndex) {
                        mBinding.llEqButtonContainer.addView(EQButtonView(this, eqEntity))
                    } else {
                        mBinding.llEqButtonContainer.addViewWithSpacing(EQButtonView(this, eqEntity))
                    }
                }
            }
        }

        // Wires every button once the branch has run. A tap switches the UI first, then writes the
        // mode, then loads the sliders from eqInfo, which is the custom entry.
        for (i in 0 until mBinding.llEqButtonContainer.childCount) {
            val childAt = mBinding.llEqButtonContainer.getChildAt(i)
            if (childAt is EQButtonView) {
                val eqButtonView = childAt
                eqButtonView.setNoRepeatClick {
                    if (canCustomizeEq()) {
                        // Set before sendEqMode; if the mode has not changed, sendEqMode clears it
                        // again.
                        isManualSwitch = true
                        updateEqModeUi(eqButtonView.getEQCode())
                        // 真实发送
                        sendEqMode(eqButtonView.getEQCode())
                        applyEqValues(eqInfo?.value)
                    } else {
                        ToastHelper.show(getString(R.string.play_music_to_customize_eq_settings))
                    }
                }
            }
        }
    }

    /**
     * Checked before a mode switch and in updateEqModeUi; as written it returns true
     * unconditionally.
     */
    fun canCustomizeEq(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters from the shared controller so later device events no longer reach this
        // finished page.
        RCSPController.getInstance().removeBTRcspEventCallback(mJieliCallback)
    }

    /**
     * Gives each slider a 0..progressMax range that starts at its midpoint, and stores the band's
     * dB limits as view tags for applyEqValues. On release, the thumb position is turned into dB
     * and written to the custom entry. Each branch below overwrites min and max.
     */
    private fun initGainSeekBars(gainRange: Float, min: Float = -8f, max: Float = 5f) {
        val container = mBinding.clGainContainer
        val seekBars = ArrayList<VerticalRangeSeekBar>()
        for (i in 0 until container.childCount) {
            val childAt = container.getChildAt(i)
            if (childAt is VerticalRangeSeekBar) {
                seekBars.add(childAt)
            }
        }
        gainSeekBars = seekBars
        gainSeekBars.forEachIndexed { index, seekBar ->
            var progressMax = gainRange
            var minG = min
            var maxG = max

            // pid 9 的前三段增益范围为 -8~4，其余为 -8~5
            when (mDeviceInfo.pid) {
                "32", "70" -> {
                    // Span 16-3=13 over -8..5 dB, which is one step per dB.
                    progressMax -= 3
                    minG = -8f
                    maxG = 5f
                }

                "9" -> {
                    // Bands 0 to 2 get 16-4=12 steps over -8..4, which is again one step per dB.
                    if (index <= 2) {
                        progressMax -= 4
                        minG = -8f
                        maxG = 4f
                    } else {
                        progressMax -= 3
                        minG = -8f
                        maxG = 5f
                    }
                }

                else -> {
                    // Every other pid uses the same 13-step, -8..5 mapping as pids 32 and 70.
                    progressMax -= 3
                    minG = -8f
                    maxG = 5f
                }
            }

            seekBar.setRange(0f, progressMax)

            LogUtils.v("SeekBar范围:$minG-$maxG, progressMax:$progressMax")

            // Starts at the midpoint, for example 6.5 of 13, until device values arrive through
            // applyEqValues.
            seekBar.setProgress(progressMax / 2)
            // applyEqValues casts these tags back to Float, so they must stay Float values.
            seekBar.setTag(R.id.eq_gain_min, minG)
            seekBar.setTag(R.id.eq_gain_max, maxG)

            // 用于标记当前是第几个滑块
            val currentIndex = index

            seekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    val rangeSeekBar = view!!
                    LogUtils.v("onStopTrackingTouch:${rangeSeekBar.id},${rangeSeekBar.leftSeekBar.getProgress()}")
                    // Releases before a preset has arrived change nothing and send nothing.
                    if (eqInfo == null) {
                        return
                    }
                    isManualSwitch = true

                    // The thumb is rounded to a whole step, so 7.6 becomes 8, which toGain turns
                    // into 0 dB on a 13-step band.
                    val currentThumb = rangeSeekBar.leftSeekBar.getProgress().roundToInt()
                    LogUtils.v("currentProgress:$currentThumb")
                    LogUtils.e("得到多少:" + toGain(currentThumb, minG, maxG, progressMax.roundToInt()))
                    // Stores the dB value as a signed byte in the custom entry at this band's
                    // index; reset and mode 6 send this same array.
                    eqInfo!!.value[currentIndex] =
                        toGain(currentThumb, minG, maxG, progressMax.roundToInt()).toByte()

                    // Without a resolvable device, the local array has already changed but nothing
                    // is sent.
                    val device = BluetoothUtil.getRemoteDevice(mDeviceInfo.edrAddress) ?: return
                    RCSPController.getInstance().configEqInfo(device, eqInfo, null)
                }
            })
        }
    }

    /**
     * Uses plain string inequality, so addresses that differ only in letter case count as
     * different.
     */
    private fun addressDiffers(currentAddress: String?, deviceAddress: String?): Boolean {
        return currentAddress != deviceAddress
    }

    /**
     * Unchecks every button, then checks any whose code matches. A mode with no button leaves all
     * of them unchecked.
     */
    private fun updateEqButtonCheck(eqMode: Int) {
        for (ix in 0 until mBinding.llEqButtonContainer.childCount) {
            val childAt = mBinding.llEqButtonContainer.getChildAt(ix)
            if (childAt is EQButtonView) {
                val eqButtonView = childAt
                eqButtonView.setCheck(false)
                if (eqButtonView.getEQCode() == eqMode) {
                    eqButtonView.setCheck(true)
                }
            }
        }
    }

    /**
     * Enabling also switches to the main colour and the enabled thumb; disabling uses the disabled
     * colour and thumb.
     */
    private fun setSeekBarsEnabled(enabled: Boolean) {
        for (seekBar in gainSeekBars) {
            seekBar.isEnabled = enabled
            if (enabled) {
                seekBar.setProgressColor(ContextCompat.getColor(this, R.color.app_main_color))
                seekBar.leftSeekBar.setThumbDrawableId(R.drawable.ic_seek_thumb_enable)
                continue
            }
            seekBar.setProgressColor(ContextCompat.getColor(this, R.color.progress_default_disable_color))
            seekBar.leftSeekBar.setThumbDrawableId(R.drawable.ic_seek_thumb_disable)
        }
    }

    /**
     * Mode 6 sends the custom eqInfo, and any other mode sends the preset entry found by its mode
     * field. An unchanged mode sends nothing and clears isManualSwitch, because no write is made.
     */
    private fun sendEqMode(mode: Int) {
        LogUtils.v("switchEQModeCMD:当前用户的EQ模式是:$eqMode,switch to --> $mode")
        if (eqMode == mode) {
            LogUtils.v("模式没有变化")
            isManualSwitch = false
            return
        }
        // eqMode is updated before the device is resolved, so it changes even when no write
        // follows.
        eqMode = mode
        val device = BluetoothUtil.getRemoteDevice(mDeviceInfo.edrAddress) ?: return
        if (mode == 6) {
            RCSPController.getInstance().configEqInfo(device, eqInfo, null)
        } else {
            RCSPController.getInstance().configEqInfo(device, getEqInfoByMode(mode), null)
        }
    }

    /**
     * Only mode 6 expands the panel and enables the sliders; any other mode collapses the panel
     * and disables them. The button check marks are updated in every case.
     */
    private fun updateEqModeUi(mode: Int) {
        LogUtils.e("switchEQModeUI:$mode")
        if (canCustomizeEq()) {
            if (mode != 6) {
                mBinding.expandableLayout.collapse()
                setSeekBarsEnabled(false)
            } else {
                mBinding.expandableLayout.expand()
                setSeekBarsEnabled(true)
            }
        } else {
            setSeekBarsEnabled(false)
        }
        updateEqButtonCheck(mode)
    }

    /**
     * Maps each byte to progress using that slider's tagged dB limits and its max progress. Null
     * input and arrays whose length differs from the slider count are ignored. For example, byte
     * -3 on a -8..5 band with 13 steps sets progress 5.
     */
    fun applyEqValues(values: ByteArray?) {
        if (values == null) {
            return
        }
        LogUtils.e("worinima:" + values.toList())
        if (gainSeekBars.size == values.size) {
            gainSeekBars.forEachIndexed { index, seekBar ->
                val value = values[index]
                val minTag = seekBar.getTag(R.id.eq_gain_min)
                val maxTag = seekBar.getTag(R.id.eq_gain_max)
                val maxProgress = seekBar.maxProgress
                seekBar.setProgress(
                    toProgress(value.toInt(), minTag as Float, maxTag as Float, maxProgress.toInt()).toFloat()
                )
            }
        }
    }
}
