/*
 * A collapsible panel that shows and changes a connected Bluetooth device's safe-hearing level,
 * keeping a switch, a semicircle segment control and preset buttons in step. On attach it
 * registers a byte callback under key 0x2a and requests that value; replies 0, 1 and 2 map to the
 * default, 95 dB and 85 dB levels. Detaching unregisters that key. Choices made through the
 * switch, the segments or the buttons update the control and send a SetRequest with id 0x43
 * carrying the level byte. setDeviceInfo, or create, should run before the view is attached,
 * because attach reads deviceInfo to decide whether the 95 dB option is shown.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.Keep
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.WidgetSafeHearingViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.BytePayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.DeviceInfoRequest
import com.dylanc.longan.getString
import kotlin.jvm.internal.Ref
import net.cachapa.expandablelayout.ExpandableLayout

class SafeHearingViewBT constructor(context: Context, attrs: AttributeSet? = null) :
    BaseView(context, attrs) {
    /**
     * Assigned once in init by inflating the layout straight into this view (attachToRoot true),
     * so the binding wraps children that this view owns.
     */
    private val binding: WidgetSafeHearingViewBinding

    override fun getExpandButton(): View {
        return binding.mbSafeHearing
    }

    override fun getExpandableLayout(): ExpandableLayout {
        return binding.expandableLayout
    }

    /**
     * This panel has no reset control, so the base class receives null.
     */
    override fun getResetButton(): View? = null

    /**
     * Null until setDeviceInfo runs. While it is null, level changes are logged but not sent, and
     * the 95 dB option stays hidden.
     */
    private var deviceInfo: DeviceInfo? = null

    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding =
            WidgetSafeHearingViewBinding.bind(
                inflater.inflate(
                    R.layout.widget_safe_hearing_view,
                    this,
                    true
                )
            )

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.scEnable.applySwitchTints(context)
        binding.scEnable.setOnCheckedChangeListener(checkedListener)
        // Boxed in an IntRef so the update lambda can change the running total between calls.
        val totalScrolled: Ref.IntRef =
            Ref.IntRef() // 记录展开过程中累计的滚动高度
        BluetrumManager.deviceCommManager?.registerDeviceInfoCallback(
            0x2a.toByte(),
            BytePayloadHandler::class.java,
            callback
        )

        // Worked example: container.bottom 1000, bottom 800 and button height 50 give totalScroll
        // 300. At fraction 0.5 the target is 150, so the view scrolls by 150. At 0.6 the target is
        // 180, so it scrolls only the remaining 30. Any update whose state is not 2 resets the
        // total to 0.
        getExpandableLayout().setOnExpansionUpdateListener { expansionFraction, state ->
            if (state != 2) totalScrolled.element = 0
            // 展开时让外层 NestedScrollView 跟随滚动 (state 2: expanding)
            val scrollParent = parent?.parent
            if (scrollParent is NestedScrollView && state == 2) {
                val container = parent
                if (container is LinearLayoutCompat) {
                    // Distance from this panel's bottom to the container's bottom, plus two header
                    // heights of margin.
                    val totalScroll = container.bottom - bottom + binding.mbSafeHearing.height * 2
                    LogUtils.v("totalScroll:$totalScroll,this.height:${binding.mbSafeHearing.height}")
                    val targetScroll = (totalScroll * expansionFraction).toInt()
                    LogUtils.v("targetScroll:$targetScroll")
                    // Scrolls only the change since the last update, so the steps add up to
                    // targetScroll and do not compound.
                    val deltaScroll = targetScroll - totalScrolled.element
                    LogUtils.v("deltaScroll:$deltaScroll")
                    if (deltaScroll != 0) {
                        scrollParent.smoothScrollBy(0, deltaScroll)
                        totalScrolled.element += deltaScroll
                    }
                }
            }
        }

        // pid is compared as the string "2". A null deviceInfo takes the else branch and hides the
        // 95 dB button.
        if ("2" == deviceInfo?.pid) {
            binding.semicircleControl.setHave95Db(true)
            binding.mb95.visibility = View.VISIBLE
        } else {
            binding.semicircleControl.setHave95Db(false)
            binding.mb95.visibility = View.GONE
        }

        // The reply comes back asynchronously through callback, which sets the control and the
        // switch.
        requestDeviceInfo(deviceInfo)
        binding.semicircleControl.setOnSegmentSelectedListener(object :
            SemicircleControlView.OnSegmentSelectedListener {
            override fun onSegmentSelected(levelData: LevelData) {
                sendSafeHearingLevel(deviceInfo, levelData.cmdCode)
                // Code 0 means the feature is off. Any other code turns the switch on.
                if (levelData.cmdCode == 0) {
                    setFunctionEnableUI(false)
                } else {
                    setFunctionEnableUI(true)
                }
            }
        })

        binding.mb85.setNoRepeatClick {
            binding.semicircleControl.currentLevel = LevelData(2, this.getString(R.string.safe_hearing_85db), 7)
            sendSafeHearingLevel(deviceInfo, 2)
            setFunctionEnableUI(true)
        }

        binding.mb95.setNoRepeatClick {
            binding.semicircleControl.currentLevel = LevelData(1, this.getString(R.string.safe_hearing_95db), 7)
            sendSafeHearingLevel(deviceInfo, 1)
            setFunctionEnableUI(true)
        }

        binding.mbDefault.setNoRepeatClick {
            binding.semicircleControl.currentLevel = LevelData(0, this.getString(R.string.safe_hearing_default), 7)
            sendSafeHearingLevel(deviceInfo, 0)
            setFunctionEnableUI(false)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the key 0x2a registered in onAttachedToWindow.
        BluetrumManager.deviceCommManager?.unregisterDeviceInfoCallback(0x2a.toByte())
    }

    private val callback = object :
        DeviceCommManager.DeviceInfoCallback<Byte> {
        override fun onReceiveInfo(data: Byte?) {
            // A null payload is treated as 0, so the control shows the default level and the
            // switch turns off.
            val level: Byte = data ?: 0x00
            when (level) {
                0x00.toByte() -> {
                    binding.semicircleControl.currentLevel =
                        LevelData(0, this@SafeHearingViewBT.getString(R.string.safe_hearing_default), 7)
                    setFunctionEnableUI(false)
                }

                0x01.toByte() -> {
                    binding.semicircleControl.currentLevel =
                        LevelData(1, this@SafeHearingViewBT.getString(R.string.safe_hearing_95db), 7)
                    setFunctionEnableUI(true)
                }

                0x02.toByte() -> {
                    binding.semicircleControl.currentLevel =
                        LevelData(2, this@SafeHearingViewBT.getString(R.string.safe_hearing_85db), 7)
                    setFunctionEnableUI(true)
                }


                else -> {
                    // 忽略其他回复
                }
            }
        }
    }

    // 开关的事件，和档位的绑定，0 不开启，其他默认开启（85档）
    private fun onToggleChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        // The switch is already in the new state here, so only the control and the device are
        // updated.
        if (isChecked) {
            // 目前的逻辑是，开就开到85档
            binding.semicircleControl.currentLevel = LevelData(2, this.getString(R.string.safe_hearing_85db), 7)
            sendSafeHearingLevel(deviceInfo, 2)
        } else {
            binding.semicircleControl.currentLevel = LevelData(0, this.getString(R.string.safe_hearing_default), 7)
            sendSafeHearingLevel(deviceInfo, 0)
        }
    }

    private val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onToggleChecked(buttonView, isChecked)
    }

    /**
     * Called by every path that sets the level from somewhere other than the switch, so the switch
     * mirrors the level without sending a second request.
     */
    private fun setFunctionEnableUI(enable: Boolean) = with(binding) {
        // 先移除监听，再赋值，再添加，避免触发开关回调
        scEnable.setOnCheckedChangeListener(null)
        scEnable.isChecked = enable
        scEnable.setOnCheckedChangeListener(checkedListener)
    }

    private fun requestDeviceInfo(deviceInfo: DeviceInfo?) {
        // No per-request callback is passed; the answer is delivered to callback, which is
        // registered under the same key 0x2a.
        BluetrumManager.deviceCommManager.sendRequest(DeviceInfoRequest(0x2a.toByte()), null)
    }

    private fun sendSafeHearingLevel(deviceInfo: DeviceInfo?, level: Int) {
        LogUtils.v("setSafeHearingOnCMD:level:$level")
        // Without a DeviceInfo the level is only logged and no command is sent.
        if (deviceInfo == null) return
        BluetrumManager.deviceCommManager.sendRequest(SetRequest(0x43, level))
    }

    companion object {
        /**
         * Sets the device before the view can be attached, so onAttachedToWindow sees it.
         */
        fun create(context: Context, device: DeviceInfo): SafeHearingViewBT {
            val view = SafeHearingViewBT(context)
            view.setDeviceInfo(device)
            return view
        }
    }

    @Keep
    class SetRequest(id: Byte, val level: Int) : Request(id) {
        override fun getPayload(): ByteArray {
            // toByte keeps only the low 8 bits of level. The levels 0, 1 and 2 used here fit
            // unchanged.
            return byteArrayOf(level.toByte())
        }
    }
}
