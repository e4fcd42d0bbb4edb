/*
 * Scans for nearby Bluetooth LE advertisements and pairs them with a caller-supplied list of
 * classic Bluetooth devices, reporting the first supported match through a single listener.
 * startScanBle resets the per-scan state, starts an 8-second timeout and runs an unfiltered scan.
 * The scan callback keeps only records with one of two manufacturer byte patterns and stores the
 * latest one per BLE address. It then schedules a debounced job on one background thread. That job
 * parses each stored record, compares its classic address against the device list, and on the
 * first supported match notifies the listener, cancels the timeout and stops scanning.
 */
package com.evsaza.jsoul.ui.autoconnect

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.jieli.bluetooth.bean.BluetoothOption
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.platform.bluetrum.DeviceBeacon
import com.evsaza.jsoul.utils.BleScanMessageParser
import com.evsaza.jsoul.utils.CustomCmdChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import devicetype.DeviceTypeResolver
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * Holds the state of one scan at a time, because startScanBle clears the stored results and
 * replaces the device list on each call.
 */
@SuppressLint("MissingPermission")
class AutoConnectBleScanner {

    /**
     * Resolved from the application context on first access and reused for every later start and
     * stop.
     */
    private val bluetoothAdapterLazy: Lazy<BluetoothAdapter> = lazy {
        val bluetoothManager =
            APP.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    /**
     * Threads made here carry a fixed name, so the background work is easy to pick out in thread
     * dumps.
     */
    private val threadFactory = ThreadFactory { r -> newScanThread(r) }

    /**
     * Created together with scope on the first getScope call and reused after that.
     */
    private var dispatcher: ExecutorCoroutineDispatcher? = null
    private var scope: CoroutineScope? = null

    /**
     * The pending processing job; each new distinct record cancels and replaces it.
     */
    private var job: Job? = null
    /**
     * Latest matching ScanResult per BLE address. It is a concurrent map because the scan callback
     * writes to it while the background job reads it.
     */
    private val scanResults = ConcurrentHashMap<String, ScanResult>()

    private fun newScanThread(r: Runnable): Thread {
        return Thread(r, "Auto Scan Thread")
    }

    private var countdownTimer: CountDownTimer? = null


    /**
     * Only one listener is kept. Set it before startScanBle, or the onScanStarted event is missed.
     */
    private var callback: OnBesBleScanCallback? = null

    fun setOnBesBleScanCallback(onBesBleScanCallback: OnBesBleScanCallback) {
        callback = onBesBleScanCallback
    }

    private val scanCallback: ScanCallback = object : ScanCallback() {
        // A platform scan failure is reported with the same onScanError used for the timeout.
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            LogUtils.v("onScanFailed:errorCode:$errorCode")
            callback?.onScanError()

        }

        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)

            // Whether the sequence occurs anywhere inside this array
            fun ByteArray.containsSequence(sequence: ByteArray): Boolean {
                // Brute-force search over every start offset; for a 15-byte record and a 3-byte
                // sequence, offsets 0 through 12 are compared.
                val lastStart = size - sequence.size
                if (lastStart < 0) return false
                for (start in 0..lastStart) {
                    if (sliceArray(start until start + sequence.size).contentEquals(sequence)) {
                        return true
                    }
                }
                return false
            }

            // Looks for the 10 FF 42 pattern at any position in the record.
            fun ByteArray.containsEmpty(): Boolean = containsSequence(byteArrayOf(0x10, 0xFF.toByte(), 0x42))

            fun ByteArray.startsWithSequence(prefix: ByteArray): Boolean =
                size >= prefix.size && sliceArray(prefix.indices).contentEquals(prefix)

            if (result == null) return
            if (result.scanRecord == null) return
            // Records shorter than 15 bytes are dropped before any pattern check.
            if (result.scanRecord!!.bytes.size < 15) return

            val rawData = result.scanRecord!!.bytes
            ConvertUtils.bytes2HexString(rawData)
            val device = result.device
            val bleAddress = device.address
            val bytes = listOf(
                byteArrayOf(0x1E, 0xFF.toByte(), 0xD6.toByte(), 0x05)
            )
            // A record matches if it begins with 1E FF D6 05 or contains 10 FF 42 anywhere; every
            // other advertisement is ignored.
            val isMatch =
                bytes.any { rawData.startsWithSequence(it) } || rawData.containsEmpty()
            LogUtils.e("${device.name}${device.address},isMatch:$isMatch")

            if (!isMatch) return

            // Repeated identical advertisements from one address stop here, so they do not restart
            // the debounce below.
            if (isSameRecord(bleAddress, result)) return

            scanResults[bleAddress] = result

            LogUtils.v("此时此刻扫描到了:${scanResults.size}$scanResults")


            //防止重复解析
            job?.cancel()
            // Debounce: each new distinct record cancels the previous job, so processing starts
            // only after 200 ms with no new record. Only the delay can be cancelled; once the loop
            // has started, it runs to completion.
            job = getScope()?.launch {
                delay(200)
                LogUtils.v("开始处理扫描到的所有设备")

                    if (scanResults.isEmpty()) {
                        return@launch
                    }
                    // Snapshot of the map, so entries added by later callbacks do not change the
                    // set being processed.
                    val tempData = scanResults.toMap()
                    // mapKeys is used only to iterate; its result is discarded.
                    tempData.mapKeys { (bleAddress, scanResult) ->

                        val hexRaw = ConvertUtils.bytes2HexString(scanResult.scanRecord!!.bytes)
                        LogUtils.e("hexRaw:$hexRaw")
                        // The hex text is searched anywhere in the record, which is looser than
                        // the prefix check used in the scan filter.
                        if (hexRaw.contains("1EFFD605")) {
                            //这里是杰里的
                            try {
                                LogUtils.e("AUTO 含有杰里设备")
                                val name = scanResult.device?.name ?: ""
                                LogUtils.v("$name ,rawData:$rawData")
                                LogUtils.v("rawData:$hexRaw")

                                // Parsed with BLE scan strategy 4. A null result means the record
                                // could not be read as this vendor's format.
                                val jieliScanMessage = BleScanMessageParser.parse(
                                    BluetoothOption().setBleScanStrategy(4),
                                    scanResult.scanRecord!!.bytes
                                )

                                if (jieliScanMessage == null) {
                                    LogUtils.v(
                                        "jieliScanMessage为null，不处理这个"
                                    )
                                } else {

                                    val edrAddr = jieliScanMessage.edrAddr

                                    val pid = jieliScanMessage.pid.toString()
                                    val vid = jieliScanMessage.vid.toString()
                                    // With a null device list nothing can match, so the scan
                                    // continues until the countdown fires.
                                    devices?.forEach {
                                        if (it.address == edrAddr) {
                                            val address = it.address
                                            LogUtils.v("找到了对应经典蓝牙${address}")
                                        } else {
                                            LogUtils.v("没有匹配的杰里设备")
                                            return@forEach
                                        }



                                            // A resolver result of 0 means the pid/vid pair is
                                            // unsupported, and the next listed device is tried.
                                            val type = DeviceTypeResolver.compareIds(pid, vid)
                                            if (type == 0) {
                                                LogUtils.v("$pid,不支持,匹配下一个，如果有")
                                                return@forEach
                                            } else {
                                                LogUtils.v("$pid,支持，匹配成功============")
                                            }

                                            val isBlePid = CustomCmdChecker.isBle(pid)
                                            LogUtils.v("$isBlePid,经典蓝牙地址:$edrAddr,bleAddress:$bleAddress")

                                            // edrAddr equaled a listed device address in the check
                                            // above, so the non-null assertion holds here.
                                            callback?.onDeviceMatched(name, edrAddr!!,bleAddress,isBlePid,pid)
                                            cancelCountdown()
                                            stopScan()
                                            // Leaves the whole job, so at most one match is
                                            // reported per processing pass.
                                            return@launch
                                    }
                                }

                            } catch (e: Exception) {
                                // A parse failure for one record is logged, and the loop moves on
                                // to the next stored record.
                                LogUtils.v("${e.message}...keep on...waiting...")
                            }

                        }
                        // This check is independent of the one above, so a record containing both
                        // patterns goes through both branches.
                        if (hexRaw.contains("10FF42")) {
                            try {
                                LogUtils.e("AUTO 含有蓝汛设备")
                                val name = scanResult.device?.name ?: ""
                                LogUtils.v("$name ,rawData:$hexRaw")
                                val vendorId = Integer.parseInt("1602").toString()
                                LogUtils.e(vendorId)

                                // Reads the manufacturer data registered under company id 1602,
                                // the same id passed as vendorId to the resolver.
                                val manufacturerSpecificData =
                                    scanResult.scanRecord!!.getManufacturerSpecificData(
                                        1602
                                    )
                                // Records that are not valid beacons are skipped, and iteration
                                // continues with the next address.
                                if (!DeviceBeacon.isDeviceBeacon(manufacturerSpecificData)) {
                                    return@mapKeys
                                }

                                // Create Beacon.
                                val rssi = scanResult.rssi
                                val deviceBeacon =
                                    DeviceBeacon(scanResult.device, rssi, manufacturerSpecificData!!)
                                val address = deviceBeacon.btAddress
                                val beaconPid = deviceBeacon.productId.toString()

                                LogUtils.e("deviceBeacon.agentId:${deviceBeacon.agentId}")

                                // The beacon's own classic address, not the BLE address, is
                                // compared against the device list.
                                devices?.forEach {
                                    if (it.address == address) {
                                        LogUtils.e("Platform.getPlatform(pid):"+DeviceTypeResolver.compareIds(beaconPid, vendorId))
                                        if (DeviceTypeResolver.compareIds(beaconPid, vendorId) == 0) {
                                            LogUtils.v("$beaconPid,不支持,匹配下一个，如果有")
                                            return@forEach
                                        } else {
                                            LogUtils.v("$beaconPid,支持,匹配成功============")
                                            callback?.onBeaconFound(deviceBeacon)
                                            cancelCountdown()
                                            stopScan()
                                            return@launch
                                        }
                                    }
                                }


                            } catch (e: Exception) {
                                LogUtils.v("AUTO 蓝汛遇到错误${e.message}...keep on...waiting...")
                            }
                        }


                    }

            }
        }
    }


    /**
     * Clearing the field keeps a later startCountdown from cancelling a timer that has already
     * been cancelled.
     */
    private fun cancelCountdown() {
        LogUtils.v("Auto cancelCountdown")
        countdownTimer?.cancel()
        countdownTimer = null
    }


    val bluetoothAdapter: BluetoothAdapter
        get() = bluetoothAdapterLazy.value

    /**
     * The first call builds a single-thread executor, so all processing jobs run one after another
     * on the same named thread.
     */
    private fun getScope(): CoroutineScope? {
        if (dispatcher == null) {
            dispatcher = Executors.newSingleThreadExecutor(threadFactory).asCoroutineDispatcher()
            scope = CoroutineScope(dispatcher!!)
        }
        return scope
    }

    /**
     * 判断扫描到的设备的数据，是否相同
     */
    private fun isSameRecord(bleAddress: String, result: ScanResult): Boolean {
        // Returns false when nothing is stored for the address, or when either record is missing
        // its bytes.
        val record = scanResults[bleAddress]
        if (record == null) return false
        val b1 = record.scanRecord?.bytes
        val b2 = result.scanRecord?.bytes
        val isSame = b1 != null && b2 != null && b1.contentEquals(b2)
        // The stored entry is replaced even when the bytes are equal, so the map always holds the
        // newest RSSI and device.
        scanResults[bleAddress] = result
        return isSame
    }

    private fun startCountdown() {
        countdownTimer?.cancel()
        // A new timer replaces the old one; it fires once after 8000 ms, and the 1000 ms ticks do
        // nothing. CountDownTimer uses a Handler, so this must run on a thread with a Looper.
        countdownTimer = object : CountDownTimer(8000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            // The timeout is reported through onScanError, the same callback used for a platform
            // scan failure.
            override fun onFinish() {
                // Countdown finished, stop scanning
                stopScan()
                callback?.onScanError()
                LogUtils.v("")
            }
        }.apply {
            start()
        }
    }

    /**
     * Classic devices that advertisements are matched against; the list is replaced on each
     * startScanBle.
     */
    private var devices: List<BluetoothDevice>? = null



    /**
     * Rebuilt on every startScanBle, so changes made from outside last only until the next start.
     */
    var settingsBuilder: ScanSettings.Builder? =  null
    /**
     * Order matters here: results are cleared and any running scan is stopped before the new scan
     * starts, so stale records and duplicate callback registrations do not carry over.
     */
    @SuppressLint("MissingPermission")
    fun startScanBle(devices: List<BluetoothDevice>?) {
        LogUtils.e("Auto startScanBle:$devices")
        this.devices = devices
        callback?.onScanStarted()
        startCountdown()
        scanResults.clear()
        bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)

        settingsBuilder = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        // On Android O and later, extended advertisements on all supported PHYs are also
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settingsBuilder!!.setLegacy(false)
            settingsBuilder!!.setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED)
        }

        // No scan filters are passed, so every advertisement reaches onScanResult, which does all
        // the filtering.
        bluetoothAdapter.bluetoothLeScanner?.startScan(
            null,
            settingsBuilder?.build(),
            scanCallback
        )
    }

    private fun stopScan() {
        LogUtils.v("stopScan")
        // On Android S and later, stopScan is called only when BLUETOOTH_SCAN is granted; without
        // it, the scan is left running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
            }
        } else {
            bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
        }
    }

    /**
     * Receives scan events. onDeviceMatched is used for parsed-message matches and onBeaconFound
     * for beacon matches, each at most once per processing pass.
     */
    interface OnBesBleScanCallback {
        fun onScanStarted()
        fun onScanError()
        fun onDeviceMatched(name:String,edrAddr:String,bleAddress:String,isBlePid:Boolean,pid:String)
        fun onBeaconFound(deviceBeacon: DeviceBeacon)
    }
}
