/*
 * Tests JieliManager and AutoConnectBleScanner against simulated Jieli earbuds put on the
 * Robolectric phone. The first test adds a model through the SDK's scan and checks the saved
 * entry, the device in use, the SDK link and the discovery events. The second matches bonded
 * earbuds by auto-connect, then adds them with addAndConnectPairedDevice. The third hands the
 * scanner a different device and expects no match. await mixes main-looper time with short real
 * sleeps for the app's threads.
 */
package com.evsaza.jsoul.platform.jieli

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.DeviceEventListener
import com.evsaza.jsoul.platform.ScanListener
import com.evsaza.jsoul.platform.bluetrum.DeviceBeacon
import com.evsaza.jsoul.ui.autoconnect.AutoConnectBleScanner
import com.evsaza.jsoul.utils.DeviceManager
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Adding Jieli earbuds: by the model picked (the SDK's scan), and by auto-connect. */
@RunWith(RobolectricTestRunner::class)
class JieliManagerTest {
    // One address per test: the device list and the SDK outlive a test in the same process.
    private lateinit var address: String
    /**
     * Holds one entry per discovery status event: true when a scan starts and false when it ends.
     */
    private val scanEvents = mutableListOf<Boolean>()

    private val scanListener = object : ScanListener {
        override fun onTargetDeviceFound(deviceName: String) {}
        override fun onDeviceConnected(address: String, bleAddress: String) {}
        override fun onDeviceDisconnected(address: String) {}
    }

    private fun addByModel(pid: String): DeviceInfo {
        RCSPController.getInstance().addBTRcspEventCallback(object : BTRcspEventCallback() {
            override fun onDiscoveryStatus(isBle: Boolean, start: Boolean) {
                scanEvents += start
            }
        })
        // The manager is initialised before its scan is created and started.
        JieliManager.init(0)
        JieliManager.initScan(scanListener).startScan("Test Earbuds", pid)
        // destroy4NewDevice runs only once the device is in the list, and the saved entry is still
        // what gets returned.
        return await { DeviceManager.getDeviceByAddress(address) }.also { JieliManager.destroy4NewDevice() }
    }

    @Test
    fun modelPickedIsFoundByScanConnectedAndSaved() {
        address = "12:34:56:78:9A:C1"
        // Unbonded with pid 57, so pairing happens only when the app asks for a bond.
        SimulatedHeadset.put(57, "Test Earbuds", address, false)
        val added = addByModel("57")
        assertEquals("Test Earbuds", added.deviceName)
        assertEquals("57", added.pid)
        assertEquals("1494", added.vid)
        assertEquals("V2.3", added.versionName)
        assertEquals(address, DeviceManager.getUsingDevice()?.edrAddress)
        assertTrue(RCSPController.getInstance().isDeviceConnected(remote(address)))
        // Exactly one discovery started and then ended during the add.
        assertEquals(listOf(true, false), scanEvents)
    }

    @Test
    fun autoConnectMatchesTheHeadsetOnThePhoneAndAddsIt() {
        address = "12:34:56:78:9A:C2"
        // Bonded with pid 32, so the earbuds are already on the phone with their audio link up.
        SimulatedHeadset.put(32, "Test Earbuds", address, true)
        var matched: String? = null
        val scanner = AutoConnectBleScanner()
        scanner.setOnBesBleScanCallback(object : AutoConnectBleScanner.OnBesBleScanCallback {
            override fun onScanStarted() {}
            override fun onScanError() {}
            override fun onBeaconFound(deviceBeacon: DeviceBeacon) {}
            override fun onDeviceMatched(name: String, edrAddr: String, bleAddress: String, isBlePid: Boolean, pid: String) {
                matched = "$edrAddr $pid"
            }
        })
        scanner.startScanBle(listOf(remote(address)))
        // onDeviceMatched reports the classic address and the pid, here "12:34:56:78:9A:C2 32".
        assertEquals("$address 32", await { matched })

        var ready: DeviceInfo? = null
        // Adding is a separate call after the match; onDeviceReady must hand back a DeviceInfo
        // with pid 32, and the device list must then hold the address.
        JieliManager.addAndConnectPairedDevice(address, object : DeviceEventListener {
            override fun onDeviceFound(deviceName: String, device: BluetoothDevice?) {}
            override fun onDeviceReady(deviceInfo: DeviceInfo) {
                ready = deviceInfo
            }
        })
        assertEquals("32", await { ready }.pid)
        assertNotNull(DeviceManager.getDeviceByAddress(address))
    }

    @Test
    fun autoConnectLeavesEarbudsThePhoneIsNotConnectedTo() {
        address = "12:34:56:78:9A:C3"
        SimulatedHeadset.put(32, "Test Earbuds", address, true)
        var matched = false
        var ended = false
        val scanner = AutoConnectBleScanner()
        scanner.setOnBesBleScanCallback(object : AutoConnectBleScanner.OnBesBleScanCallback {
            override fun onScanStarted() {}
            override fun onScanError() {
                ended = true
            }
            override fun onBeaconFound(deviceBeacon: DeviceBeacon) {}
            override fun onDeviceMatched(name: String, edrAddr: String, bleAddress: String, isBlePid: Boolean, pid: String) {
                matched = true
            }
        })
        // The scanner gets 9A:C4, which is not the earbuds' address, so nothing should match;
        // onScanError is taken as the end of the scan.
        scanner.startScanBle(listOf(remote("12:34:56:78:9A:C4")))
        // takeIf turns false into null, so await keeps polling until the scan has ended.
        await { ended.takeIf { it } }
        assertFalse(matched)
        assertNull(DeviceManager.getDeviceByAddress(address))
    }

    private fun remote(address: String): BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)

    /** Idles the main looper, and real time for the app's scan and IO threads, until the value is there. */
    private fun <T> await(value: () -> T?): T {
        // Runs up to 150 rounds of 100 ms looper time and a 20 ms real sleep, then makes one final
        // read that throws if the value is still null.
        repeat(150) {
            value()?.let { return it }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return value() ?: throw AssertionError("timed out")
    }
}
