/*
 * Singleton that wraps the Jieli RCSP controller to find, pair, connect and query earphones, and
 * passes the results to UI listeners and EventBus. startScan records the target name and pid,
 * registers the new-device callback, and then either reconnects a system-bonded device that the
 * app has not added yet or starts a BLE scan. During a scan, onDiscovery keeps only advertisements
 * that carry the marker and the target pid, stores them, and restarts connectMatchedDevice. When
 * the device being paired reports a connection, its settings are requested. init(type) and the
 * destroy4* methods add and remove callback sets, and every path shares the mutable target,
 * listener and current-address fields kept here.
 */
package com.evsaza.jsoul.platform.jieli

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import androidx.annotation.Keep
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.bluetooth.bean.BleScanMessage
import com.jieli.bluetooth.bean.BluetoothOption
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.jieli.jl_bt_ota.util.CHexConver
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.DeviceEventListener
import com.evsaza.jsoul.platform.DeviceInfoListener
import com.evsaza.jsoul.platform.ScanListener
import com.evsaza.jsoul.utils.BleScanMessageParser
import com.evsaza.jsoul.utils.DeviceManager
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
@Keep
object JieliManager {

    /**
     * True from scan start until a pid-matching device is discovered; if it is still true when the
     * scan stops, the listener's onDeviceConnected is called with the target name and pid.
     */
    private var mNeedShowGuiding = true
    /**
     * Classic address of the device being paired now; empty means none, and in that state a
     * connection reported to the new-device callback is dropped by disconnecting it.
     */
    internal var mCurrentConnectingDeviceEdrAddress: String = ""

    // 事件总线事件对象
    @Keep
    data class FinishEvent(val mac: String)

    /**
     * Matched scan results in insertion order, mapped to the BLE device that advertised them;
     * doScan clears it before a new scan and connectMatchedDevice walks it.
     */
    private var mDiscoverMatchDeviceMap: LinkedHashMap<BleScanMessage, BluetoothDevice> =
        linkedMapOf()

    /**
     * Appended on every pid match, so the same device found twice appears twice.
     */
    internal var mDiscoverMatchDeviceScanInfo = arrayListOf<BleScanMessage>()

    /**
     * 目标设备名称
     */
    internal var mTargetName = ""
    /**
     * Compared as a string with the parsed pid's toString(), so the default "0" only matches a
     * parsed pid of 0.
     */
    private var mTargetPid = "0"

    // 是否是双耳
    var mIsTws: Boolean = false
    private var mBTConnect: Job? = null
    private var mConnectJob: Job? = null
    internal var mUpdateLocalJob: Job? = null
    internal var mSyncTimeJob: Job? = null
    private var mSyncBatteryJob: Job? = null

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings in this scope.
     */
    internal val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val mBluetoothAdapter: BluetoothAdapter by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }

    private val mCallback4ConnectNewDevice: BTRcspEventCallback =
        object : BTRcspEventCallback() {
            /**
             * 搜索到BLE设备
             * @param device 设备实例对象
             */
            override fun onDiscovery(device: BluetoothDevice, message: BleScanMessage?) {
                // Advertisements without a message or raw bytes are ignored.
                super.onDiscovery(device, message)
                val rawData = message?.rawData
                if (message == null || rawData == null) {
                    return
                }
                // 将字节数据转换为16进制字符串
                val str = CHexConver.byte2HexStr(rawData)
                // "1EFFD605" 是关键标识，用于确认是否是目标设备
                if (!str.contains("1EFFD605")) {
                    return
                }
                LogUtils.e("onDiscovery 找到了杰里设备")
                LogUtils.v("原始数据:${device.name ?: "无名"} \n,rawData:${Gson().toJson(rawData)}")
                LogUtils.v("转成16进制后:$str")
                val rssi = message.rssi
                // The advertisement is parsed with scan strategy 4; a null parse result skips the
                // rest of the chain.
                message.let {
                    BleScanMessageParser.parseWithJLabFilter(
                        BluetoothOption().setBleScanStrategy(4),
                        it.rawData
                    )
                }?.apply {
                    // The parsed object does not carry the scan RSSI, so it is copied over from
                    // the raw message.
                    this@apply.rssi = rssi
                    LogUtils.v("parseWithJLabFilter:${Gson().toJson(this@apply)}")
                }?.also {
                    // 如果用户需要连接的目标设备的pid和扫到的pid一样，则进行后面的处理
                    if (it.pid.toString() != mTargetPid) {
                        // Because also is inline, this return leaves onDiscovery itself, so a pid
                        // mismatch stores nothing and starts no connect job.
                        return
                    }
                    LogUtils.v("找到了对应的设备:${device.name},BLE地址:${device.address},经典蓝牙地址:${it.edrAddr}信号强度:${it.rssi}")
                    mNeedShowGuiding = false
                    mDiscoverMatchDeviceMap.put(it, device)
                    mDiscoverMatchDeviceScanInfo.add(it)
                    // Each new match cancels the running pass and starts a fresh one, so
                    // connectMatchedDevice always walks the whole map including the newest entry.
                    mConnectJob?.cancel() // 停止之前的连接工作
                    mConnectJob = MainScope().launch { connectMatchedDevice() }
                }
            }

            /**
             * 设备连接状态监听
             * @param device 设备实例
             * @param status 连接状态
             */
            override fun onConnection(device: BluetoothDevice, status: Int) {
                super.onConnection(device, status)
                LogUtils.v("onConnection:设备名称：${device.name},address:${device.address},status:$status")
                when (status) {
                    // Status 1 is handled as a completed connection; settings are requested only
                    // when the address equals mCurrentConnectingDeviceEdrAddress.
                    1 -> {
                        val isEmpty = mCurrentConnectingDeviceEdrAddress.isEmpty()
                        if (isEmpty) {
                            LogUtils.v("没有正在配对和连接的新设备")
                            RCSPController.getInstance().disconnectDevice(device)
                            return
                        }
                        val isTargetDevice = mCurrentConnectingDeviceEdrAddress == device.address
                        LogUtils.v("${device.address ?: ""}连接成功了,是否是我正在配对连接的那个新设备${mCurrentConnectingDeviceEdrAddress}：${isTargetDevice}")
                        if (isTargetDevice) { // mac地址相同，说明是正在配对的这次连接的设备
                            RCSPController.getInstance()
                                .getDeviceSettingsInfo(device, -1, ConnectNewDeviceConnectionCallback())
                        } else {
                            LogUtils.v("${device.address ?: ""}连接成功了，不是这次正在进行配对和连接的设备")
                        }
                    }

                    3 -> {
                        // Status 3 and every other non-1 status are only forwarded to the scan
                        // listener under the target name.
                        mNewDeviceListener?.onTargetDeviceFound(mTargetName)
                    }

                    else -> {
                        mNewDeviceListener?.onDeviceDisconnected(mTargetName)
                    }
                }
            }

            /**
             * 绑定状态监听
             * @param device 寻找到的设备
             * @param status 绑定状态，有 [BluetoothDevice.BOND_BONDING] 前往配对, [BluetoothDevice.BOND_BONDED] 配对完成, [BluetoothDevice.BOND_NONE] 取消配对
             */
            override fun onBondStatus(device: BluetoothDevice?, status: Int) {
                super.onBondStatus(device, status)
                LogUtils.v("onBondStatus:设备名称：${device?.name},mac地址：${device?.address},status:${status}")
                if (status == BluetoothDevice.BOND_BONDING) {
                    LogUtils.v("正在配对中")
                }
            }

            override fun onError(error: BaseError?) {
                super.onError(error)
            }

            /**
             * 蓝牙扫描状态监听
             * @param isBleScan 是否是ble设备扫描的状态通知
             * @param status 扫描状态 有 [true] 开始扫描, [false] 停止扫描
             */
            override fun onDiscoveryStatus(isBleScan: Boolean, status: Boolean) {
                super.onDiscoveryStatus(isBleScan, status)
                LogUtils.v("onDiscoveryStatus:bBle:${isBleScan},bStart:${status}")
                // Scan start re-arms mNeedShowGuiding. At scan stop, onDeviceConnected fires only
                // if no pid match cleared the flag during this scan.
                if (status) {
                    LogUtils.v("扫描开始")
                    mNeedShowGuiding = true
                    mNewDeviceListener?.onTargetDeviceFound(mTargetName)
                } else {
                    LogUtils.v("扫描结束")
                    mNewDeviceListener?.onDeviceDisconnected(mTargetName)
                    if (mNeedShowGuiding) {
                        mNewDeviceListener?.onDeviceConnected(mTargetName, mTargetPid)
                    }
                }
            }

        }
    internal var mCallback4Control = object : BTRcspEventCallback() {
        /**
         * 设备连接改变回调
         * @param device 设备实例
         * @param status 改变状态，0 为连接断开
         */
        override fun onConnection(device: BluetoothDevice?, status: Int) {
            super.onConnection(device, status)
            // Events for any device other than mDevice are ignored; when both addresses are null
            // they compare equal and the event is handled.
            if (isDifferentDevice(mDevice?.edrAddress, device?.address)) return
            if (status == 0) {
                LogUtils.v("mCallback4Control:CONNECTION_DISCONNECT:$status")
                //断开连接
                mOnDeviceInfoListener?.onScanFinished()
            }

        }
    }
    private val threadFactory = ThreadFactory { r ->
        Thread(r, "Jieli Bt Connect Thread")
    }

    //用户当前操作设备的信息
    internal var mDevice : DeviceInfo? = null
    internal var mOnDeviceInfoListener: DeviceInfoListener? = null
    private var mDeviceListStatusListener: DeviceInfoListener? = null
    internal var mNewDeviceListener: ScanListener? = null
    internal var mOnAutoAddDeviceListener: DeviceEventListener? = null
    internal var mCallback4AutoConnect: BTRcspEventCallback? = null


    /**
     * 监控用户当前操作(控制)杰里芯片的设备的连接
     */
    private val mCallback4MyDevice: BTRcspEventCallback = object : BTRcspEventCallback() {
        // Tracks the device the user controls: 1 opens the control screen, 0 posts FinishEvent
        // with the device address, 3 and the other values are only logged.
        override fun onConnection(device: BluetoothDevice, status: Int) {
            super.onConnection(device, status)
            when (status) {
                1 -> {
                    LogUtils.v("杰里设备:${device.name}-----连接成功")
                    mDeviceListStatusListener?.routeToControlFragment(device)
                }

                3 -> {
                    LogUtils.v("杰里设备:${device.name}-----连接中。。。")
                }
                0 -> {
                    LogUtils.v("杰里设备:${device.name}-----断开连接")
                    EventBus.getDefault().post(FinishEvent(device.address))
                }

                else -> {
                    LogUtils.v("杰里设备:${device.name}-----连接失败")
                }
            }
        }

        override fun onA2dpStatus(device: BluetoothDevice?, status: Int) {
            super.onA2dpStatus(device, status)
            device?.let {
                // A2DP handling is queued on the single named thread from getScope, so successive
                // status changes are processed one at a time in arrival order.
                getScope()?.launch {
                    handleA2dpStatus(device, status)
                }
            }
        }
    }
    internal var queryDeviceInfoStartTime = 0L

    private var scope: CoroutineScope? = null
    private var singleThreadExecutor: ExecutorCoroutineDispatcher? = null

    /**
     * Created lazily on first use. Every later call returns the same scope backed by one dedicated
     * "Jieli Bt Connect Thread".
     */
    private fun getScope(): CoroutineScope? {
        if(singleThreadExecutor  == null) {
            singleThreadExecutor = Executors.newSingleThreadExecutor(threadFactory).asCoroutineDispatcher()
            scope = CoroutineScope(singleThreadExecutor!!)
        }
        return scope
    }

    private fun isDifferentDevice(cuAddress: String?, deviceAddress: String?): Boolean {
        return cuAddress != deviceAddress
    }

    //获取设备信息
    fun queryDeviceInfo(deviceInfo: DeviceInfo,callback: ((DeviceInfo) -> Unit)?=null){
        mDevice = deviceInfo
        LogUtils.v("======================getDeviceSettingsInfo======================")
        queryDeviceInfoStartTime = System.currentTimeMillis()
        val bluetoothDevice = BluetoothUtil.getRemoteDevice(mDevice?.edrAddress)?:return
        RCSPController.getInstance().switchUsingDevice(bluetoothDevice)
        RCSPController.getInstance().getDeviceSettingsInfo(bluetoothDevice,-1,
            QueryDeviceInfoCallback(deviceInfo,bluetoothDevice, callback))
    }



    internal fun stopScan() {
        if (RCSPController.getInstance().isScanning) {
            LogUtils.v("停止搜索")
            RCSPController.getInstance().stopScan()
        }
    }


    fun setDeviceListStatusListener(deviceListStatusListener: DeviceInfoListener) {
        this.mDeviceListStatusListener = deviceListStatusListener
    }

    fun initScan(newDeviceListener: ScanListener?)=apply {
         this.mNewDeviceListener = newDeviceListener
    }

    fun initCallback4AutoConnect()=apply {  }

    fun setDeviceInfoListener(deviceInfoListener: DeviceInfoListener) {
        this.mOnDeviceInfoListener = deviceInfoListener

    }

    /**
     * 自动添加连接已配对的设备
     */
    fun addAndConnectPairedDevice(edrAddress: String,
                                  onAutoAddDeviceListener: DeviceEventListener ) {
        // BluetoothAdapter.getRemoteDevice throws for a malformed address rather than returning
        // null.
        val device = mBluetoothAdapter.getRemoteDevice(edrAddress)
        if (device == null) return
        if (mCallback4AutoConnect == null) {
            mCallback4AutoConnect = AutoConnectCallback()
        }
        // Removing before adding means a repeated call does not stack a second registration of the
        // same callback object.
        RCSPController.getInstance().removeBTRcspEventCallback(mCallback4AutoConnect)
        RCSPController.getInstance().addBTRcspEventCallback(mCallback4AutoConnect)
        this.mOnAutoAddDeviceListener = onAutoAddDeviceListener
        // An existing RCSP link is dropped first so the delayed connect below starts a fresh
        // connection that the auto-connect callback observes.
        if (RCSPController.getInstance().isDeviceConnected(device)) {
            LogUtils.v("这个设备已经连接")
            RCSPController.getInstance().disconnectDevice(device)
        }
        MainScope().launch { connectDeviceAfterDelay(device) }
    }

    fun test() {
        this.mOnDeviceInfoListener?.onScanFinished()
    }


    /**
     * 连接设备的方法
     * @param edrAddress 经典蓝牙地址
     */
    fun connectDevice(edrAddress: String?) {
        // Guards run in order: empty address, already connected (which goes straight to the
        // control screen), then controller busy connecting, in which case the request is dropped.
        if (edrAddress.isNullOrEmpty()) return
        val device = BluetoothUtil.getRemoteDevice(edrAddress) ?: return
        val deviceConnected = RCSPController.getInstance().isDeviceConnected(device)
        LogUtils.v("isDeviceConnected:$deviceConnected")
        if (deviceConnected) {
            LogUtils.v("这个设备已连接,进入ControlFragment")
            mDeviceListStatusListener?.routeToControlFragment(device)
            return
        }
        if(RCSPController.getInstance().isConnecting){
            return
        }
        RCSPController.getInstance().connectDevice(device)
    }

    /**
     * 页面销毁,移除监听
     */
    fun destroy4MyDevice() {
        RCSPController.getInstance().removeBTRcspEventCallback(mCallback4MyDevice)
        if (mDeviceListStatusListener != null) {
            mDeviceListStatusListener = null
        }
    }

    /**
     * 页面销毁,停止扫描,移除监听
     */
    fun destroy4NewDevice() {
        // The flag and listener are cleared before the scan stops, so a scan-stopped notification
        // arriving afterwards calls nothing through the null-safe listener.
        mNeedShowGuiding = false
        if (mNewDeviceListener != null) {
            mNewDeviceListener = null
        }
        stopScan()
        // 移除新设备的蓝牙监听
        RCSPController.getInstance().removeBTRcspEventCallback(mCallback4ConnectNewDevice)
    }
    /**
     * 断开蓝牙连接
     */
    fun disconnectDevice(edrAddress: String?){
        LogUtils.v("disconnectDevice:${edrAddress}")
        val device = BluetoothUtil.getRemoteDevice(edrAddress) ?: return
        RCSPController.getInstance().disconnectDevice(device)
    }

    /**
     * 初始化蓝牙工具类
     */
    fun init(type:Int) {
        // Type 0 registers the new-device callback and 1 the my-device callback; any other value
        // registers nothing.
        when(type){
            0->  {
                //新的设备添加
                RCSPController.getInstance().addBTRcspEventCallback(mCallback4ConnectNewDevice)
            }
            1->{
                //我的设备管理
                RCSPController.getInstance().addBTRcspEventCallback(mCallback4MyDevice)
            }
        }
    }


    /**
     * 找到配对设备后的连接
     */
    private suspend fun connectMatchedDevice() {
        // An empty match map posts FinishEvent with an empty address in place of connecting.
        if (mDiscoverMatchDeviceMap.isEmpty()) {
            EventBus.getDefault().post(FinishEvent(""))
            return
        }
        // toTypedArray snapshots the keys, so entries added during the loop are not visited.
        val keysArray: Array<BleScanMessage> = mDiscoverMatchDeviceMap.keys.toTypedArray()
        if (keysArray.isEmpty()) {
            EventBus.getDefault().post(FinishEvent(""))
            return
        }
        val len = keysArray.size
        /**
         * 遍历所有的耳机，只连接配对的正确耳机
         */
        for (i in 0 until len) {
            val key: BleScanMessage = keysArray[i] ?: continue
            val device = mDiscoverMatchDeviceMap[key] ?: continue
            // A stored device is skipped when it already has an RCSP link, or when its address is
            // non-empty and differs from the pairing address; only unlinked entries with the
            // current address or an empty one go on to connect.
            if (RCSPController.getInstance().isDeviceConnected(device) || (mCurrentConnectingDeviceEdrAddress != device.address && !device.address.isNullOrEmpty())) {
                LogUtils.v("这个设备已连接-${device.address}/${mCurrentConnectingDeviceEdrAddress}")
                continue
            }
            // connectDevice is called on the main thread, and its request is dropped while the
            // controller is already connecting. The pairing address is then set to this device so
            // its later onConnection is recognised.
            withContext(Dispatchers.Main) {
                connectDevice(key.edrAddr)
                mCurrentConnectingDeviceEdrAddress = device.address
            }
        }
    }

    /**
     * 搜索蓝牙设备
     */
    @SuppressLint("MissingPermission")
    fun startScan(targetName: String, pid:String) {
        // Target name and pid are saved first because the discovery callback filters against them.
        mTargetName = targetName
        mTargetPid = pid
        // Remove-then-add keeps exactly one registration of the new-device callback across
        // repeated scans.
        RCSPController.getInstance().removeBTRcspEventCallback(mCallback4ConnectNewDevice)
        RCSPController.getInstance().addBTRcspEventCallback(mCallback4ConnectNewDevice)
        //优先处理已配对的设备
        val bondedDevices = mBluetoothAdapter.bondedDevices
        val bondedTargetEarphones = mutableListOf<BluetoothDevice>()
        for (b in bondedDevices){
            // System-bonded devices are matched by exact name equality with the target name.
            if(b.name == mTargetName){
                bondedTargetEarphones.add(b)
            }
        }
        LogUtils.v("系统中已配对的:${targetName}的耳机有${bondedTargetEarphones.size}个")
        //优先处理APP本地已添加的设备
        val list = DeviceManager.getDeviceList()
        val targetEarphones = mutableListOf<DeviceInfo>()
        for (d in list){
            if(d.deviceName == mTargetName){
                targetEarphones.add(d)
            }
        }
        LogUtils.v("APP本地中已添加:${targetName}的耳机有${targetEarphones.size}个")
        //是否已配对，但未添加
        val bondedTargetEarphoneMacList = mutableListOf<String>()
        for (m in bondedTargetEarphones){
            bondedTargetEarphoneMacList.add(m.address)
        }

        val localTargetEarphoneMacList = mutableListOf<String>()
        for (localDevice in targetEarphones){
            val edrAddress = localDevice.edrAddress
            // Local entries without a classic address contribute an empty string, which never
            // equals a real MAC and so removes nothing below.
            val address  = if(edrAddress.isNullOrEmpty()){
                ""
            }else{
                edrAddress
            }
            localTargetEarphoneMacList.add(address)
        }

        // Bonded addresses minus addresses the app already has, for example bonded [A, B] and
        // local [A] give [B].
        val needToConnectedList = bondedTargetEarphoneMacList.minus(localTargetEarphoneMacList.toSet()).toList()
        LogUtils.v("APP未添加，但已存在系统已配对的设备为:${Gson().toJson(needToConnectedList)}")
        if(needToConnectedList.isNotEmpty()) {
            // Only the first such address is tried; when its classic link is down, the code falls
            // through to a normal scan.
            val edrAddress = needToConnectedList[0]
            val bluetoothDevice = mBluetoothAdapter.getRemoteDevice(edrAddress)
            if (BluetoothUtil.isBTConnected(bluetoothDevice)) {
                LogUtils.v("${bluetoothDevice.name},mac:${bluetoothDevice.address} 的经典蓝牙已经连接")
                // Recording the address here lets the new-device callback accept the coming
                // connection and request its settings.
                mCurrentConnectingDeviceEdrAddress = bluetoothDevice.address
                if (RCSPController.getInstance().isDeviceConnected(bluetoothDevice)) {
                    LogUtils.v("这个设备已经连接")
                    RCSPController.getInstance().disconnectDevice(bluetoothDevice)
                }
                // Returning here skips the BLE scan entirely, since the device is reached through
                // its existing classic link.
                MainScope().launch { connectDeviceAfterDelay(bluetoothDevice) }
                return
            }
        }
        doScan()

    }

    private fun doScan() {
        // A scan already in progress is left alone and keeps its collected matches. Otherwise the
        // match map and list are reset and a scan coroutine is launched on the main scope.
        if (RCSPController.getInstance().isScanning) {
            LogUtils.v("正在搜索中")
        } else {
            //开启扫描
            MainScope().launch { scanBle(); connectStrongestDevice() }
            mDiscoverMatchDeviceMap.clear()
            mDiscoverMatchDeviceScanInfo.clear()
        }
    }
}
