/*
 * Hosts the home screen's child page and runs an automatic connect flow for headsets.
 * checkIfHaveDevice syncs stored device history and shows either EmptyDeviceFragment or a single
 * MyDeviceHomeFragment in the content frame. doAutoStartConnect calls autoScan, which checks BLE
 * permissions, collects bonded audio or car devices that are connected, asks AutoConnectUtil which
 * of them can auto connect, and starts AutoConnectBleScanner. The scanner reports back through the
 * scan callback methods, which add devices through BluetrumManager or JieliManager and then
 * refresh the child page and open ControlActivity. autoScanCallback and autoScanPopup are shared
 * between these asynchronous callbacks.
 */
package com.evsaza.jsoul.ui.home

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import cn.zennelia.base.base.BaseLazyFragment
import cn.zennelia.base.base.GlobalLoadingViewModel
import cn.zennelia.base.utils.MyFragmentUtilsWrapper
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.data.viewmodel.DeviceViewModel
import com.evsaza.jsoul.databinding.HomeHostFragmentBinding
import com.evsaza.jsoul.platform.AutoConnectUtil
import com.evsaza.jsoul.platform.DeviceEventListener
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.DeviceBeacon
import com.evsaza.jsoul.platform.jieli.JieliManager
import com.evsaza.jsoul.ui.AutoScanPopup
import com.evsaza.jsoul.ui.ControlActivity
import com.evsaza.jsoul.ui.add.AddDeviceMainActivity
import com.evsaza.jsoul.ui.add.NotifyAddDeviceSuccessEvent
import com.evsaza.jsoul.ui.autoconnect.AutoConnectBleScanner
import com.evsaza.jsoul.ui.home.mydevice.MyDeviceHomeFragment
import com.evsaza.jsoul.utils.BlePermissionUtil
import devicetype.DeviceTypeResolver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeHostFragment : BaseLazyFragment<HomeHostFragmentBinding>(),
    AutoConnectBleScanner.OnBesBleScanCallback {


    /**
     * Resolved on the first getBluetoothAdapter call, through the application's BluetoothManager
     * rather than the fragment's context.
     */
    private val bluetoothAdapter = lazy {
        val bluetoothManager =
            APP.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    private val deviceViewModel by lazy {
        getFragmentViewModel(DeviceViewModel::class.java)
    }

    private var permissionUtil: BlePermissionUtil? = null
    private val loadingViewModel by lazy {
        getActivityViewModel(GlobalLoadingViewModel::class.java)
    }
    /**
     * Created in initViews; the ?. call in autoScan skips the scan while it is still null.
     */
    private var bleScanner: AutoConnectBleScanner? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Paired with the unregister in onDestroyView; onHandAddDeviceSuccessEvent is the
        // subscriber.
        EventBus.getDefault().register(this)
        // Must be set before autoScan runs, because autoScan dereferences it with !!; an exception
        // from that call is caught and only logged.
        permissionUtil = BlePermissionUtil().also { it.initWithFragment(this) }
        // The fragment itself receives onScanStarted, onScanError, onBeaconFound and
        // onDeviceMatched from the scanner.
        bleScanner = AutoConnectBleScanner().apply { setOnBesBleScanCallback(this@HomeHostFragment) }
    }

    override fun lazyLoadData() {
        LogUtils.v("onFirstUserVisible")
        checkIfHaveDevice()
    }

    override fun onResumeReload() {
        super.onResumeReload()
        LogUtils.v(
            "TopFragment:${
                FragmentUtils.getTop(childFragmentManager)?.tag
            },this:${HomeHostFragment::class.java.simpleName}"
        )
        // The device check runs here only when the compared child tag equals this class's simple
        // name; any other value skips the reload, as does no child page yet (the device list is
        // still loading).
        if (FragmentUtils.getTop(childFragmentManager)?.tag == HomeHostFragment::class.java.simpleName) {
            checkIfHaveDevice()
        }
    }

    /**
     * Waits until the fragment is resumed, plus 200 ms, then stores callback so onDeviceMatched
     * can report false later. In the code shown, callback only ever receives false; a successful
     * connection opens the control screen instead.
     */
    fun autoScan(callback: (Boolean) -> Unit) {
        lifecycleScope.launchWhenResumed {
            delay(200)
            LogUtils.e("===========================autoscan========================")
            try {
                autoScanCallback = callback
                permissionUtil!!.startCheckBleIsOk(object : BlePermissionUtil.OnBleCanWorkListener {
                    override fun onBleCanWork() {
                        //获取手机上面配对过的使用经典蓝牙的耳机，给到原厂去检测是否支持，如果支持则进行尝试连接
                        val bleDeviceList: MutableList<BluetoothDevice> = mutableListOf()
                        getBluetoothAdapter().bondedDevices.forEach {
                            val bluetoothClass: BluetoothClass = it.bluetoothClass
                            // Only bonded devices that are currently connected count. Example: a
                            // bonded headset that is switched off is skipped, while a connected
                            // car kit is kept through the second branch. Devices matching neither
                            // class test are dropped.
                            if (BluetoothUtil.isBTConnected(it)) {
                                if (bluetoothClass.hasService(BluetoothClass.Service.AUDIO) ||
                                    bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES ||
                                    bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                                ) {
                                    bleDeviceList.add(it)
                                } else if (bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE ||
                                    bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
                                ) {
                                    //属于是车载蓝牙的设备，也要加进去
                                    bleDeviceList.add(it)
                                }
                            }
                        }
                        //获得了所有配对的。然后交给原厂去检测是否支持自动连接
                        AutoConnectUtil.checkCanAutoConnectByScanBle(
                            bleDeviceList,
                            lifecycleScope
                        ) {
                            LogUtils.v("canAutoConnect:${it}")
                            // A null or empty result reports false, which in doAutoStartConnect
                            // opens the manual add screen.
                            if (!it.isNullOrEmpty()) {
                                bleScanner?.startScanBle(it)
                            } else {
                                callback.invoke(false)
                            }
                        }
                    }

                })
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }

        }
    }

    /**
     * Calls syncHistoryDevices. An empty list adds an EmptyDeviceFragment. Otherwise it creates a
     * MyDeviceHomeFragment if none exists, or refreshes the existing one, and then removes any
     * empty page still shown.
     */
    fun checkIfHaveDevice() {
        LogUtils.e("checkIfHaveDevice")
        deviceViewModel.syncHistoryDevices { deviceList ->
            LogUtils.v("所有设备，数量:${deviceList.size}")
            if (deviceList.isEmpty()) {
                LogUtils.v("addInNoAnimAndOutAnim  EmptyDeviceFragment")
                // Each empty result adds a new instance without first looking for an existing
                // EmptyDeviceFragment.
                MyFragmentUtilsWrapper.addInNoAnimAndOutAnim(
                    childFragmentManager,
                    EmptyDeviceFragment.newInstance(),
                    binding.contentFrame.id
                )
            } else {
                var deviceFragment =
                    FragmentUtils.findFragment(
                        childFragmentManager,
                        MyDeviceHomeFragment::class.java
                    )
                if (deviceFragment == null) {
                    MyFragmentUtilsWrapper.replaceWithNoAnim(
                        childFragmentManager,
                        MyDeviceHomeFragment.newInstance(),
                        binding.contentFrame.id
                    )
                } else {
                    (deviceFragment as MyDeviceHomeFragment).refreshTwsList()
                }
                // Runs for both the new and the refreshed device page, so the empty page never
                // stays under a device list.
                removeEmptyFragment()
            }
        }

    }

    /**
     * 执行自动连接流程
     */
    fun doAutoStartConnect() {
        // A false result sends the user to manual device adding.
        autoScan {
            if (!it) {
                AddDeviceMainActivity.start(hostContext)
            }
        }
    }

    fun getBluetoothAdapter(): BluetoothAdapter {
        return bluetoothAdapter.value
    }

    fun removeEmptyFragment() {
        LogUtils.v("removeEmptyFragment")
        lifecycleScope.launch {
            delay(0)
            val fragment =
                FragmentUtils.findFragment(childFragmentManager, EmptyDeviceFragment::class.java)
            // The isAdded check restricts removal to an empty page that is still attached.
            if (fragment != null && fragment.isAdded) {
                LogUtils.v("Remove emptyDeviceFragment")
                MyFragmentUtilsWrapper.remove(fragment)
            }
        }

    }

    fun showEmptyFragment() {
        LogUtils.e("showEmptyFragment")
        lifecycleScope.launch {
            MyFragmentUtilsWrapper.addFromFade(
                childFragmentManager,
                EmptyDeviceFragment.newInstance(),
                binding.contentFrame.id
            )
        }
    }

    private var autoScanPopup: AutoScanPopup? = null

    override fun onScanStarted() {
        LogUtils.v("onStartAuto")
        // While isShow() returns true the current popup is kept and no second one is shown.
        if (autoScanPopup?.isShow() == true) {
            return
        }
        // The reference is kept so that the error, found and ready callbacks can dismiss this
        // popup.
        autoScanPopup = AutoScanPopup.show(requireActivity())
    }

    /**
     * Set by autoScan. It is read only in onDeviceMatched, which invokes it with false for a pid
     * that is not taken by the type 1 branch.
     */
    private var autoScanCallback: ((Boolean) -> Unit)? = null

    override fun onScanError() {
        LogUtils.v("onAutoFailed")
        // launchWhenResumed delays dismissing the popup and navigating until the fragment is
        // resumed.
        lifecycleScope.launchWhenResumed {
            autoScanPopup?.dismiss()
            //去添加设备
            AddDeviceMainActivity.start(hostContext)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onBeaconFound(deviceBeacon: DeviceBeacon) {
        LogUtils.e("============onAutoFoundBluetrum============:${Gson().toJson(deviceBeacon)}")
        // The listener is registered, keyed by the product id string, before connectDevice is
        // called. In this listener onDeviceFound only dismisses the popup.
        BluetrumManager.setOnAutoAddDeviceListener(
            deviceBeacon.productId.toString(),
            object : DeviceEventListener {
                override fun onDeviceFound(message: String, device: BluetoothDevice?) {
                    LogUtils.v("onAutoAddDeviceFailed")
                    autoScanPopup?.dismiss()

                }

                override fun onDeviceReady(deviceInfo: DeviceInfo) {
                    lifecycleScope.launch {
                        LogUtils.e("============onAutoAddDeviceOK============:${Gson().toJson(deviceBeacon)}")
                        // After 300 ms the popup is dismissed and the child page refreshed, and
                        // only then is the control screen opened for the new device.
                        delay(300)
                        autoScanPopup?.dismiss()
                        //进入
                        checkIfHaveDevice()
                        startControl(deviceInfo)
                    }
                }
            })
        LogUtils.e("执行BluetrumManager.connectDevice")
        // Builds the device record from the beacon: the classic and BLE addresses, a name taken
        // from the adapter, pid from productId, uid from brandId, and the fixed vid string.
        var newDeviceToAdd = DeviceInfo.create()
        newDeviceToAdd.edrAddress = deviceBeacon.btAddress
        newDeviceToAdd.bleAddress = deviceBeacon.bleAddress
        //获取名字
        var deviceName =
            getBluetoothAdapter().getRemoteDevice(deviceBeacon.btAddress)?.name ?: ""
        newDeviceToAdd.deviceName = deviceName
        LogUtils.v("自动添加设备时候的蓝牙名称是:${newDeviceToAdd.deviceName}")
        newDeviceToAdd.pid = deviceBeacon.productId.toString()
        newDeviceToAdd.vid = "1602"
        newDeviceToAdd.uid = deviceBeacon.brandId.toString()
        BluetrumManager.setAddNewDevice(newDeviceToAdd)
        BluetrumManager.connectDevice(newDeviceToAdd.edrAddress)
    }

    /**
     * After a 500 ms delay, the pid is resolved to a type. Only type 1 is added and connected
     * through JieliManager; any other type dismisses the popup and reports false to the stored
     * autoScan callback.
     */
    override fun onDeviceMatched(
        name: String,
        edrAddress: String,
        bleAddress: String,
        isInPairing: Boolean,
        pid: String
    ) {
        lifecycleScope.launch {
            delay(500)
            LogUtils.v("onAutoFoundMatchDevice:name:${name},edr:${edrAddress},pid:${pid}")
            var type = DeviceTypeResolver.getDeviceType(pid, null)
            if (type == 1) {
                JieliManager.addAndConnectPairedDevice(edrAddress, object : DeviceEventListener {
                    override fun onDeviceFound(message: String, device: BluetoothDevice?) {
                        LogUtils.v("onAutoAddDeviceFailed")
                        autoScanPopup?.dismiss()
                    }

                    override fun onDeviceReady(deviceInfo: DeviceInfo) {
                        LogUtils.v("onAutoAddDeviceOK")
                        // Unlike the Bluetrum path, the control screen opens first, and the popup
                        // dismissal and list refresh follow 300 ms later.
                        startControl(deviceInfo)
                        lifecycleScope.launch {
                            delay(300)
                            autoScanPopup?.dismiss()
                            checkIfHaveDevice()
                        }
                    }
                })
            } else {
                LogUtils.v("pid：${pid},这是其他平台的设备，或者是同平台，但是JLab不支持的设备")
                autoScanPopup?.dismiss()
                autoScanCallback?.invoke(false)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        LogUtils.v("onDestroyView")
    }

    /**
     * Delivered on the main thread. The child page is refreshed after 300 ms, and the control
     * screen for the event's device opens 100 ms after that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandAddDeviceSuccessEvent(event: NotifyAddDeviceSuccessEvent) {
        LogUtils.v("手动添加并连接设备成功")
        lifecycleScope.launch {
            delay(300)
            LogUtils.v("checkIfHaveDevice...")
            checkIfHaveDevice()
            delay(100)
            LogUtils.v("然后 start Control...")
            startControl(event.deviceInfo)
        }
    }

    private fun startControl(deviceInfo: DeviceInfo) {
        LogUtils.v("HomeHostFragment 中 startControl")
        // requireContext throws IllegalStateException if the fragment is no longer attached when a
        // delayed callback reaches here.
        ControlActivity.start(requireContext(), deviceInfo)
    }

    companion object {
        fun newInstance(): HomeHostFragment {
            // The bundle is empty; no arguments are read by the code shown.
            val args = Bundle()
            val fragment = HomeHostFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
