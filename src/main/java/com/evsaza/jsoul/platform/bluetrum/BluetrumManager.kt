/*
 * Manages Bluetrum earbuds: it finds them by BLE scan or classic Bluetooth broadcasts, opens a
 * data connection through ABEarbuds, and queries the earbuds through a DefaultDeviceCommManager
 * that parses incoming bytes and hands payloads to callbacks registered by info id. A connection
 * starts in startScan or the classic receiver, goes through connectDevice to
 * connectEarbudsToDevice, and ends in onConnected. onConnected wires the comm manager to the
 * earbuds, then saves a pending device, updates the device list and runs the auto-add step.
 * queryDeviceInfo starts a request chain: the max packet size reply sets the packet size and
 * triggers the default info request. The version, language and power replies update mDeviceInfo
 * and notify listeners. init must run first, because callbackManager is lateinit.
 */
package com.evsaza.jsoul.platform.bluetrum

import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.BaseManager
import com.evsaza.jsoul.platform.ConnectStateManager
import com.evsaza.jsoul.platform.DeviceEventListener
import com.evsaza.jsoul.platform.DeviceInfoListener
import com.evsaza.jsoul.platform.ScanListener
import com.evsaza.jsoul.platform.bluetrum.callbacks.BluetrumCallbackManager
import com.evsaza.jsoul.platform.bluetrum.callbacks.BluetrumEventListener
import com.evsaza.jsoul.platform.bluetrum.models.ABEarbuds
import com.evsaza.jsoul.platform.bluetrum.sdk.DefaultDeviceCommManager
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.BytePayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.IntegerPayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.MtuPayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.PowerPayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.DeviceInfoRequest
import com.evsaza.jsoul.platform.bluetrum.sdk.data.DevicePower
import com.evsaza.jsoul.platform.bluetrum.utils.ParserUtils
import com.evsaza.jsoul.platform.bluetrum.utils.ThreadUtils
import com.evsaza.jsoul.ui.add.AddDeviceMainActivity
import com.evsaza.jsoul.ui.add.NotifyAddDeviceSuccessEvent
import com.evsaza.jsoul.utils.BleChecker
import com.evsaza.jsoul.utils.DeviceManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The object registers itself as the connection and data callback on each ABEarbuds it creates,
 * and as the comm manager's response error handler in onConnected.
 */
object BluetrumManager : BaseManager(), ABDevice.ConnectionStateCallback, ABDevice.DataDelegate,
    DeviceCommManager.DeviceResponseErrorHandler {
    /**
     * Every thread created for the coroutine executor is named "Bluetrum Thread", which makes it
     * easy to find in logs and thread dumps.
     */
    private val threadFactory: ThreadFactory = ThreadFactory { newBluetrumThread(it) }
    /**
     * The dispatcher and the scope are created together on the first getCoroutineScope call and
     * reused after that.
     */
    private var coroutineDispatcher: ExecutorCoroutineDispatcher? = null
    private var coroutineScope: CoroutineScope? = null
    private var commManager: DefaultDeviceCommManager? = null
    /**
     * Keys are classic (EDR) addresses. onConnected stores true, and onDisconnected and disconnect
     * store false; an address with no entry counts as not connected.
     */
    private val connectedStates: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()
    /**
     * Only one earbuds instance is active at a time. It is replaced on each new connection
     * attempt, and onDisconnected releases it and sets it to null.
     */
    private var earbuds: ABEarbuds? = null
    /**
     * Set together with earbuds. The auto-add step in onConnected saves the pending device only
     * while this is non-null.
     */
    private var beacon: DeviceBeacon? = null
    private var classicConnectReceiver: BluetrumClassicDeviceConnectReceiver? = null
    private var pendingDeviceInfo: DeviceInfo? = null  // 记录手动配对的耳机在当前蓝牙连接完成的时候添加到应用里面
    private var classicBondReceiver: BluetrumClassicBondReceiver? = null
    private var bleScanner: BluetrumBleScanner? = null
    /**
     * A one-shot listener: onConnected sets it to null after the first auto-add attempt that
     * succeeds, whether or not a device was saved.
     */
    private var autoAddListener: DeviceEventListener? = null

    /**
     * Every method that reports battery, disconnect or listener changes reads this, so those calls
     * throw UninitializedPropertyAccessException before init has run.
     */
    private lateinit var callbackManager: BluetrumCallbackManager

    /**
     * Power data arrives in two ways, as a reply to info id 1 and as an unsolicited notification
     * for id 1. Both are parsed by PowerPayloadHandler and both end in updatePowerLevels.
     */
    fun init(context: Context) {
        LogUtils.i("BluetrumManager init")
        registerReceivers(context)
        // 注册回调
        callbackManager = BluetrumCallbackManager()
        getDeviceCommManager().registerDeviceInfoCallback(
            1, PowerPayloadHandler::class.java
        ) {
            onDevicePowerReceived(it)
        }

        getDeviceCommManager().registerNotificationCallback(
            1, PowerPayloadHandler::class.java
        ) {
            onDevicePowerNotified(it)
        }

    }

    /**
     * The version (id 2) and language (id 10) callbacks are registered before the request chain
     * starts, so replies that come back early still find a handler. Replies update whatever
     * DeviceInfo is stored in mDeviceInfo here.
     */
    fun queryDeviceInfo(deviceInfo: DeviceInfo) {
        LogUtils.e("queryDeviceInfo........")
        mDeviceInfo = deviceInfo
        getDeviceCommManager().registerDeviceInfoCallback(
            2, IntegerPayloadHandler::class.java
        ) {
            onVersionReceived(it)
        }
        getDeviceCommManager().registerDeviceInfoCallback(
            10, BytePayloadHandler::class.java
        ) {
            onLanguageReceived(it)
        }
        requestDeviceInfo()
    }

    fun removeCallback(listener: BluetrumEventListener) {
        callbackManager.removeCallback(listener)
    }

    fun addCallback(listener: BluetrumEventListener) {
        callbackManager.addCallback(listener)
    }

    /**
     * Only the version callback (id 2) is removed here; the power (id 1) and language (id 10)
     * callbacks stay registered.
     */
    override fun destroyControl() {
        super.destroyControl()
        getDeviceCommManager().unregisterDeviceInfoCallback(2)
    }

    /**
     * Both references are set to null after destroy, so the next startScan creates and registers
     * fresh instances.
     */
    override fun destroyScan() {
        super.destroyScan()
        LogUtils.i("destroyScan")
        classicBondReceiver?.let {
            it.destroy()
            classicBondReceiver = null
        }
        bleScanner?.let {
            it.destroy()
            bleScanner = null
        }
    }

    private fun newBluetrumThread(r: Runnable?): Thread {
        return Thread(r, "Bluetrum Thread")
    }

    fun getABEarbuds(): ABEarbuds? {
        return earbuds
    }

    /**
     * The instance is created lazily and then kept. reset() in onDisconnected clears its state but
     * not the instance. Callers read it as the property deviceCommManager too.
     */
    val deviceCommManager: DefaultDeviceCommManager @JvmName("deviceCommManager") get() = getDeviceCommManager()
    fun getDeviceCommManager(): DefaultDeviceCommManager {
        if (commManager == null) {
            commManager = DefaultDeviceCommManager()
            LogUtils.i("New a DefaultDeviceCommManager...")
        }
        return commManager as DefaultDeviceCommManager
    }

    /**
     * The executor has a single thread, so blocks launched here run one at a time, in launch
     * order. The return type is nullable, but the value is non-null after the first call.
     */
    private fun getCoroutineScope(): CoroutineScope? {
        if (coroutineDispatcher == null) {
            val executor: ExecutorService = Executors.newSingleThreadExecutor(threadFactory);
            coroutineDispatcher = executor.asCoroutineDispatcher();
            coroutineScope = CoroutineScope(coroutineDispatcher!!)
        }
        return coroutineScope
    }


    fun isConnected(edrAddress: String): Boolean {
        return connectedStates.get(edrAddress) == true
    }

    override fun stopScan() {
        // 停止扫描经典蓝牙设备
        stopClassicScan()
    }

    /**
     * The receiver instance is reused, but its callback is set again and registerReceiver is
     * called again on every call.
     */
    private fun registerReceivers(context: Context) {
        if (classicConnectReceiver == null) {
            classicConnectReceiver = BluetrumClassicDeviceConnectReceiver()
        }
        classicConnectReceiver!!.setOnBesClassicDeviceConnectionCallback(object :
            BluetrumClassicDeviceConnectReceiver.OnBluetrumClassicDeviceConnectionCallback {
            // Manual add case: if a new-device listener exists and the BLE scanner is binding an
            // address, this connects directly and skips the local-device lookup in connectDevice.
            // Otherwise it goes through connectDevice.
            override fun onClassicBluetoothConnected(edrAddress: String) {
                LogUtils.i("经典蓝牙连接成功:edrAddress:$edrAddress")
                if (null != mNewDeviceListener) {
                    val bindAndConnectAddr = bleScanner?.getCurrentBindAndConnectAddr() ?: ""
                    if (bindAndConnectAddr.isNotEmpty()) {
                        LogUtils.i("经典蓝牙连接成功，现在处理的是手动添加设备的情况")
                        connectEarbudsToDevice(edrAddress)
                        return
                    }
                }
                LogUtils.i("开始进行SPP连接: $edrAddress")
                connectDevice(edrAddress)
            }

            override fun onClassicBluetoothBond(edrAddress: String) {
                LogUtils.i("经典蓝牙配对成功:$edrAddress")
            }

            override fun onClassicBluetoothDisconnected(deviceInfo: DeviceInfo) {
                LogUtils.i("经典蓝牙已断开:edrAddress:${deviceInfo.edrAddress}")
            }
        })

        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        context.registerReceiver(classicConnectReceiver, filter)
    }

    fun onVersionReceived(version: Int) {
        val major = (version shr 24) and 0xFF
        val minor = (version shr 16) and 0xFF
        val patch = (version shr 8) and 0xFF
        val build = (version) and 0xFF
        val versionString = "$major.$minor.$patch.$build"

        LogUtils.i("version:$versionString")
        mDeviceInfo?.versionName = versionString
        mOnDeviceInfoListener?.onDeviceAdded(mDeviceInfo)
        mOnDeviceInfoListener?.onDeviceInfoChanged(mDeviceInfo)
    }

    fun onDevicePowerReceived(power: DevicePower?) {
        LogUtils.i("得到power吗:" + Gson().toJson(power))
        updatePowerLevels(power)
    }

    fun onDevicePowerNotified(power: DevicePower?) {
        LogUtils.i("上报来的得到power吗:" + Gson().toJson(power))
        updatePowerLevels(power)
    }

    /**
     * A missing side, case or whole payload counts as level 0; a null power object reports 0, 0,
     * 0. The address is taken from mDeviceInfo, so it is null if queryDeviceInfo has not run.
     */
    private fun updatePowerLevels(power: DevicePower?) {
        val leftPower = power?.leftSidePower?.powerLevel ?: 0
        val rightPower = power?.rightSidePower?.powerLevel ?: 0
        val boxPower = power?.casePower?.powerLevel ?: 0

        mDeviceInfo?.leftDeviceQuantity = leftPower
        mDeviceInfo?.rightDeviceQuantity = rightPower
        mDeviceInfo?.boxBattery = boxPower

        callbackManager.onBatteryChanged(mDeviceInfo?.edrAddress, leftPower, rightPower, boxPower)
    }

    fun onLanguageReceived(language: Byte) {
        LogUtils.i("language:" + Gson().toJson(language))
        // Only codes 0 and 1 are mapped. Any other value leaves both fields unchanged, but
        // listeners are still notified.
        when (language.toInt()) {
            0 -> {
                mDeviceInfo?.language = "EN"
                mDeviceInfo?.languageType = "EN"
            }

            1 -> {
                mDeviceInfo?.language = "EU"
                mDeviceInfo?.languageType = "EU"
            }
        }
        mOnDeviceInfoListener?.onDeviceInfoChanged(mDeviceInfo)
    }

    /**
     * The chain goes on in onMaxPacketSizeReceived, which sends the remaining requests once the
     * packet size is known.
     */
    fun requestDeviceInfo() {
        // 先注册,指令返回的时候时间是不一定的
        getDeviceCommManager().registerDeviceInfoCallback(
            -1, MtuPayloadHandler::class.java
        ) {
            onMaxPacketSizeReceived(it)
        }

        LogUtils.i("start get INFO_MAX_PACKET_SIZE......")
        getDeviceCommManager().sendRequest(DeviceInfoRequest(-1))
    }

    /**
     * A null size does nothing: the -1 callback stays registered and no further request is sent. A
     * non-null size is applied before requestAfterSetMtu, so the later requests are built with it.
     * The -1 callback is removed first, so later replies to that id are ignored.
     */
    fun onMaxPacketSizeReceived(maxPacketSize: Int?) {
        LogUtils.e("Max Packet Size: $maxPacketSize")
        maxPacketSize?.let {
            getDeviceCommManager().unregisterDeviceInfoCallback(-1)
            getDeviceCommManager().setMaxPacketSize(it)
            requestAfterSetMtu()
        }
    }

    /**
     * Replies to this request reach the handlers registered in init and queryDeviceInfo, keyed by
     * info id.
     */
    private fun requestAfterSetMtu() {
        LogUtils.i("获取部分设备信息")
        getDeviceCommManager().sendRequest(DeviceInfoRequest.defaultInfoRequest())
    }

    @SuppressLint("MissingPermission")
    override fun onConnected(device: BluetoothDevice?) {
        LogUtils.i("onConnected:" + device?.address)
        val address = device?.address ?: return
        connectedStates.put(address, true)
        ConnectStateManager.updateConnectState(
            7, address, 2
        )
        getDeviceCommManager().setCommDelegate(earbuds)
        getDeviceCommManager().setResponseErrorHandler(this)
        // 需要的时候跳转到手动添加设备的界面，或者是手动添加设备的界面
        processAddNewDevice(pendingDeviceInfo)
        // 需要的时候跳转到我的设备设备信息界面
        processMyDeviceListStatus(address)
        // 自动添加设备
        if (autoAddListener != null) {
            // The block runs on the main thread after 300 ms. It reads pendingDeviceInfo when it
            // runs, not when the connection was made. The result is null when beacon or
            // pendingDeviceInfo is null; in that case the pending device is kept, but the listener
            // is still cleared.
            MainScope().launch { // 创建一个协程
                delay(300)
                runCatching {
                    LogUtils.e("============processAutoConnect============" + autoAddListener)
                    withContext(Dispatchers.IO) {
                        beacon?.let {
                            addDeviceAndSwitch(pendingDeviceInfo)
                        }
                    }
                }.onSuccess {
                    if (it != null) {
                        pendingDeviceInfo = null
                        autoAddListener?.onDeviceReady(it)
                    }
                    autoAddListener = null
                }
            }
        }
    }

    /**
     * Listeners, the connect state and callbackManager are notified only if the earbuds had a
     * device. Teardown always runs: callbacks are detached before release, the comm manager is
     * reset but kept, and earbuds is set to null so the next connection builds a new instance.
     */
    override fun onDisconnected() {
        LogUtils.i("onDisconnected")
        val device = earbuds?.device
        device?.let {
            mDeviceListStatusListener?.onScanFinished()
            mOnDeviceInfoListener?.onScanFinished()
            ConnectStateManager.updateConnectState(
                7, device.address, 0
            )
            connectedStates.put(device.address, false)
            callbackManager.onDisconnected(device.address)
        }
        beacon = null
        earbuds?.setConnectionStateCallback(null)
        earbuds?.setDataDelegate(null)
        earbuds?.release()
        commManager?.reset()
        earbuds = null
    }

    override fun onError(errorCode: Int) {
    }

    override fun onReceiveAuthResult(device: ABDevice?, passed: Boolean) {
        LogUtils.i("onReceiveAuthResult:" + device?.address + ",passed:" + passed)
    }

    /**
     * Raw bytes go to the comm manager, which parses them and dispatches them to the registered
     * callbacks. While commManager has never been created, the data is dropped.
     */
    override fun onReceiveData(data: ByteArray?) {
        LogUtils.i("Spp callback Receive: %s", ParserUtils.bytesToHex(data, false))
        commManager?.handleData(data)
    }

    override fun onWriteData(data: ByteArray?) {
        LogUtils.i("onWriteData:" + data?.contentToString())
    }

    /**
     * The bond receiver is created and registered only once until destroyScan. The target is
     * reported as found and the countdown starts before any scan begins.
     */
    fun startScan(
        beScanDeviceName: String, pid: String, deviceCompatCallback: ScanListener?, value: Boolean? = true
    ) {
        LogUtils.i("Start Scan,name:$beScanDeviceName,pid:$pid")
        mTargetScanDeviceName = beScanDeviceName
        mTargetScanDevicePid = pid
        mNewDeviceListener = deviceCompatCallback
        // 注册经典蓝牙配对广播
        if (classicBondReceiver == null) {
            classicBondReceiver = BluetrumClassicBondReceiver(mNewDeviceListener)
            classicBondReceiver!!.register()
        }
        mNewDeviceListener?.onTargetDeviceFound(beScanDeviceName)
        // 开始倒计时
        startCountdown()
        // True on API 26 and above. For example, on API 25 this is false, BLE scanning is skipped,
        // and only the classic broadcast receivers can pick up the device.
        val notSupportDcl25 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        if (value != true || !notSupportDcl25) {
            LogUtils.i("不使用BLE扫描或者当前手机不支持BLE扫描")
            return
        }
        LogUtils.i("Ble扫描")
        if (bleScanner == null) {
            bleScanner = BluetrumBleScanner()
        }
        bleScanner?.setBleScanCallback(object : BluetrumBleScanner.OnBluetrumBleScanCallback {
            @SuppressLint("MissingPermission")
            override fun onStartBindDevice(edrAddress: String) {
                val device = mBluetoothAdapter.getRemoteDevice(edrAddress)
                if (device != null) {
                    LogUtils.i("开始配对createBond:" + device.address)
                    device.createBond()
                    classicBondReceiver?.setCurrentBindingDevice(device)
                    classicConnectReceiver?.setCurrentAddingNewDeviceAddr(edrAddress)
                    // 停止倒计时
                    cancelCountdown()
                }
            }

            override fun onScanFailed() {
                mNewDeviceListener?.onDeviceDisconnected(beScanDeviceName)
                mNewDeviceListener?.onDeviceConnected(beScanDeviceName, pid)
            }

            @SuppressLint("MissingPermission")
            override fun onStartSppConnect(deviceBeacon: DeviceBeacon) {
                MainScope().launch { // 创建一个协程
                    LogUtils.i("300毫秒后进行spp连接：" + Gson().toJson(deviceBeacon))
                    val deviceInfo = DeviceInfo.create()
                    deviceInfo.edrAddress = deviceBeacon.btAddress
                    deviceInfo.bleAddress = deviceBeacon.bleAddress
                    val btDevice = mBluetoothAdapter.getRemoteDevice(deviceBeacon.btAddress)
                    val name = btDevice?.name ?: ""
                    deviceInfo.deviceName = name
                    deviceInfo.pid = deviceBeacon.productId.toString()
                    deviceInfo.vid = "1602"
                    deviceInfo.uid = deviceBeacon.brandId.toString()
                    this@BluetrumManager.setAddNewDevice(deviceInfo)
                    connectDevice(deviceBeacon.btAddress)
                }
            }
        })

        bleScanner?.startScanBle(pid)
    }

    /**
     * An empty or malformed address is ignored. An address unknown to DeviceManager is connected
     * at once. A known one is routed to the control screen if BleChecker reports it connected;
     * otherwise it is connected after 100 ms. All of this runs on the single Bluetrum thread.
     */
    fun connectDevice(edrAddress: String?) {
        if (edrAddress == null || edrAddress.isEmpty() || !BluetoothAdapter.checkBluetoothAddress(edrAddress)) {
            return
        }
        getCoroutineScope()?.launch {
            LogUtils.i("Start connect device operations...")
            val deviceInfo = DeviceManager.getDeviceByAddress(edrAddress)
            if (null == deviceInfo) {
                LogUtils.i("当前要连接的是:" + edrAddress + "，但是APP本地不存在，无须理会")
                connectEarbudsToDevice(edrAddress)
            } else {
                LogUtils.i("本地存在这个设备")
                val connected = BleChecker.isConnected(deviceInfo)
                if (connected) {
                    LogUtils.i("已连接:执行onRouting2ControlFragment")
                    mDeviceListStatusListener?.let {
                        val device = mBluetoothAdapter.getRemoteDevice(edrAddress)
                        it.routeToControlFragment(device)
                    }
                } else {
                    delay(100)
                    connectEarbudsToDevice(edrAddress)
                }
            }
        }
    }

    /**
     * The connect state is updated before the device lookup. If connectedStates already marks the
     * address, the call only routes to the control screen. Otherwise a new ABEarbuds replaces the
     * current reference, and connect runs on a background thread.
     */
    private fun connectEarbudsToDevice(address: String) {
        ConnectStateManager.updateConnectState(
            7, address, 1
        )
        val device = mBluetoothAdapter.getRemoteDevice(address)
        if (device == null) {
            return
        }
        val beacon = DeviceBeacon.buildEntity(device)
        val contains = connectedStates.get(address) == true
        LogUtils.i("蓝汛平台当前有设备已连接吗？" + contains)
        if (contains) {
            // 直接跳转到设备详情界面
            LogUtils.e("已连接,直接onRouting2ControlFragment")
            mDeviceListStatusListener?.routeToControlFragment(beacon.device, false)
        } else {
            val earbuds = ABEarbuds(beacon)
            this.earbuds = earbuds
            this.beacon = beacon
            earbuds.setConnectionStateCallback(this)
            earbuds.setDataDelegate(this)
            ThreadUtils.postOnBackgroundThread {
                earbuds.connect()
            }
        }
    }

    /**
     * The listener is used once, by the next onConnected.
     */
    fun setOnAutoAddDeviceListener(pid: String, listener: DeviceEventListener) {
        mTargetScanDevicePid = pid
        autoAddListener = listener
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setOnDeviceCompatCallback(deviceCompatCallback: DeviceInfoListener?): BluetrumManager? {
        mOnDeviceInfoListener = deviceCompatCallback
        return this
    }

    override fun addDeviceTimeOut() {
    }

    /**
     * An invalid address is ignored. Otherwise the current earbuds instance is released, whatever
     * its address, and the given address is marked not connected.
     */
    fun disconnect(macAddress: String?) {
        if (macAddress == null || macAddress.isEmpty() || !BluetoothAdapter.checkBluetoothAddress(
                macAddress
            )
        ) {
            return
        }
        LogUtils.i("do disconnect : $macAddress")
        earbuds?.release()
        connectedStates.put(macAddress, false)
    }

    @SuppressLint("MissingPermission")
    fun processAddNewDevice(deviceInfo: DeviceInfo?) {
        if (deviceInfo == null) {
            mNewDeviceListener?.onDeviceDisconnected(mTargetScanDeviceName)
            return
        }

        if (mNewDeviceListener != null) {
            MainScope().launch {
                delay(300)
                runCatching {
                    LogUtils.e("============processAddNewDevice============$mNewDeviceListener")
                    withContext(Dispatchers.IO) {
                        addDeviceAndSwitch(deviceInfo)
                    }
                }.onSuccess {
                    pendingDeviceInfo = null // 清空记录
                    mNewDeviceListener?.onDeviceDisconnected(mTargetScanDeviceName)
                    // 执行跳转到手动配对设备的主界面
                    if (null != it) {
                        // 结束添加设备倒计时
                        cancelCountdown()
                        // The hop through the Bluetrum thread to Main, with 500 ms between posts,
                        // makes sure the success event is delivered before the event that closes
                        // the add screen.
                        getCoroutineScope()?.launch {
                            withContext(Dispatchers.Main) {
                                EventBus.getDefault().post(NotifyAddDeviceSuccessEvent(deviceInfo))
                                delay(500)
                                EventBus.getDefault().post(AddDeviceMainActivity.FinishAddDeviceMainEvent())
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun processMyDeviceListStatus(edrAddress: String) {
        getCoroutineScope()?.launch {
            LogUtils.e("============processMyDeviceListStatus============")
            val device = mBluetoothAdapter.getRemoteDevice(edrAddress)
            if (device != null) {
                mDeviceInfo?.deviceName = device.name
                mDeviceListStatusListener?.onDeviceAdded(mDeviceInfo)
                LogUtils.i("onRouting2ControlFragment")
                mDeviceListStatusListener?.routeToControlFragment(device)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun addDeviceAndSwitch(deviceInfo: DeviceInfo?): DeviceInfo? {
        deviceInfo?.let {
            val deviceName = it.deviceName
            val edrAddress = it.edrAddress
            val bleAddress = it.bleAddress
            val pid = it.pid
            val vid = it.vid
            val uid = it.uid

            LogUtils.i("addDeviceAndSwitchIt，name:$deviceName,edrAddress:$edrAddress,bleAddress:$bleAddress,vid:$vid,pid:$pid,uid:$uid")
            val devInfo = DeviceInfo.create()
            devInfo.deviceName = deviceName
            devInfo.edrAddress = edrAddress
            devInfo.bleAddress = bleAddress
            devInfo.pid = pid
            devInfo.vid = vid
            devInfo.uid = uid
            DeviceManager.setUsingDevice(devInfo)
            DeviceManager.saveDevice(devInfo)
            return it
        }
        return null
    }

    /**
     * This stores the device that onConnected's add and auto-add steps will save, replacing any
     * earlier pending one.
     */
    fun setAddNewDevice(deviceInfo: DeviceInfo) {
        LogUtils.e("setAddNewDevice:edr:" + deviceInfo.edrAddress + ",ble:" + deviceInfo.bleAddress)
        pendingDeviceInfo = deviceInfo
    }

    /**
     * Does nothing when no countdown timer exists.
     */
    private fun cancelCountdown() {
        mCountDownTimer?.cancel()
    }
}
