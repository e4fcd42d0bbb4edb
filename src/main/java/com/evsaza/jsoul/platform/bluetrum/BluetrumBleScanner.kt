/*
 * Scans BLE advertisements for one device family, picks a single device from what it hears and
 * hands it to a listener either for an SPP connection or for bonding. Each raw result passes a
 * byte-sequence check and a duplicate check in scanCallback. Each new match then restarts a 500 ms
 * debounce job, which stops the scan and parses manufacturer data into DeviceBeacon entries. A
 * second job compares those beacons with paired, connected and locally stored devices to choose
 * the target. Both jobs run on one single-thread dispatcher that getOrCreateScope creates lazily
 * and destroy closes; scanResults, beacons and addressList are shared between the callback and the
 * jobs and are reset only in startScanBle.
 */
package com.evsaza.jsoul.platform.bluetrum

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.utils.DeviceManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
class BluetrumBleScanner {

    private var pid = ""
    private var beaconJob: Job? = null

    /**
     * Filled by the debounce job and searched by btAddress when the target is chosen; because it
     * is cleared only in startScanBle, beacons from earlier debounce rounds of the same scan stay
     * in it.
     */
    private var beacons: MutableList<DeviceBeacon> = CopyOnWriteArrayList()

    /**
     * Set only in the bonding branch of the beacon job, so it stays empty after startScanBle until
     * a device is picked for bonding and is never set by the SPP branch.
     */
    private var currentBindAddress: String = ""

    private var callback: OnBluetrumBleScanCallback? = null

    private var scanSettings: ScanSettings.Builder? = null

    private val bluetoothAdapterLazy: BluetoothAdapter by lazy {
        (APP.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
    private fun getBluetoothAdapter() = bluetoothAdapterLazy

    private var scanJob: Job? = null
    private var scope: CoroutineScope? = null
    private var scanDispatcher: ExecutorCoroutineDispatcher? = null



    /**
     * Builds the executor, dispatcher and scope together on first use or after destroy nulled
     * them, so all scanJob and beaconJob coroutines share one thread and run strictly one after
     * another.
     */
    private fun getOrCreateScope(): CoroutineScope? {
        if (scanDispatcher == null) {
            scanDispatcher =
                Executors.newSingleThreadExecutor(threadFactory).asCoroutineDispatcher()
            scope = CoroutineScope(scanDispatcher!!)
        }   // 第一次创建时顺手建 scope
        return scope
    }



    /**
     * Only read when getOrCreateScope runs, which is after construction, so it is already
     * initialized even though it is declared below that method.
     */
    private val threadFactory = ThreadFactory { r ->
        Thread(r, "Bluetrum Scan Thread")
    }


    /**
     * Slides a window over every start index from 0 to size - subArray.size, e.g. 15 bytes and a
     * 3-byte target check starts 0..12. If subArray is longer than the receiver, the range is
     * empty and the result is false.
     */
    fun ByteArray.containsSequence(subArray: ByteArray): Boolean {
        for (i in 0..size - subArray.size) {
            // 使用 contentEquals 检查子数组
            val slice =
                sliceArray(i until i + subArray.size) // 从 i 到 i + subArray.size 的子数组
            if (slice.contentEquals(subArray)) { // 比较子数组和目标子序列
                return true
            }
        }
        return false
    }


    /**
     * Looks for the three bytes anywhere in the record, at any offset.
     */
    fun isABMate(data: ByteArray): Boolean {
        val targetBytes = byteArrayOf(
            0x10, 0xFF.toByte(), 0x42
        )

        return data.containsSequence(targetBytes)

    }

    /**
     * On a first sighting it returns false without storing; the caller stores the result
     * afterwards. On later sightings it stores the newer result and reports true only when both
     * raw records are present and byte-for-byte equal.
     */
    fun updateAndCompareRecord(address: String, newResult: ScanResult): Boolean {
        // 先从 map 中取出旧值
        val oldResult = scanResults[address] ?: return false  // 第一次见到，返回 false

        val old = oldResult.scanRecord?.bytes
        val new = newResult.scanRecord?.bytes
        val isDuplicate = old != null && new != null && old.contentEquals(new)

        // 把新值写入
        scanResults[address] = newResult

        return isDuplicate
    }


    /**
     * Closing the dispatcher ends its thread; a later getOrCreateScope call builds a new one
     * because both fields are nulled here.
     */
    fun destroy() {
        if (callback != null) {
            callback = null
        }
        stopScan()
        scanJob?.cancel()
        beaconJob?.cancel()
        scanDispatcher?.close()
        scanDispatcher = null
        scope = null
    }

    fun stopScan() {
        LogUtils.i("stopScan")
        // From Android 12 stopping a scan needs BLUETOOTH_SCAN, so the call is made only when
        // PermissionUtils.isGranted passes for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_SCAN)){
                getBluetoothAdapter().bluetoothLeScanner
                    ?.stopScan(scanCallback)
            }
        } else {
            getBluetoothAdapter().bluetoothLeScanner
                ?.stopScan(scanCallback)
        }
    }

    fun getCurrentBindAndConnectAddr():String{
        return currentBindAddress
    }
    /**
     * Scan results are not filtered by the system, so every advertisement arrives here and all
     * filtering is done in code.
     */
    private var scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            LogUtils.i("onScanFailed:errorCode:$errorCode")
            callback?.onScanFailed()
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            if (result == null) {
                return
            }


            // Records shorter than 15 bytes are dropped before the byte-sequence search.
            if (result.scanRecord != null && result.scanRecord!!.bytes.size >= 15 && isABMate(result.scanRecord!!.bytes)) {
                val deviceAddress = result.device.address
                // An identical repeat advertisement returns here without restarting the debounce
                // timer, so a device that keeps sending the same record cannot keep postponing
                // processing.
                val isDuplicate = updateAndCompareRecord(deviceAddress, result)
                if (isDuplicate) {
                    return
                }
                LogUtils.i("匹配到Bluetrum设备:" + result.scanRecord!!.bytes + ",raw hex长度:" + result.scanRecord!!.bytes.size + ",byte size:" + result.scanRecord!!.bytes.size)
                scanResults[deviceAddress] = result
                LogUtils.i("此时此刻扫描到了:" + scanResults.size + " 个设备：" + scanResults)

                // Debounce: each new or changed match cancels the pending job and starts a new
                // delay, e.g. matches at 0, 300 and 700 ms lead to processing at about 1200 ms,
                // after which the scan is stopped.
                scanJob?.cancel()
                scanJob = getOrCreateScope()?.launch {
                    delay(500)      // 防抖窗口
                    stopScan()
                    LogUtils.i("开始处理扫描到的所有设备")
                    if (scanResults.isEmpty()) return@launch
                    // Copies the map so that results still arriving from the callback cannot
                    // change the entries being iterated.
                    val snapshot = scanResults.toMap()

                    // Every entry of the snapshot is processed in each round, not only the newest,
                    // so a device heard in an earlier round is added to beacons and addressList
                    // again.
                    snapshot.mapKeys {
                        val rawRecord = it.value.scanRecord

                        LogUtils.e("hexRaw:" + ConvertUtils.bytes2HexString(rawRecord!!.bytes))
                        LogUtils.e("1602".toInt().toString())


                        // The same company id is stored later as the vid of a new DeviceInfo.
                        val manufactorDataSpecificData =
                            it.value.scanRecord!!.getManufacturerSpecificData(
                                1602
                            )

                        if (!DeviceBeacon.isDeviceBeacon(manufactorDataSpecificData)) {
                            return@mapKeys
                        }
                        val device =
                            it.value.device

                        val deviceBeacon =
                            DeviceBeacon(device, it.value.rssi, manufactorDataSpecificData!!)

                        val edrAddress = deviceBeacon.btAddress
                        val pid = deviceBeacon.productId.toString()


                        beacons.add(deviceBeacon)
                        addressList.add(edrAddress!!)

                        // The outer job runs on the same single thread without suspending inside
                        // this loop, so each beaconJob launched here cannot start before the loop
                        // ends; cancelling it on the next entry means only the job from the last
                        // beacon runs, and it sees the whole beacons and addressList.
                        beaconJob?.cancel()
                        beaconJob = getOrCreateScope()?.launch {
                            // If reading paired devices throws, neither branch below runs and the
                            // listener gets no callback.
                            val pairedDeviceResult = runCatching {
                                withContext(Dispatchers.IO) {
                                    BluetoothUtil.getPairedDevices(APP.application)
                                }
                            }

                            if (pairedDeviceResult.isSuccess) {
                                val pairedDevices = pairedDeviceResult.getOrNull()
                                val connectedPairedDevices = pairedDevices?.filter {
                                    BluetoothUtil.isBTConnected(APP.application, it)
                                }
                                val localAddressList = DeviceManager.getDeviceList().map { it.edrAddress }

                                // Highest priority: devices that are paired and currently
                                // connected but not yet stored locally.
                                val priorityAddressList =
                                    connectedPairedDevices?.map { it.address }?.subtract(localAddressList.toSet())
                                // intersect keeps the order of addressList, so first() is the
                                // earliest scanned qualifying address, e.g. addressList [A, B, C]
                                // and priority {C, B} give [B, C] and B is chosen. A null paired
                                // list falls back to an empty set and leads to the else branch.
                                val addrList =
                                    addressList.intersect(priorityAddressList
                                        ?: mutableListOf<String>().toSet()).toList()
                                if (addrList.isNotEmpty()) {
                                    LogUtils.i("因为这是最高优先集合，它是必定已配对，已经典蓝牙连接，且不在本地的集合,所以直接把第一个进行spp连接即可")
                                    stopScan()

                                    LogUtils.i("最高优先集合中的第一个:经典蓝牙地址是:" + addrList.first())

                                    val targetDeviceBeacon =
                                        beacons.firstOrNull { it.btAddress == addrList.first() }
                                    LogUtils.i("与上面匹配的最优DeviceBeacon的是:" + Gson().toJson(targetDeviceBeacon))



                                    if (targetDeviceBeacon != null) {
                                        callback?.onStartSppConnect(
                                            targetDeviceBeacon,
                                        )
                                    } else {
                                        LogUtils.i("targetDeviceBeacon 为null，终止")
                                    }
                                } else {
                                    LogUtils.e("最高优先集合为空，现在处理次要优先的逻辑," + Gson().toJson(addressList))
                                    // Second priority: scanned devices that are not paired at all
                                    // are offered for bonding, earliest scanned first.
                                    if (addressList.isNotEmpty()) {
                                        //扫描到但未配对的设备，开始绑定

                                        val notPairedDevices = addressList.subtract(pairedDevices!!.map { it.address }.toSet())
                                        LogUtils.e("未配对的设备有:" + Gson().toJson(notPairedDevices))
                                        if (notPairedDevices.isEmpty()) {
                                            return@launch
                                        }
                                        val subFirst = notPairedDevices.first()
                                        LogUtils.e("subFirst:$subFirst")
                                        val device = getBluetoothAdapter().getRemoteDevice(subFirst)

                                        LogUtils.i("device:type:${device.type},${device.name},mac:${device.address}")
                                        LogUtils.i("mBluetrumBleScanCallback:$callback")

                                        // The listener is called before currentBindAddress is
                                        // updated, so reading getCurrentBindAndConnectAddr inside
                                        // onStartBindDevice still returns the previous value.
                                        callback?.onStartBindDevice(subFirst)
                                        currentBindAddress = subFirst
                                        stopScan()


                                        val targetDeviceBeacon = beacons.firstOrNull { it.btAddress == subFirst }
                                        targetDeviceBeacon?.let {
                                            // The new-device record is built only when a beacon
                                            // with the chosen address exists; the name falls back
                                            // to an empty string when the adapter does not know
                                            // one.
                                            val deviceInfo = DeviceInfo.create()
                                            deviceInfo.edrAddress = it.btAddress
                                            deviceInfo.bleAddress = it.bleAddress

                                            val deviceName =
                                                getBluetoothAdapter().getRemoteDevice(it.btAddress)?.name
                                            deviceInfo.deviceName = deviceName ?: ""

                                            deviceInfo.pid = it.productId.toString()
                                            deviceInfo.vid = "1602"
                                            deviceInfo.uid = it.brandId.toString()

                                            BluetrumManager.setAddNewDevice(deviceInfo)
                                        }

                                    }
                                }
                            }

                        }

                    }

                }


            }
        }
    }

    /**
     * Latest ScanResult per BLE address, written by the scan callback and copied by the debounce
     * job.
     */
    private val scanResults = ConcurrentHashMap<String, ScanResult>()
    /**
     * Classic addresses taken from parsed beacons in scan order; that order decides which device
     * is picked first.
     */
    private var addressList: MutableList<String> = CopyOnWriteArrayList()


    /**
     * Replaces any earlier listener; destroy clears it.
     */
    fun setBleScanCallback(onBesBleScanCallback: OnBluetrumBleScanCallback) {
        this.callback = onBesBleScanCallback
    }

    /** 开始扫描 BLE 设备 */
    @RequiresApi(Build.VERSION_CODES.O)
    fun startScanBle(pid: String) {
        // Resets the selection state so that results from a previous session cannot influence this
        // one.
        currentBindAddress = ""

        this.pid = pid
        beacons.clear()
        scanResults.clear()
        addressList.clear()

        // Stops any scan already registered with the same callback before starting a new one;
        // starting twice with one callback makes the system report a scan failure.
        getBluetoothAdapter()!!.bluetoothLeScanner?.stopScan(scanCallback)


        // setPhy and setLegacy(false) need API 26, which is why the method requires Android O, and
        // they let extended advertisements through.
        scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED).setLegacy(false)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE).setCallbackType(
                ScanSettings.CALLBACK_TYPE_ALL_MATCHES
            )

        getBluetoothAdapter()!!.bluetoothLeScanner?.startScan(null, scanSettings?.build(), scanCallback)
    }

    /**
     * onScanFailed is called from the system scan callback; onStartSppConnect and
     * onStartBindDevice are called from the single scan thread, and at most one of the two fires
     * per beacon job.
     */
    interface OnBluetrumBleScanCallback {
        fun onScanFailed()
        fun onStartBindDevice(addr: String)

        fun onStartSppConnect(beacon: DeviceBeacon)

    }


}
