/*
 * Shows the control screen for one earbud device passed in the launching intent, and fills a
 * column of feature widgets chosen by device type and pid. initContent reads the DeviceInfo,
 * registers with EventBus, switches the active device on an IO coroutine and binds the TWS view.
 * The first battery report from that view triggers initView, and the initPending flag keeps it to
 * a single run. The OTA widget, added last, reports update status back through onStatusChanged,
 * which shows a frame that blocks taps on the widgets beneath. EventBus events scroll to the
 * bottom when a firmware update view collapses, and close the screen when its device is removed.
 */
package com.evsaza.jsoul.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.ControlActivityBinding
import com.evsaza.jsoul.ext.addViewWithSpacingAt
import com.evsaza.jsoul.platform.DeviceInfoListener
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.jieli.JieliManager
import com.evsaza.jsoul.ui.mine.settings.MessagePushActivity
import com.evsaza.jsoul.ui.touch.TouchControlFragment
import com.evsaza.jsoul.utils.ClassHierarchyChecker
import com.evsaza.jsoul.utils.DeviceManager
import com.evsaza.jsoul.widget.AncView
import com.evsaza.jsoul.widget.AncViewWithGain
import com.evsaza.jsoul.widget.AncViewWithGainBT
import com.evsaza.jsoul.widget.AutoSensorsViewJL
import com.evsaza.jsoul.widget.CollapseEvent
import com.evsaza.jsoul.widget.EQButton4Click
import com.evsaza.jsoul.widget.FindView
import com.evsaza.jsoul.widget.FindViewBT
import com.evsaza.jsoul.widget.HammerBoneViewJL
import com.evsaza.jsoul.widget.LDACView
import com.evsaza.jsoul.widget.MicMonitoringView
import com.evsaza.jsoul.widget.MovieModeView
import com.evsaza.jsoul.widget.MovieModeViewBT
import com.evsaza.jsoul.widget.MultiConnectionView
import com.evsaza.jsoul.widget.NightLightView
import com.evsaza.jsoul.widget.SafeHearingView
import com.evsaza.jsoul.widget.SafeHearingViewBT
import com.evsaza.jsoul.widget.SpatialAudioView
import com.evsaza.jsoul.widget.SpatialAudioViewBT
import com.evsaza.jsoul.widget.TouchControlButtonView
import com.evsaza.jsoul.widget.TwsView
import com.evsaza.jsoul.widget.ota.BaseFirmwareUpdateView
import com.evsaza.jsoul.widget.ota.OtaStatusListener
import com.evsaza.jsoul.widget.ota.OtaViewBT
import com.evsaza.jsoul.widget.ota.OtaViewJL
import com.evsaza.jsoul.widget.ota.VersionParser
import devicetype.DeviceTypeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastHelper
import java.lang.ref.WeakReference

/**
 * Implements OtaStatusListener so that initView can hand this activity to the OTA widgets as their
 * status listener.
 */
class ControlActivity : BaseActivity<ControlActivityBinding>(), OtaStatusListener {
    /**
     * Stays true until the first battery callback has built the widgets, and is set back to true
     * in onDestroy.
     */
    private var initPending = true
    /**
     * Stays null until initView reaches its OTA step, so a battery report that arrives before then
     * has no OTA view to update.
     */
    private var otaView: BaseFirmwareUpdateView? = null
    /**
     * Assigned only in initContent, before any EventBus registration, so the event handlers can
     * read it.
     */
    private lateinit var deviceInfo: DeviceInfo


    /**
     * Reached only from the battery callback, after the left and right levels have been stored in
     * deviceInfo.
     */
    private fun initView() {
        LogUtils.e("为什么执行initView")
        binding.titleBar.setOnIvRightClickListener {
            MessagePushActivity.start(this)
        }
        val pid = deviceInfo.pid
        val vid = deviceInfo.vid
        // Only types 1 and 7 add widgets; any other type leaves the container empty, but the
        // intercept click handler below is still set.
        val type = DeviceTypeResolver.getDeviceType(pid, vid)
        val parent = binding.widgetContainer
        // For type 1, an exception from any widget factory ends the block quietly, so the later
        // widgets and the intercept handler are skipped.
        runCatching {
            when (type) {
                1 -> {
                    if (pid == "16") {
                        // The 0 is mode 0: each widget is appended after a spacer, so the
                        // on-screen order is the call order and the OTA view, added last, ends
                        // up at the bottom, where onHandCollapseEvent scrolls.
                        parent.addViewWithSpacingAt(AncView.create(parent.context, deviceInfo), 0)
                    }
                    // The same pid list appears at the find and movie mode checks below, so these
                    // pids also get those widgets. For example, pid "16" gets the plain AncView
                    // but no find or movie mode widget.
                    if (listOf("25", "32", "49", "57", "64", "65", "66", "70").contains(pid)) {
                        parent.addViewWithSpacingAt(
                            AncViewWithGain.create(parent.context, deviceInfo),
                            0
                        )
                    }
                    parent.addViewWithSpacingAt(EQButton4Click.create(parent.context, deviceInfo), 0)
                    parent.addViewWithSpacingAt(
                        TouchControlButtonView.create(
                            parent.context, deviceInfo
                        ) {
                            TouchControlFragment.start(this, deviceInfo)
                        },
                        0
                    )

                    // LDAC and multi-connection use the same four pids, so those two widgets
                    // always appear together.
                    if (listOf("32", "49", "57", "70").contains(pid)) {
                        parent.addViewWithSpacingAt(LDACView.create(parent.context, deviceInfo), 0)
                    }

                    if (pid == "57") {
                        parent.addViewWithSpacingAt(
                            HammerBoneViewJL.create(
                                parent.context, deviceInfo
                            ),
                            0
                        )
                    }


                    if (listOf("32", "65", "70").contains(pid)) {
                        parent.addViewWithSpacingAt(
                            SpatialAudioView.create(parent.context, deviceInfo),
                            0
                        )
                    }

                    if (listOf("32", "49", "57", "70").contains(pid)) {
                        parent.addViewWithSpacingAt(
                            MultiConnectionView.create(
                                parent.context, deviceInfo
                            ),
                            0
                        )
                    }
                    if (pid == "49") {
                        parent.addViewWithSpacingAt(NightLightView.create(parent.context, deviceInfo), 0)
                    }
                    if (pid == "65") {
                        parent.addViewWithSpacingAt(
                            MicMonitoringView.create(
                                parent.context, deviceInfo
                            ),
                            0
                        )
                    }

                    if (listOf("25", "32", "49", "57", "64", "65", "66", "70").contains(pid)) {
                        // For pid "25", the find widget appears only when the number that
                        // parseVersionDigits derives from versionName is at least 20; otherwise it
                        // is left out.
                        if (pid == "25") {
                            // 对于 pid==25 单独设置特殊条件
                            val currentVersion =
                                VersionParser.parseVersionDigits(deviceInfo.versionName)
                            LogUtils.v("当前JS05的固件版本为:${currentVersion}")
                            if (currentVersion >= 20) {
                                parent.addViewWithSpacingAt(
                                    FindView.create(parent.context, deviceInfo),
                                    0
                                )
                            }
                        } else {
                            parent.addViewWithSpacingAt(FindView.create(parent.context, deviceInfo), 0)
                        }
                    }
                    if (listOf("25", "32", "49", "57", "64", "65", "66", "70").contains(pid)) {
                        parent.addViewWithSpacingAt(
                            MovieModeView.create(
                                parent.context, deviceInfo
                            ),
                            0
                        )
                    }
                    if (pid == "57") {
                        parent.addViewWithSpacingAt(
                            AutoSensorsViewJL.create(
                                parent.context, deviceInfo
                            ),
                            0
                        )
                    }
                    // Every type 1 device gets the safe hearing widget, whatever its pid.
                    parent.addViewWithSpacingAt(
                        SafeHearingView.create(
                            parent.context, deviceInfo
                        ),
                        0
                    )

                    // Because otaView is set here without calling updateEarbudStatus, a type 1 OTA
                    // view gets the battery levels only from the next battery report.
                    otaView = OtaViewJL.create(parent.context, deviceInfo, this)
                    parent.addViewWithSpacingAt(otaView!!, 0)
                }

                // Runs on lifecycleScope, so the widgets are added on the main thread. The 50 ms
                // pauses spread the six additions over about 300 ms before the OTA view appears.
                // If the activity is destroyed, the scope is cancelled and the remaining widgets
                // are not added.
                7 -> lifecycleScope.launch {
                    parent.addViewWithSpacingAt(
                        AncViewWithGainBT.create(parent.context, deviceInfo),
                        0
                    )
                    delay(50L)

                    parent.addViewWithSpacingAt(
                        EQButton4Click.create(parent.context, deviceInfo),
                        0
                    )
                    delay(50L)

                    parent.addViewWithSpacingAt(
                        SpatialAudioViewBT.create(parent.context, deviceInfo),
                        0
                    )
                    delay(50L)
                    parent.addViewWithSpacingAt(
                        FindViewBT.create(parent.context, deviceInfo),
                        0
                    )
                    delay(50L)
                    parent.addViewWithSpacingAt(
                        MovieModeViewBT.create(parent.context, deviceInfo),
                        0
                    )
                    delay(50L)
                    parent.addViewWithSpacingAt(
                        SafeHearingViewBT.create(parent.context, deviceInfo),
                        0
                    )
                    delay(50L)
                    otaView = OtaViewBT.create(parent.context, deviceInfo, this@ControlActivity)
                    parent.addViewWithSpacingAt(otaView!!, 0)
                    // Called here because the battery callback updated otaView before initView
                    // ran, while otaView was still null.
                    otaView!!.updateEarbudStatus(deviceInfo)
                }
            }
            // Set right after launch for type 7, while the widgets are still being added. While
            // the frame is visible, it takes taps meant for the widgets and shows a toast.
            binding.interceptFrame.setNoRepeatClick {
                LogUtils.v("用来屏蔽下面的View的点击事件的")
                ToastHelper.show(getString(R.string.firmware_is_updating))
            }

        }

    }


    /**
     * If the "data" extra is missing, the method returns before EventBus registration and before
     * the TWS view is bound, and deviceInfo stays unassigned.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        intent.getParcelableExtra<DeviceInfo>("data")?.let {
            deviceInfo = it
        } ?: return
        EventBus.getDefault().register(this)
        // The callback is held by BluetrumManager, so it reaches the activity through a weak
        // reference. It only finishes an activity that is still alive and not yet destroyed.
        val activityRef = WeakReference(this)
        BluetrumManager.setOnDeviceCompatCallback(object : DeviceInfoListener {
            override fun onScanFinished() {
                activityRef.get()?.takeIf { !it.isDestroyed }?.finish()
            }
        })

        //进入该页面就切换连接设备
        lifecycleScope.launch(Dispatchers.IO) {//异步切换connect
            // The launch returns at once, so queryDeviceInfo below may run before the device
            // switch and DeviceManager.setUsingDevice have completed.
            val remoteDevice = BluetoothUtil.getRemoteDevice(deviceInfo.edrAddress)
            RCSPController.getInstance().switchUsingDevice(remoteDevice)
            DeviceManager.setUsingDevice(deviceInfo)
        }
        binding.twsView.bindData(deviceInfo = deviceInfo)
        binding.twsView.queryDeviceInfo()
        // Each report stores both levels and forwards them to the OTA view, if one exists. Only
        // the first report builds the widgets.
        binding.twsView.setOnNotifyBatteryUpdateCallback(object : TwsView.BatteryUpdateCallback {
            override fun onBatteryUpdated(left: Int, right: Int) {
                LogUtils.e("onNotifyBatteryUpdate:left:$left,right:$right")
                deviceInfo.leftDeviceQuantity = left
                deviceInfo.rightDeviceQuantity = right
                otaView?.updateEarbudStatus(deviceInfo)
                if (initPending) {
                    initView()
                    initPending = false
                }
            }

        })


    }


    /**
     * Called by the OTA view; showing the intercept frame stops the user from changing settings
     * during a firmware update.
     */
    override fun onStatusChanged(isUpdating: Boolean) {
        binding.interceptFrame.visibility = if (isUpdating) View.VISIBLE else View.GONE
    }


    /**
     * Clears the callback and the bound data so the TWS view no longer refers to this activity or
     * its device, then leaves EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.twsView.setOnNotifyBatteryUpdateCallback(null)
        binding.twsView.bindData(deviceInfo = null)
        EventBus.getDefault().unregister(this)
        initPending = true
    }

    /**
     * Delivered on the main thread. The post runs the scroll after pending layout, so the bottom
     * of the content is measured with its current size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandCollapseEvent(event: CollapseEvent) {
        //监听 收回点击事件 开启ota下载之后 scrollView要滚动到底部
        val scrollView = binding.scrollView
        runCatching {
            scrollView.post {
                // Scrolls only when the collapsed view is a BaseFirmwareUpdateView subclass. The
                // scroll distance is the bottom edge of the content, which is at least the
                // distance left, so the full 5000 ms scroll ends at the bottom from any position.
                if (ClassHierarchyChecker.isSubclassOf(event.viewName, BaseFirmwareUpdateView::class.java)) {
                    LogUtils.v("ota started,scroll to bottom in 5000ms")
                    val targetY = scrollView.getChildAt(0).bottom
                    scrollView.smoothScrollBy(0, targetY, 5000)
                }
            }
        }
    }

    /**
     * Events for other devices are ignored; only a mac equal to this screen's edrAddress closes
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandFinishEvent(event: JieliManager.FinishEvent) {
        //如果当前移除设备页面 就关闭
        val macAddress = event.mac
        //确保是同一个耳机
        if (macAddress == deviceInfo.edrAddress) {
            finish()
        }

    }

    companion object {


        /**
         * Stores the device under "data", the key initContent reads. No FLAG_ACTIVITY_NEW_TASK is
         * added, so callers pass an Activity context.
         */
        fun start(context: Context, deviceInfo: DeviceInfo) {
            val intent = Intent(context, ControlActivity::class.java)
            intent.putExtra("data", deviceInfo)
            context.startActivity(intent)
        }
    }
}
