/*
 * Shows the user's saved TWS earbuds in a list, tracks their connection state, and handles
 * connecting to, opening and deleting them. Setup happens in three steps. initViews creates the
 * permission helper, registers with the Jieli and Bluetrum managers, and starts observing
 * connection changes. initData wires up the RecyclerView. lazyLoadData fills the list from the
 * view model's history. Deletions arrive either from a long-press confirm or from the view model's
 * live data; each one removes rows, may refresh the parent page, and disconnects by vendor type.
 * onDestroyView undoes the observers, the routing job and the footer.
 */
package com.evsaza.jsoul.ui.home.mydevice

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseLazyFragment
import cn.zennelia.base.widget.CommonItemDecoration
import cn.zennelia.base.widget.ConfirmPopup
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.google.gson.Gson
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.data.viewmodel.DeviceViewModel
import com.evsaza.jsoul.databinding.MydeviceTwsFragmentBinding
import com.evsaza.jsoul.platform.ConnectStateManager
import com.evsaza.jsoul.platform.DeviceInfoListener
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.jieli.JieliManager
import com.evsaza.jsoul.ui.ControlActivity
import com.evsaza.jsoul.utils.BleChecker
import com.evsaza.jsoul.utils.BlePermissionUtil
import com.evsaza.jsoul.utils.DeviceManager
import com.evsaza.jsoul.widget.AddDeviceFooterView
import toast.ToastHelper
import devicetype.DeviceTypeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TwsFragment : BaseLazyFragment<MydeviceTwsFragmentBinding>(), TwsAdapter.ItemClickListener,
    DeviceInfoListener, OnItemLongClickListener {

    /**
     * Created in initViews; onConnectClick calls it through ?. so a click before initViews does
     * nothing.
     */
    private var blePermissionUtil: BlePermissionUtil? = null


    // 用于跟踪当前路由协程的Job
    private var routingJob: Job? = null

    private val bluetoothAdapter by lazy {
        (APP.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /**
     * Lazy, so the same adapter survives view recreation; this is why onDestroyView must remove
     * the footer.
     */
    private val adapter by lazy { TwsAdapter(this) }

    /**
     * Obtained through getAppViewModel; deviceLiveData and deviceListLiveData are observed in
     * loadData.
     */
    private val viewModel by lazy { getAppViewModel(DeviceViewModel::class.java) }

    companion object {
        /**
         * Arguments are an empty Bundle; the fragment takes no parameters.
         */
        fun newInstance(): TwsFragment {
            val args = Bundle()
            val fragment = TwsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Passes a no-op callback because only the adapter refresh inside syncDevices is needed here.
     */
    public override fun lazyLoadData() {
        syncDevices { currentLocalDeviceInfoList -> }
    }

    /**
     * A null device returns at once. The count passed to onDeviceCountChanged is taken before
     * removal, so deleting the only remaining device (count 1) refreshes the parent home, while
     * deleting one of two does not. The two 100 ms delays space out the parent refresh, the row
     * removal and the disconnect.
     */
    fun deleteDevice(device: DeviceInfo?) {
        if (device == null) return
        lifecycleScope.launch {
            // 获取删除前的设备数量并检查是否需要刷新父页面
            val currentDeviceCount = adapter.data.size
            onDeviceCountChanged(currentDeviceCount)

            delay(100)
            // 从适配器中删除一条项目
            adapter.removeDevice(device)
            delay(100)

            // Only resolver results 1 and 7 disconnect; any other type is removed from the list
            // without a disconnect call.
            withContext(Dispatchers.IO) {
                // 按设备类型断开连接：1 为 Jieli 设备，7 为 Bluetrum 设备
                when (DeviceTypeResolver.resolve(device.pid, device.vid)) {
                    1 -> {
                        LogUtils.v("disconnectDevice：${device.edrAddress}")
                        JieliManager.disconnectDevice(device.edrAddress)
                    }

                    7 -> {
                        LogUtils.v("disconnectDevice：${device.edrAddress}")
                        BluetrumManager.disconnect(device.edrAddress)
                    }
                }
            }

        }
    }

    //添加底部视图
    private fun addAddDeviceFooter() {
        // syncDevices can run many times, so the check keeps the list to a single footer.
        if (!adapter.hasFooterLayout()) {
            val footerView = AddDeviceFooterView(requireContext(), null)
            adapter.addFooterView(footerView)
            // The footer click only acts when the parent is a MyDeviceHomeFragment; under any
            // other parent the as? cast yields null and nothing happens.
            footerView.setOnAddNewDeviceListener(object : AddDeviceFooterView.OnAddNewDeviceListener {
                override fun onAddNewDevice() {
                    LogUtils.e("fuck" + "parentFragment:$parentFragment")
                    (parentFragment as? MyDeviceHomeFragment)?.refreshParentPage()
                }
            })
        }


    }

    //设备数量
    private fun onDeviceCountChanged(deviceCount: Int) {
        val parentFragment = parentFragment
        // The threshold is one. For example, counts 0 and 1 call refreshParentHome and a count of
        // 2 does not. Callers differ: deleteDevice passes the count before removal, loadData the
        // count after.
        if (deviceCount <= 1 && parentFragment is MyDeviceHomeFragment) {
            parentFragment.refreshParentHome()
        }
    }

    private fun observeConnectionState() {
        // Bound to the fragment's lifecycle; each emission updates the row whose address matches
        // it.mac.
        ConnectStateManager.getConnectStatusLiveData().observe(this) {
            adapter.updateConnectStatus(it.mac, it.state)
        }

    }

    /**
     * Removes every observer registered with this fragment as owner; called from onDestroyView.
     */
    private fun removeConnectObserver() {
        ConnectStateManager.getConnectStatusLiveData().removeObservers(this)
    }

    fun startControl(device: DeviceInfo) {
        LogUtils.v("TwsFragment 中 startControl")
        ControlActivity.start(
            requireContext(), device
        )
    }

    /**
     * Waits 30 ms, loads history devices, replaces the adapter data with the result, re-adds the
     * footer if it is missing, then hands the same list to the optional callback.
     */
    private fun syncDevices(callback: ((MutableList<DeviceInfo>) -> Unit)?) {
        LogUtils.v("刷新设备列表")
        lifecycleScope.launch {
            delay(30)
            viewModel.syncHistoryDevices(null) { list ->
                LogUtils.v("列表数据list:${Gson().toJson(list)}")
                adapter.setNewInstance(list)
                addAddDeviceFooter()
                callback?.invoke(list)
            }

        }

    }

    /**
     * Cancelling the previous job means only the latest routing request can open the control
     * screen.
     */
    override fun routeToControlFragment(device: BluetoothDevice, isSkip2Control: Boolean?) {
        super.routeToControlFragment(device, isSkip2Control)

        // 取消之前可能存在的路由任务
        routingJob?.cancel()

        routingJob = lifecycleScope.launch {
            // 在后台线程查询设备信息
            val deviceInfo = withContext(Dispatchers.IO) {
                // An address with no saved DeviceInfo ends the coroutine without opening anything.
                DeviceManager.getDeviceByAddress(device.address)
            } ?: return@launch

                // The block runs only while the fragment is resumed, so a request that arrives in
                // the background waits until the user returns.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // 延迟一段时间再检查连接状态
                    delay(150)

                    LogUtils.v("启动Control")
                    // The 150 ms delay gives the connection time to settle; if the device is still
                    // not connected, the control screen is skipped.
                    if (BleChecker.isConnected(deviceInfo)) {
                        startControl(deviceInfo)
                    }
                    //取消路由协程
                    routingJob?.cancel()
                }

        }
    }

    override fun onScanFinished() {
        super.onScanFinished()
    }

    override fun onDeviceInfoChanged(device: DeviceInfo?) {
        super.onDeviceInfoChanged(device)
    }

    /**
     * Nothing runs until the permission helper reports that BLE can work.
     */
    override fun onConnectClick(device: DeviceInfo) {
        blePermissionUtil?.startCheckBleIsOk4Connect(object : BlePermissionUtil.OnBleCanWorkListener {
            override fun onBleCanWork() {
                when (DeviceTypeResolver.resolve(device.pid, device.vid)) {
                    1 -> {
                        // If getRemoteDevice returns null, the click is dropped silently.
                        val bluetoothDevice: BluetoothDevice =
                            BluetoothUtil.getRemoteDevice(device.edrAddress)
                                ?: return

                        // Classic Bluetooth must already be connected in system settings;
                        // otherwise a toast asks the user to connect there. If it is connected, an
                        // already-connected device opens control directly; if not, the Jieli
                        // manager is asked to connect.
                        if (!BluetoothUtil.isBTConnected(
                                requireContext(),
                                bluetoothDevice
                            )
                        ) {
                            LogUtils.v("经典蓝牙未连接")
                            ToastHelper.show(
                                APP.application.getString(R.string.please_connect_the_device_in_settings)
                            )
                            return
                        } else {//如果连接着
                            if (BleChecker.isConnected(device)) {
                                startControl(device)
                            } else {
                                JieliManager.connectDevice(device.edrAddress)
                            }
                        }
                    }

                    // Follows the same flow as type 1, but the connection goes through
                    // BluetrumManager.
                    7 -> {
                        val bluetoothDevice: BluetoothDevice =
                            BluetoothUtil.getRemoteDevice(device.edrAddress)
                                ?: return

                        if (!BluetoothUtil.isBTConnected(
                                context,
                                bluetoothDevice
                            )
                        ) {
                            LogUtils.v("经典蓝牙未连接")
                            ToastHelper.show(hostContext.getString(R.string.please_connect_the_device_in_settings))
                        } else {//如果连接着
                            if (BleChecker.isConnected(device)) {
                                startControl(device)
                            } else {
                                BluetrumManager.connectDevice(device.edrAddress)
                            }
                        }

                    }
                }

            }
        })
    }

    override fun onDeviceAdded(device: DeviceInfo?) {
        super.onDeviceAdded(device)
    }

    /**
     * Removing the footer lets addAddDeviceFooter build a new one with the new view's context on
     * the next sync.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeConnectObserver()
        // 取消正在进行的路由任务
        routingJob?.cancel()
        JieliManager.destroy4MyDevice()
        adapter.removeAllFooterView()
    }


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        blePermissionUtil = BlePermissionUtil()
        blePermissionUtil!!.initWithFragment(this)
        JieliManager.init(1)
        // Registers this fragment as the device-list status listener of both managers.
        JieliManager.setDeviceListStatusListener(this)
        BluetrumManager.setDeviceListStatusListener(this)
        observeConnectionState()

    }

    override fun initData() {
        super.initData()
        binding.recyclerView.layoutManager = LinearLayoutManager(hostContext)
        val space = resources.getDimensionPixelOffset(R.dimen.dp_20)
        binding.recyclerView.addItemDecoration(CommonItemDecoration(0, space, space))
        binding.recyclerView.adapter = adapter
        adapter.mOnItemClickNoRepeatListener = this
        adapter.setOnItemLongClickListener(this)

        // 禁用RecyclerView的缓存
        binding.recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(0, 0)
        })
    }

    override fun loadData() {
        super.loadData()
        // Each emitted device is deleted after 300 ms, on top of deleteDevice's own two 100 ms
        // delays.
        viewModel.deviceLiveData.observe(this) {
            lifecycleScope.launch {
                //延迟一下再删除
                delay(300)
                deleteDevice(it)
            }
        }
        // Batch deletion removes all rows first and then passes the count after removal to
        // onDeviceCountChanged. Unlike deleteDevice, only devices that are currently connected get
        // disconnected, one at a time on IO.
        viewModel.deviceListLiveData.observe(this) {
            lifecycleScope.launch {
                adapter.removeDevices(it)
                delay(100)
                onDeviceCountChanged(adapter.data.size)
                it.forEach { device ->
                    withContext(Dispatchers.IO) {
                        when (DeviceTypeResolver.resolve(device.pid, device.vid)) {
                            1 -> {
                                if (BleChecker.isConnected(device)) {
                                    LogUtils.v("disconnectDevice：${device.edrAddress}")

                                    JieliManager.disconnectDevice(device.edrAddress)
                                }
                            }

                            7 -> {
                                if (BleChecker.isConnected(device)) {
                                    LogUtils.v("disconnectDevice：${device.edrAddress}")

                                    // A null address is passed to BluetrumManager as an empty
                                    // string.
                                    BluetrumManager.disconnect(device.edrAddress ?: "")
                                }
                            }
                        }
                    }


                }
            }

        }

    }

    /**
     * The position is assumed to hold a DeviceInfo; the cast would throw for any other item type.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val item = adapter.getItem(position) as DeviceInfo
        ConfirmPopup.create(
            hostContext, ConfirmPopup.Options(
                getString(R.string.delete_device_title),
                getString(R.string.delete_device_tip),
                getString(R.string.cancel),
                getString(R.string.yes)
            ).setShowDismiss(false)
        ) { confirmed: Boolean ->
            if (confirmed) {
                LogUtils.v("删除的设备是：${item.deviceName},edr:${item.edrAddress}")
                // Deletion is only requested from the view model on confirm; cancel does nothing.
                viewModel.deleteDevice(item)
            }

        }

        // Returning true consumes the long press so no normal click follows it.
        return true
    }

}
