/*
 * Shows and keeps up to date the touch-key settings screen for the single earbud device passed in
 * the launching intent, through the RCSP controller. On start it reads the DeviceInfo, adjusts the
 * layout for its pid, registers an event callback, builds the tab indicator and pager pages, then
 * asks for key settings after a short delay. The event callback ignores any device whose address
 * differs from deviceInfo.edrAddress. The nested callback classes hold the activity and push their
 * results into whichever pages exist for that pid. The callback is unregistered in onDestroy.
 */
package com.evsaza.jsoul.ui.touch

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.widget.FragmentStateAdapter
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.bean.command.tws.NotifyAdvInfoCmd
import com.jieli.bluetooth.bean.response.ADVInfoResponse
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.TouchControlFragmentBinding
import com.evsaza.jsoul.ext.bindMagicIndicator
import com.evsaza.jsoul.ext.loadImageOverride
import com.evsaza.jsoul.platform.jieli.BleMessageConverter
import com.evsaza.jsoul.utils.AdvInfoMapper
import com.evsaza.jsoul.utils.EarImageResolver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 触控控制界面
 */
class TouchControlFragment : BaseActivity<TouchControlFragmentBinding>(), TouchActionListener {

    /**
     * Assigned in initContent from the "data" extra and read by every callback below, so it must
     * be set before any of them runs.
     */
    private lateinit var deviceInfo: DeviceInfo

    /**
     * Pids 32, 65 and 70 get only swipeFragment and every other pid gets only the left and right
     * pages, so the missing ones stay null and the ?. calls skip them.
     */
    private var leftFragment: BaseKeyControlFragment<*>? = null
    private var rightFragment: BaseKeyControlFragment<*>? = null
    private var swipeFragment: BaseKeyControlFragment<*>? = null

    /**
     * Registered in initContent and removed in onDestroy; each handler acts only when the event's
     * address equals the shown device's address.
     */
    private val deviceInfoCallback = object : BTRcspEventCallback() {
        override fun onConnection(device: BluetoothDevice?, status: Int) {
            super.onConnection(device, status)
            LogUtils.e("rinimab:device?.address:${device?.address},cur:${deviceInfo.edrAddress}")
            if (!addressesDiffer(deviceInfo.edrAddress, device?.address)) {
                when (status) {
                    // Status 0 or 2 for this device closes the screen; launchWhenResumed holds the
                    // finish call until the activity is resumed.
                    0, 2 -> {
                        lifecycleScope.launchWhenResumed {
                            finish()
                        }
                    }
                }
            }
        }

        override fun onDeviceCommand(device: BluetoothDevice?, command: CommandBase<*, *>?) {
            super.onDeviceCommand(device, command)
            if (!addressesDiffer(deviceInfo.edrAddress, device?.address)) {
                val id = command?.id
                val type = command?.type
                LogUtils.i(" onDeviceCommand：id：$id,type:$type")
                // Commands with id 0xC2 are converted from notify param to scan message to
                // ADVInfoResponse, and only the left and right quantities are forwarded; the swipe
                // page gets nothing here.
                if (command?.id == 0xC2) {
                    LogUtils.i("监听到设备广播信息")
                    val currentUsingDevice = deviceInfo
                    val deviceName = currentUsingDevice.deviceName
                    LogUtils.i(
                        "当前使用的耳机是:${deviceName},${currentUsingDevice.edrAddress}\n" +
                                "广播信息更新的是:${device?.address}"
                    )
                    // The cast throws ClassCastException if a command with id 0xC2 is not a
                    // NotifyAdvInfoCmd.
                    val notifyAdvInfoCmd = command as NotifyAdvInfoCmd
                    val bleScanMessage = BleMessageConverter.convertBleScanMsgFromNotifyADVInfo(
                        notifyAdvInfoCmd.param
                    )
                    val response = BleMessageConverter.convertADVInfoFromBleScanMessage(bleScanMessage)
                    leftFragment?.handleAction(response.leftDeviceQuantity)
                    rightFragment?.handleAction(response.rightDeviceQuantity)
                }
            }
        }

        override fun onDeviceRequestOp(device: BluetoothDevice?, requestOp: Int) {
            super.onDeviceRequestOp(device, requestOp)
            if (!addressesDiffer(deviceInfo.edrAddress, device?.address)) {
                if (requestOp == 4) {
                    /// 通知同步设备信息
                    LogUtils.i(" ADV_REQUEST_OP_SYNC_DEVICE_INFO")
                    // The request goes to the controller's usingDevice rather than the event's
                    // device; its result arrives in DeviceInfoCallback.
                    RCSPController.getInstance().getDeviceSettingsInfo(
                        RCSPController.getInstance().usingDevice, 3,
                        DeviceInfoCallback(this@TouchControlFragment)
                    )
                }
            }
        }

    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Without the extra the method returns here, so no layout change, callback or page is set
        // up.
        this.deviceInfo = intent?.getParcelableExtra("data") ?: return
        updateLayoutForPid(this.deviceInfo.pid)
        binding.photoImage.loadImageOverride(
            this@TouchControlFragment,
            EarImageResolver.getTouchImage(deviceInfo.pid)
        )
        TouchKeyMapper.setPid(this.deviceInfo.pid)
        RCSPController.getInstance().addBTRcspEventCallback(deviceInfoCallback)
        initTabs()
        initFragments()
        loadKeySettings()
    }

    //重新下载按键配置
    fun loadKeySettings() {
        LogUtils.i("Start get key settings")
        // If no remote device is found for the stored address, no request is sent.
        val connectedDevice = BluetoothUtil.getRemoteDevice(deviceInfo.edrAddress) ?: return
        lifecycleScope.launch {
            // The 100 ms wait runs in lifecycleScope, so the request is dropped if the activity is
            // destroyed first; the result goes to KeySettingInfoCallback.
            delay(100)
            RCSPController.getInstance().getDeviceSettingsInfo(
                connectedDevice, 4,
                KeySettingInfoCallback(this@TouchControlFragment)
            )
        }
    }

    private fun initFragments() {
        val fragments = mutableListOf<Fragment>()
        val pid = deviceInfo.pid
        // This pid set must match the one in updateLayoutForPid. Layout type 0 is a single swipe
        // page, and type 1 is a left page at index 0 and a right page at index 1.
        val layoutType = if (pid == "32" || pid == "65" || pid == "70") {
            swipeFragment = SwipeControlLeftRightFragment.newInstance(
                type = 0x05, deviceInfo = deviceInfo
            )
            swipeFragment?.setOnResetCallback(this@TouchControlFragment)
            fragments.add(swipeFragment!!)
            0
        } else {
            leftFragment = TouchControlLeftRightFragment.newInstance(
                type = 1, deviceInfo
            )
            leftFragment?.setOnResetCallback(this)
            fragments.add(leftFragment!!)

            rightFragment = TouchControlLeftRightFragment.newInstance(
                type = 2, deviceInfo
            )
            rightFragment?.setOnResetCallback(this)
            fragments.add(rightFragment!!)
            1
        }
        val fragmentStateAdapter = FragmentStateAdapter(
            supportFragmentManager, lifecycle, fragments
        )
        // The first child of the ViewPager2 is checked for being a RecyclerView before its
        // overscroll glow and bounce are turned off.
        binding.viewPager.getChildAt(0).let {
            if (it is RecyclerView) {
                it.overScrollMode = View.OVER_SCROLL_NEVER//防止ViewPager2出现滑动回弹！！！
            }
        }
        // The limit equals the page count (1 or 2), so every page stays loaded while the user
        // swipes.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.adapter = fragmentStateAdapter
        // Opens on the left page when leftDeviceQuantity > 0 and otherwise on the right; for
        // example, left 0 and right 80 selects page 1.
        if (layoutType == 1) {
            if (deviceInfo.leftDeviceQuantity > 0) {
                binding.viewPager.currentItem = 0
            } else {
                binding.viewPager.currentItem = 1
            }
        }
    }

    /**
     * Both titles are always bound, even for swipe pids, where updateLayoutForPid hides the
     * indicator.
     */
    private fun initTabs() {
        /// 绑定ViewPager与指示器
        binding.viewPager.bindMagicIndicator(
            this@TouchControlFragment, binding.viewPager, binding.magicIndicator, arrayOf(
                getString(R.string.touch_control_left_ear),
                getString(R.string.touch_control_right_ear)
            )
        )
    }

    fun updateLayoutForPid(pid: String?) {
        // The swipe pids get a 236 dp container with the guideline at 100% and a top-aligned,
        // resized photo; the other pids get 284 dp, the guideline at 50% and the side images and
        // indicator shown.
        if (pid == "32" || pid == "65" || pid == "70") {
            /// 如果是32、65、70则显示另外一套界面元素
            binding.leftImage.isVisible = false
            binding.rightImage.isVisible = false
            binding.magicIndicator.isVisible = false
            // 修改topContainer的高度
            binding.topContainer.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.dp_236)

            //修改百分比，使用全高度
            var guidelineHorizontalForContainer = binding.guidelineHorizontalForContainer
            var guidelineHorizontalLayoutParams =
                guidelineHorizontalForContainer.layoutParams as ConstraintLayout.LayoutParams
            guidelineHorizontalLayoutParams.guidePercent = 1.0f
            guidelineHorizontalForContainer.layoutParams = guidelineHorizontalLayoutParams

            // 修改photoImage的对齐方式
            val constraintLayout = binding.topContainer
            val photo = binding.photoImage
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)

            // 先移除原先的底部约束，再设置顶部
            constraintSet.clear(photo.id, ConstraintSet.BOTTOM)
            constraintSet.connect(
                photo.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP
            )
            constraintSet.applyTo(constraintLayout)
            // Posted so the container has been laid out; before layout its width would read 0 and
            // give a zero-sized photo.
            constraintLayout.post {
                adjustPhotoSize(photo)
            }
        } else {
            binding.leftImage.isVisible = true
            binding.rightImage.isVisible = true
            binding.magicIndicator.isVisible = true
            binding.topContainer.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.dp_284)
            var guidelineHorizontalForContainer = binding.guidelineHorizontalForContainer
            var guidelineHorizontalLayoutParams =
                guidelineHorizontalForContainer.layoutParams as ConstraintLayout.LayoutParams
            guidelineHorizontalLayoutParams.guidePercent = 0.5f
            guidelineHorizontalForContainer.layoutParams = guidelineHorizontalLayoutParams
        }
    }

    private fun adjustPhotoSize(photo: ImageFilterView) {

        val containerW = binding.topContainer.width
        LogUtils.i("父容器宽度:${containerW}")
        // Width is 39.7% of the container and height 1.601 times that; for example, a 1000 px
        // container gives 397 × 635.597, which rounds to 397 × 636 px.
        val imgW = containerW * 0.397

        val imgH = imgW * 1.601
        LogUtils.i("图片宽度:${imgW}")
        LogUtils.i("图片高度:${imgH}")

        val lp = photo.layoutParams
        lp.width = imgW.roundToInt()
        lp.height = imgH.roundToInt()

        // 重新赋值给 photo
        photo.layoutParams = lp
    }

    /// 比较两个对象是否不相等
    private fun addressesDiffer(a: String?, b: String?): Boolean = a != b

    override fun onTouchAction() {
        LogUtils.i("==============onResetKeySuccess==============")
        /// 如果成功则重置新的KeySetting按键
        deviceInfo.apply {
            // After a reset the key settings are replaced with TouchKeyMapper's settings for this
            // pid and then pushed to every page that exists.
            keySettings = TouchKeyMapper.getKeySettings(deviceInfo.pid)
        }
        swipeFragment?.updateDevice(deviceInfo)
        LogUtils.i("设置LeftFragment按键数据")
        leftFragment?.updateDevice(deviceInfo)
        LogUtils.i("设置RightFragment按键数据")
        rightFragment?.updateDevice(deviceInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in initContent, so the callback does not
        // outlive the activity.
        RCSPController.getInstance().removeBTRcspEventCallback(deviceInfoCallback)
    }

    // 获取左右设备电量的回调
    class DeviceInfoCallback(private val fragment: TouchControlFragment) :
        OnRcspActionCallback<ADVInfoResponse?> {
        /**
         * Quantities reach the left and right pages only when the response is non-null; the swipe
         * page is not updated by this callback.
         */
        override fun onSuccess(device: BluetoothDevice?, response: ADVInfoResponse?) {
            val leftDeviceQuantity = response?.leftDeviceQuantity
            val rightDeviceQuantity = response?.rightDeviceQuantity
            val chargingBinQuantity = response?.chargingBinQuantity
            LogUtils.i("获取电量成功:left:${leftDeviceQuantity},right:${rightDeviceQuantity},box:${chargingBinQuantity}")
            response?.let {
                fragment.leftFragment?.handleAction(it.leftDeviceQuantity)
                fragment.rightFragment?.handleAction(it.rightDeviceQuantity)
            }
        }

        override fun onError(device: BluetoothDevice?, error: BaseError?) {
            // Failures are only logged, so the pages keep their previous values.
            LogUtils.i("获取电量失败:${error?.message}")
        }
    }

    class KeySettingInfoCallback(private val fragment: TouchControlFragment) :
        OnRcspActionCallback<ADVInfoResponse?> {
        override fun onSuccess(device: BluetoothDevice, response: ADVInfoResponse?) {
            LogUtils.i("得到按键数据:${Gson().toJson(response)}")
            /// 获取到最新的按键
            // Assumes a non-null response; a null one throws here.
            val deviceInfo = AdvInfoMapper.applyAdvInfo(fragment.deviceInfo, response!!)
            // The DeviceInfo returned by AdvInfoMapper is what is sent to whichever of the three
            // pages exist.
            fragment.swipeFragment?.updateDevice(deviceInfo)
            LogUtils.i("设置LeftFragment按键数据")
            fragment.leftFragment?.updateDevice(deviceInfo)
            LogUtils.i("设置RightFragment按键数据")
            fragment.rightFragment?.updateDevice(deviceInfo)
        }

        override fun onError(device: BluetoothDevice, error: BaseError) {
            // Errors are only logged, so the pages keep the key settings they already show.
            LogUtils.i("获取按键错误 error:${error.message}")
        }
    }

    companion object {
        /**
         * The "data" key here must match the one initContent reads, or the screen sets up nothing.
         */
        fun start(context: Context, deviceInfo: DeviceInfo) {
            context.startActivity(
                Intent(context, TouchControlFragment::class.java).apply {
                    putExtra("data", deviceInfo)
                }
            )
        }
    }
}
