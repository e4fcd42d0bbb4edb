/*
 * Shows one earbud device as a card with its name, earbud image, connection status and left, right
 * and case battery, and keeps the card current while it is attached to a window. A caller must
 * pass a DeviceInfo to bindData before the view is attached. Attaching then picks a platform
 * callback from pid and vid, registers it, resizes the container, adds the rename long-press and
 * observes the global connect-state LiveData. Battery reports and disconnect events all pass
 * through updateBattery, which writes the values back into the shared DeviceInfo and redraws.
 * Detaching unregisters the callback and the observer.
 */
package com.evsaza.jsoul.widget

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.MainActivity
import com.evsaza.jsoul.R
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.TwsViewBinding
import com.evsaza.jsoul.ext.loadImageOverride
import com.evsaza.jsoul.platform.ConnectStateManager
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.common.BluetrumDeviceCallback
import com.evsaza.jsoul.platform.common.DeviceCallback
import com.evsaza.jsoul.platform.common.JieliDeviceCallback
import com.evsaza.jsoul.platform.ConnectFlagStore
import com.evsaza.jsoul.platform.jieli.JieliManager
import com.evsaza.jsoul.ui.ControlActivity
import com.evsaza.jsoul.utils.BleChecker
import com.evsaza.jsoul.utils.DeviceManager
import com.evsaza.jsoul.utils.DeviceNameRenamer
import com.evsaza.jsoul.utils.DeviceTypeChecker
import com.evsaza.jsoul.utils.NameFormatter
import com.evsaza.jsoul.utils.EarImageResolver
import devicetype.DeviceTypeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TwsView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Set only by bindData. The attach, detach and observer paths all read it, so reaching them
     * before bindData throws an uninitialized-property error.
     */
    private lateinit var mDeviceInfo: DeviceInfo
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
    private var deviceNameRenamer: DeviceNameRenamer? = null

    private val binding: TwsViewBinding = TwsViewBinding.bind(
        LayoutInflater.from(context).inflate(cn.jsoul.jsoul.R.layout.tws_view, this, true)
    )

    /**
     * Holds the callback for the current platform, or null when the platform is neither 1 nor 7.
     * While it is null, queryDeviceInfo does nothing.
     */
    private var deviceCallback: DeviceCallback? = null
    private var batteryUpdateCallback: BatteryUpdateCallback? = null
    /**
     * Makes checkConnectState run only on the first attach. Later re-attaches keep whatever status
     * the view already shows.
     */
    private var firstAttach = true

    private var containerHeight: Int

    /**
     * Events for other devices are dropped by comparing MACs through DeviceTypeChecker. On state 2
     * the card re-queries the device and refreshes its name, and on state 0 it zeroes the battery.
     * Platform 1 also closes ControlActivity on state 0. Other platforms and states are ignored.
     */
    private val connectStateObserver = Observer<ConnectStateManager.GlobalConnectStatus> { state ->
        if (!DeviceTypeChecker.isEqual(mDeviceInfo.edrAddress, state.mac)) {
            return@Observer
        }
        when (state.platform) {
            7 -> when (state.state) {
                2 -> {
                    LogUtils.i("蓝汛设备:${state.mac} 连接成功")
                    queryDeviceInfo()
                    refreshName(mDeviceInfo.edrAddress)
                }
                0 -> {
                    updateBattery(state.mac, 0, 0, 0, mDeviceInfo.pid)
                }
            }
            1 -> when (state.state) {
                2 -> {
                    queryDeviceInfo()
                    refreshName(mDeviceInfo.edrAddress)
                }
                0 -> {
                    updateBattery(state.mac, 0, 0, 0, mDeviceInfo.pid)
                    if (context is ControlActivity) {
                        // 当前是耳机设置界面，耳机断开了则finish()掉
                        (context as ControlActivity).finish()
                    }
                }
            }
        }
    }

    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TwsView, 0, 0)
        // When the attribute is absent the height falls back to dp_156.
        containerHeight = typedArray.getDimensionPixelOffset(
            R.styleable.TwsView_tv_height, resources.getDimensionPixelOffset(cn.jsoul.jsoul.R.dimen.dp_156)
        )
        // The root container takes the full width and the resolved height. initNameRenamer
        // overrides this height on every attach.
        binding.clTwsRootContainer.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, containerHeight)
        typedArray.recycle()
    }

    private fun setContainerHeight(height: Int) {
        containerHeight = height
        binding.clTwsRootContainer.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, containerHeight)
    }

    /**
     * 初始化名称重命名功能
     */
    private fun initNameRenamer() {
        // This replaces the styled height on every attach; for example, ScreenUtils.getScreenWidth() returning 2000
        // gives a height of 920.
        val height = (ScreenUtils.getScreenWidth() * 0.4604).toInt()
        setContainerHeight(height)

        // A new renamer is built on each attach, around the current DeviceInfo.
        // onDetachedFromWindow dismisses its popup and drops it.
        deviceNameRenamer = DeviceNameRenamer(context, findViewTreeLifecycleOwner(), mDeviceInfo).also {
            it.attachLongClickListener(binding.tvName)
        }
    }

    private fun observeConnectState() {
        // The observer is registered only when the context is an AppCompatActivity, and it is
        // scoped to that activity's lifecycle. In any other context, connect-state events never
        // reach this view.
        if (context is AppCompatActivity) {
            val activity = context as AppCompatActivity
            ConnectStateManager.getConnectStatusLiveData()
                .observe(activity, connectStateObserver)
        }
    }

    private fun setDeviceName(deviceName: String?) {
        // An empty or null name leaves the current text unchanged. This is how refreshName keeps
        // the old name when the system reports none.
        if (deviceName.isNullOrEmpty()) return
        val deviceNameStr: String = NameFormatter.formatDisplayName(deviceName, false)
        binding.tvName.text = deviceNameStr
    }

    /**
     * 绑定设备数据到View
     */
    fun bindData(deviceInfo: DeviceInfo?) {
        if (deviceInfo == null) return

        // Does not redraw battery views; only updateBattery does that. The bound battery levels
        // show up only through the earbud image here.
        LogUtils.e("bindData----------------" + deviceInfo.deviceName + "，battery:left:" + deviceInfo.leftDeviceQuantity + ",right:" + deviceInfo.rightDeviceQuantity + ",box:" + deviceInfo.boxBattery);

        mDeviceInfo = deviceInfo

        setDeviceName(deviceInfo.deviceName)
        updateDeviceImage(deviceInfo.pid, deviceInfo.leftDeviceQuantity, deviceInfo.rightDeviceQuantity)
        // 连接状态
        if (BleChecker.isConnected(deviceInfo)) {
            // A device that BleChecker reports as connected always shows status 2, whatever its
            // stored connectStatus is.
            binding.connectStatusView.setStatus(2)
        } else {
            // A null connectStatus is shown as 0.
            binding.connectStatusView.setStatus(deviceInfo.connectStatus ?: 0)
        }
        // The case battery view is hidden only for pid "16".
        binding.batteryViewBox.visibility = if (deviceInfo.pid == "16") GONE else VISIBLE
    }

    /**
     * 处理正在使用的设备逻辑
     */
    fun handleUsingDevice(onMain: suspend (DeviceInfo) -> Unit) {
        // Nothing runs when the view has no lifecycle owner. The using device is read on the IO
        // dispatcher. onMain runs on Main only when that device exists and shares this card's
        // edrAddress.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
        val usingDevice = withContext(Dispatchers.IO) {
            DeviceManager.getUsingDevice()
        }
        usingDevice ?: return@launch
        if (mDeviceInfo.edrAddress != usingDevice.edrAddress) return@launch
        withContext(Dispatchers.Main) {
            onMain(usingDevice)
        }
    }
}

    /**
     * 设备已连接处理
     */
    fun onDeviceConnected() {
        val edrAddress: String? = mDeviceInfo.edrAddress
        LogUtils.i("设备" + edrAddress + " 已连接, 电量数据:" + Gson().toJson(mDeviceInfo))
        // Sets the status to 2, asks the platform callback for fresh data, then reloads the name
        // from the system Bluetooth device.
        updateConnectStatus(2)
        queryDeviceInfo()
        refreshName(mDeviceInfo.edrAddress)

        handleUsingDevice { usingDevice ->
            if (context is MainActivity) {
                LogUtils.i(
                    "上次using的是:${usingDevice.deviceName}, " +
                            "pid:${usingDevice.pid}, bid/uid:${usingDevice.vid}"
                )
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    delay(300)
                }
            }
        }
    }

    /**
     * 设备未连接处理
     */
    fun onDeviceDisconnected() {
        val edrAddress: String? = mDeviceInfo.edrAddress
        LogUtils.i("设备" + edrAddress + " 未连接")
        // Zeroing the battery goes through updateBattery, so the address filter, the connect flag
        // and the layout reset all apply.
        updateBattery(mDeviceInfo.edrAddress, 0, 0, 0, mDeviceInfo.pid)

        // 断开连接后重连
        handleUsingDevice { usingDevice ->
            val remoteDevice = bluetoothAdapter.getRemoteDevice(usingDevice.edrAddress)
            // Reconnection is tried only if this card's device is the one in use and the system
            // still shows it as connected over classic Bluetooth.
            if (!BluetoothUtil.isBTConnected(context, remoteDevice)) return@handleUsingDevice
            LogUtils.i(
                "上次using的是:${usingDevice.deviceName}, " +
                        "pid:${usingDevice.pid}, bid/uid:${usingDevice.vid}"
            )
            // Status 1 is set before the platform connect call is made. The platform is chosen the
            // same way as in onAttachedToWindow.
            updateConnectStatus(1)

            when (DeviceTypeResolver.getPlatform(mDeviceInfo.pid, mDeviceInfo.vid)) {
                1 -> {
                    // 连接杰理设备
                    JieliManager.connectDevice(mDeviceInfo.edrAddress)
                }

                7 -> {
                    // 连接中科蓝讯设备
                    BluetrumManager.connectDevice(mDeviceInfo.edrAddress)
                }

                else -> {
                    LogUtils.i("未知平台")
                }
            }
        }
    }

    /**
     * 查询设备信息
     */
    fun queryDeviceInfo() {
        LogUtils.i("mPowerEventcallback:$deviceCallback queryDeviceInfo...")
        deviceCallback?.queryDeviceInfo()
    }

    /**
     * 刷新设备名称
     */
    @SuppressLint("MissingPermission")
    fun refreshName(edrAddress: String?) {
        if (edrAddress.isNullOrEmpty()) return
        // The name is read from the system's cached remote device. The same name, or an empty
        // string, is then saved through DeviceManager on the IO dispatcher.
        val device = bluetoothAdapter.getRemoteDevice(edrAddress) ?: return
        val deviceName = device.name

        setDeviceName(deviceName ?: "")

        findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
            DeviceManager.updateDeviceName(device.address, device.name ?: "")
        }
    }

    /**
     * 更新设备图片
     */
    fun updateDeviceImage(pid: String, leftQuantity: Int, rightQuantity: Int) {
        // EarImageResolver picks the image from the pid and both earbud levels, so the picture
        // follows the battery values.
        binding.ivPhoto.loadImageOverride(context, EarImageResolver.getEarImage(pid, leftQuantity, rightQuantity))
    }

    fun updateBattery(edrAddress: String?, left: Int, right: Int, box: Int, pid: String) {
        // Reports for any other address are ignored, so a shared callback cannot change this card.
        // The values are stored in mDeviceInfo, and onDetachedFromWindow re-applies them from
        // there.
        if (edrAddress != mDeviceInfo.edrAddress) {
            LogUtils.i("不是对应的耳机")
            return
        }
        LogUtils.i("updateBattery,edrAddress:${edrAddress},,, mDeviceInfo:${mDeviceInfo.edrAddress}  " +
                ":left:${left},right:${right},box:${box}")
        mDeviceInfo.leftDeviceQuantity = left
        mDeviceInfo.rightDeviceQuantity = right
        mDeviceInfo.boxBattery = box

        val single = DeviceTypeChecker.isMatchingCode(pid, mDeviceInfo.vid)
        // For a single-unit device, the guideline moves to 1.0 and only the headphone battery
        // shows, when left is above 0. The connect flag is always set to true in this case.
        if (single) {
            val layoutParams = binding.guideline1.layoutParams as LayoutParams
            layoutParams.guidePercent = 1.0f
            binding.guideline1.layoutParams = layoutParams

            binding.batteryHeadphone.visibility = if (left > 0) VISIBLE else GONE
            binding.batteryHeadphone.setBattery(left, pid)
            ConnectFlagStore.setFlag(mDeviceInfo.edrAddress, true)
        } else {
            // For a pair, the flag is true only when both sides report above 0. For example, left
            // 80 and right 0 gives false, but the guideline still moves to 0.74. Left 0 and right
            // 0 moves it to 1.0.
            ConnectFlagStore.setFlag(mDeviceInfo.edrAddress, left > 0 && right > 0)

            if (left > 0 || right > 0) {
                val layoutParams = binding.guideline1.layoutParams as LayoutParams
                layoutParams.guidePercent = 0.74f
                binding.guideline1.layoutParams = layoutParams
            } else {
                val layoutParams = binding.guideline1.layoutParams as LayoutParams
                layoutParams.guidePercent = 1.0f
                binding.guideline1.layoutParams = layoutParams
            }

            binding.batteryViewLeft.setBattery(left, pid)
            binding.batteryViewRight.setBattery(right, pid)
            binding.batteryViewBox.setBattery(box, pid)
            // Hides and zeroes the single-unit view, so it never shows next to the paired views.
            binding.batteryHeadphone.visibility = GONE
            binding.batteryHeadphone.setBattery(0, pid)

            updateDeviceImage(pid, left, right)
        }
        // The listener receives left and right after every update that passes the address check,
        // for both layouts.
        batteryUpdateCallback?.onBatteryUpdated(left, right)
    }

    /**
     * 校验连接状态
     */
    fun checkConnectState() {
        // Picks the connected or disconnected path from BleChecker, which also decides the initial
        // status in bindData.
        if (BleChecker.isConnected(mDeviceInfo)) {
            onDeviceConnected()
        } else {
            onDeviceDisconnected()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Returns in the layout preview before anything reads mDeviceInfo or the Bluetooth
        // services.
        if (isInEditMode) return

        LogUtils.i("onAttachedToWindow========：${mDeviceInfo.edrAddress} ")

        // The previous callback is unregistered before a new one replaces it, so repeated attaches
        // keep only one registered.
        deviceCallback?.unregister()

        deviceCallback = when (DeviceTypeResolver.getPlatform(mDeviceInfo.pid, mDeviceInfo.vid)) {
            1 -> {
                // Both platform callbacks feed their battery reports into updateBattery, where the
                // address check decides whether this card uses them.
                JieliDeviceCallback(mDeviceInfo, findViewTreeLifecycleOwner(), bluetoothAdapter) { edrAddress, left, right, box, pid ->
                    updateBattery(edrAddress, left, right, box, pid)
                }
            }

            7 -> {
                BluetrumDeviceCallback(mDeviceInfo, findViewTreeLifecycleOwner(), bluetoothAdapter) { edrAddress, left, right, box, pid ->
                    updateBattery(edrAddress, left, right, box, pid)
                }
            }

            else -> {
                null
            }
        }
        deviceCallback?.register()

        initNameRenamer()
        observeConnectState()

        // checkConnectState runs after the callback is registered, so queryDeviceInfo on the
        // connected path can reach it.
        if (firstAttach) {
            checkConnectState()
            firstAttach = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtils.i("onDetachedFromWindow========：${mDeviceInfo.edrAddress} ")

        // Re-applies the stored battery values, which rewrites the layout and the connect flag,
        // before the callback stops sending updates.
        updateBattery(mDeviceInfo.edrAddress,
            mDeviceInfo.leftDeviceQuantity, mDeviceInfo.rightDeviceQuantity, mDeviceInfo.boxBattery, mDeviceInfo.pid)
        deviceCallback?.unregister()

        deviceNameRenamer?.dismissPopup()
        deviceNameRenamer = null

        // Undoes observeConnectState. The observer is added again on the next attach.
        ConnectStateManager.getConnectStatusLiveData().removeObserver(connectStateObserver)
    }

    /**
     * 更新连接状态
     */
    fun updateConnectStatus(status: Int) {
        LogUtils.i("updateConnectStatus:$status")
        binding.connectStatusView.setStatus(status)
    }

    /**
     * 设置电池更新回调
     */
    fun setOnNotifyBatteryUpdateCallback(callback: BatteryUpdateCallback?) {
        batteryUpdateCallback = callback
    }

    /**
     * 电池更新回调
     */
    fun interface BatteryUpdateCallback {
        /**
         * As a fun interface, callers can pass a lambda. It receives the left and right levels
         * given to updateBattery.
         */
        fun onBatteryUpdated(left: Int, right: Int)
    }
}
