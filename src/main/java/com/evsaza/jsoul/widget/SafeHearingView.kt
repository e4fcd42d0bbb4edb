/*
 * Shows an expandable settings section that reads and sets a headset's safe-hearing level through
 * RCSP custom commands. Levels use command codes 0 (85 dB), 1 (95 dB) and 2 (default). The
 * semicircle control, the three buttons and the enable switch each update the shown level and send
 * the payload 0x02 0x03 plus the level; turning the switch on means level 0 and turning it off
 * means level 2. On attach the view wires its listeners, shows or hides the 95 dB option by pid,
 * and sends 0x01 0x04 to query the device; the third byte of the reply sets the UI. setDevice must
 * run before attach, because the pid check and the initial query read deviceInfo only at that
 * point.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView

import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick

import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.bean.command.custom.CustomCmd
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.jieli.bluetooth.utils.CommandBuilder
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.WidgetSafeHearingViewBinding
import com.evsaza.jsoul.ext.applySwitchTints

import com.dylanc.longan.getString

import net.cachapa.expandablelayout.ExpandableLayout

class SafeHearingView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseView(context, attrs) {

    /**
     * While this is null, queries and level commands return without sending anything.
     */
    private var deviceInfo: DeviceInfo? = null

    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this view.
     */
    private val binding =
        WidgetSafeHearingViewBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.widget_safe_hearing_view,
                this,
                true
            )
        )

    override fun getExpandButton(): View {
        return binding.mbSafeHearing
    }

    override fun getExpandableLayout(): ExpandableLayout {
        return binding.expandableLayout
    }

    /**
     * Null means this section has no reset button.
     */
    override fun getResetButton(): View? {
        return null
    }

    /**
     * Does not call setFunctionEnableUI, because the switch is already in the state the user just
     * put it in.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            binding.semicircleControl.currentLevel = LevelData(0, this.getString(R.string.safe_hearing_85db))
            sendSafeHearingLevel(deviceInfo, 0)
        } else {
            binding.semicircleControl.currentLevel = LevelData(2, this.getString(R.string.safe_hearing_default))
            sendSafeHearingLevel(deviceInfo, 2)
        }
    }

    private fun setFunctionEnableUI(enable: Boolean) {
        // The listener is removed while isChecked is set, so a change made in code does not fire
        // checkedChangeListener and send a second command.
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = enable
        binding.scEnable.setOnCheckedChangeListener(checkedChangeListener)
    }

    fun setDevice(device: DeviceInfo?) {
        deviceInfo = device
    }

    /**
     * The parameter shadows the field, so the query goes to whichever device the caller passes in.
     */
    fun queryHearingLevel(deviceInfo: DeviceInfo?) {
        deviceInfo ?: return
        val device = BluetoothUtil.getRemoteDevice(deviceInfo.edrAddress) ?: return
        val cmd = CommandBuilder.buildCustomCmd(byteArrayOf(0x01, 0x04))
        RCSPController.getInstance().sendRcspCommand(
            device,
            cmd,
            object : RcspCommandCallback {
                override fun onCommandResponse(
                    device: BluetoothDevice,
                    response: CommandBase<*, *>?
                ) {
                    LogUtils.i("getCurrentHearingOnLevelCMD onCommandResponse:${response?.status}")
                    if (response != null) {
                        if (response.status == 0) {
                            LogUtils.i("getCurrentHearingOnLevelCMD success")
                            // The cast relies on the request having been built by buildCustomCmd.
                            val customCmd = response as CustomCmd
                            val responseByteList = customCmd.response.data.toList()
                            LogUtils.i("getCurrentHearingOnLevelCMD:responseByteList:$responseByteList")
                            // Only a 3-byte reply is read, and byte 2 holds the level. For
                            // example, a reply ending in 0x01 selects 95 dB and turns the switch
                            // on. Other lengths or values leave the UI unchanged.
                            if (responseByteList.size == 3) {
                                when (responseByteList[2]) {
                                    0x00.toByte() -> {
                                        binding.semicircleControl.currentLevel = LevelData(0, this@SafeHearingView.getString(R.string.safe_hearing_85db))
                                        setFunctionEnableUI(true)
                                    }
                                    0x01.toByte() -> {
                                        binding.semicircleControl.currentLevel = LevelData(1, this@SafeHearingView.getString(R.string.safe_hearing_95db))
                                        setFunctionEnableUI(true)
                                    }
                                    0x02.toByte() -> {
                                        binding.semicircleControl.currentLevel = LevelData(2, this@SafeHearingView.getString(R.string.safe_hearing_default))
                                        setFunctionEnableUI(false)
                                    }
                                }
                            }
                        } else {
                            // A non-zero status is sent to this callback's own onErrCode, which
                            // only logs it.
                            val error = BaseError(
                                12296,
                                "Device response an bad status : ${response?.status}"
                            )
                            error.setOpCode(255)
                            onErrCode(device, error)
                        }
                    } else {
                        val error = BaseError(
                            12296,
                            "Device response an bad status : ${response?.status}"
                        )
                        error.setOpCode(255)
                        onErrCode(device, error)
                    }
                }

                override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                    LogUtils.i("getCurrentHearingOnLevelCMD error:${error.message}")
                }

            }
        )
    }

    /**
     * For example, level 1 sends 0x02 0x03 0x01. Callers update the UI before any reply arrives,
     * and SetSafeHearingCallback only logs the result.
     */
    fun sendSafeHearingLevel(deviceInfo: DeviceInfo?, level: Int) {
        deviceInfo ?: return
        val device = BluetoothUtil.getRemoteDevice(deviceInfo.edrAddress) ?: return
        val cmd = CommandBuilder.buildCustomCmd(byteArrayOf(0x02, 0x03, level.toByte()))
        LogUtils.i("setSafeHearingOnCMD:${cmd}")
        RCSPController.getInstance().sendRcspCommand(
            device,
            cmd,
            SetSafeHearingCallback()
        )
    }

    /**
     * Runs on every attach, so each re-attach registers the listeners again and sends another
     * query.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.scEnable.applySwitchTints(context)
        binding.scEnable.setOnCheckedChangeListener(checkedChangeListener)
        // Accumulates across the updates of one expansion, so each update scrolls only the
        // difference still owed.
        var totalScrolled = 0

        // Scroll the enclosing NestedScrollView along with the expansion so the section stays visible
        getExpandableLayout().setOnExpansionUpdateListener { expansionFraction, state ->
            if (state != 2) totalScrolled = 0
            // In the ExpandableLayout library, state 2 is the expanding state. Scrolling happens
            // only when the parent is a LinearLayoutCompat inside a NestedScrollView.
            if (parent?.parent is NestedScrollView && state == 2) {
                val scrollView = parent.parent as NestedScrollView
                if (parent is LinearLayoutCompat) {
                    val linearLayout = parent as LinearLayoutCompat
                    // The distance from this view's bottom to the parent's bottom, plus twice the
                    // header height. For example, 2000 - 1500 + 100*2 = 700. At fraction 0.5 the
                    // target is 350; if 200 has already been scrolled, the next step scrolls 150.
                    val totalScroll =
                        linearLayout.bottom - this.bottom + binding.mbSafeHearing.height * 2
                    LogUtils.i("totalScroll:$totalScroll,this.height:${binding.mbSafeHearing.height}")
                    val targetScroll = (totalScroll * expansionFraction).toInt()
                    LogUtils.i("targetScroll:$targetScroll")
                    val deltaScroll = targetScroll - totalScrolled
                    LogUtils.i("deltaScroll:$deltaScroll")
                    if (deltaScroll != 0) {
                        scrollView.smoothScrollBy(0, deltaScroll)
                        totalScrolled += deltaScroll
                    }
                }
            }
        }

        // Models that offer the 95 dB level
        when (deviceInfo?.pid) {
            "25", "16", "32", "49", "57", "64", "65", "66", "70" -> {
                binding.semicircleControl.setHave95Db(true)
                binding.mb95.visibility = VISIBLE
            }

            else -> {
                // A null deviceInfo or null pid also lands here, so the 95 dB option is hidden.
                binding.semicircleControl.setHave95Db(false)
                binding.mb95.visibility = GONE
            }
        }

        // The result arrives asynchronously and then overwrites whatever level the view is
        // showing.
        queryHearingLevel(deviceInfo)

        binding.semicircleControl.setOnSegmentSelectedListener(
            object : SemicircleControlView.OnSegmentSelectedListener {
                override fun onSegmentSelected(level: LevelData) {
                    sendSafeHearingLevel(deviceInfo, level.cmdCode)
                    // Level 2 (default) means the function is off, so the switch follows; every
                    // other level turns it on.
                    if (level.cmdCode == 2) {
                        setFunctionEnableUI(false)
                    } else {
                        setFunctionEnableUI(true)
                    }
                }
            })

        // Each button sets the shown level, sends it, and syncs the switch the same way the
        // segment listener does.
        binding.mb85.setNoRepeatClick {
            binding.semicircleControl.currentLevel = LevelData(0, this.getString(R.string.safe_hearing_85db))
            sendSafeHearingLevel(deviceInfo, 0)
            setFunctionEnableUI(true)
        }
        binding.mb95.setNoRepeatClick {
            binding.semicircleControl.currentLevel = LevelData(1, this.getString(R.string.safe_hearing_95db))
            sendSafeHearingLevel(deviceInfo, 1)
            setFunctionEnableUI(true)
        }
        binding.mbDefault.setNoRepeatClick {
            binding.semicircleControl.currentLevel = LevelData(2, this.getString(R.string.safe_hearing_default))
            sendSafeHearingLevel(deviceInfo, 2)
            setFunctionEnableUI(false)
        }
    }

    companion object SafeHearingViewFactory {
        /**
         * Sets the device before the view can be attached, which the attach logic needs.
         */
        fun create(context: Context, deviceInfo: DeviceInfo): SafeHearingView {
            val view = SafeHearingView(context)
            view.setDevice(deviceInfo)
            return view
        }
    }
}
