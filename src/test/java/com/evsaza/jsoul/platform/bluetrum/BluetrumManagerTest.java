/*
 * Drives BluetrumManager and AutoConnectBleScanner against simulated earbuds that SimulatedHeadset
 * places on the Robolectric phone. The first two tests start the manager's scan and wait until
 * DeviceManager holds the headset; the first then reads its batteries and version through an added
 * BluetrumEventListener. The third feeds an extra scan result straight into the scanner's
 * callbacks. Each test uses its own addresses, and all waiting goes through await, which mixes
 * main-looper time with real sleeps for the app's other threads.
 */
package com.evsaza.jsoul.platform.bluetrum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;
import com.evsaza.jsoul.data.DeviceInfo;
import com.evsaza.jsoul.platform.PhoneBluetooth;
import com.evsaza.jsoul.platform.ScanListener;
import com.evsaza.jsoul.platform.bluetrum.callbacks.BluetrumEventListener;
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds;
import com.evsaza.jsoul.ui.autoconnect.AutoConnectBleScanner;
import com.evsaza.jsoul.utils.DeviceManager;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Adding a Bluetrum headset: BLE scan, pairing, the audio link, the SPP link, then its batteries; and
 * auto-connect's scan for the beacon of the headset on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetrumManagerTest {
    private static final String ADDRESS = "12:34:56:78:9A:B1";

    /** The add-device screen ends its scan when left. */
    @After
    public void endScan() {
        // Runs after every test, passed or failed, so a scan one test started on the shared
        // INSTANCE does not run on into the next.
        BluetrumManager.INSTANCE.destroyScan();
    }

    @Test
    public void theHeadsetFoundIsPairedConnectedAddedAndReportsItsBatteries() {
        // Unbonded, so the phone pairs only when the app asks for a bond during the add flow.
        SimulatedEarbuds earbuds = SimulatedHeadset.put("Test Earbuds", ADDRESS, false);
        BluetrumManager.INSTANCE.startScan("Test Earbuds", "2", new ScanListener() {
            @Override public void onTargetDeviceFound(String deviceName) { }
            @Override public void onDeviceConnected(String address, String bleAddress) { }
            @Override public void onDeviceDisconnected(String address) { }
        }, true);

        // The saved entry is the sign that scanning, pairing and linking all finished; the empty
        // ScanListener above is not used to follow progress.
        DeviceInfo added = await(() -> DeviceManager.INSTANCE.getDeviceByAddress(ADDRESS));
        assertEquals("Test Earbuds", added.getDeviceName());
        assertEquals("2", added.getPid());
        assertEquals("1602", added.getVid());
        assertEquals(String.valueOf(SimulatedEarbuds.BRAND_ID), added.getUid());

        // AtomicReference makes the value written in the callback visible to await, whichever
        // thread runs the callback.
        AtomicReference<int[]> battery = new AtomicReference<>();
        BluetrumManager.INSTANCE.addCallback(new BluetrumEventListener() {
            @Override
            public void onBatteryChanged(String address, int left, int right, Integer box) {
                battery.set(new int[]{left, right, box});
            }
        });
        BluetrumManager.INSTANCE.queryDeviceInfo(added);
        // queryDeviceInfo makes the earbuds report their starting levels, 80, 80 and 60, before
        // any setBattery call.
        assertArrayEquals(new int[]{80, 80, 60}, await(battery::get));
        assertEquals("1.0.3.0", await(() -> added.getVersionName()));

        // Cleared so that await waits for the next report instead of returning the old {80, 80,
        // 60}.
        battery.set(null);
        earbuds.setBattery(45, 30, -1);
        // The earbuds send -1 for the case, and it arrives in the listener as box 0, so {45, 30,
        // -1} becomes {45, 30, 0}.
        assertArrayEquals(new int[]{45, 30, 0}, await(battery::get));
    }

    @Test
    public void anAdvertisementWithTheMarkerButNoBeaconDoesNotStopTheHeadsetBeingAdded() {
        String address = "12:34:56:78:9A:B2";
        SimulatedEarbuds earbuds = SimulatedHeadset.put("Test Earbuds", address, false);
        // A beacon version the app does not read, from a device the scanner's map lists first.
        byte[] other = earbuds.advertisement();
        // Apart from that one byte the copy matches the headset's own advertisement, so the second
        // device carries the same marker.
        other[7] = 2;
        PhoneBluetooth.headset("12:34:56:78:9A:B3", "Other", other, false);
        BluetrumManager.INSTANCE.startScan("Test Earbuds", "2", new ScanListener() {
            @Override public void onTargetDeviceFound(String deviceName) { }
            @Override public void onDeviceConnected(String address, String bleAddress) { }
            @Override public void onDeviceDisconnected(String address) { }
        }, true);

        // Passes when the headset at 9A:B2 is still saved with pid 2 despite the other device's
        // advertisement.
        assertEquals("2", await(() -> DeviceManager.INSTANCE.getDeviceByAddress(address)).getPid());
    }

    @Test
    public void autoConnectFindsTheBeaconOfTheHeadsetOnThePhoneWhenAnotherDeviceWithTheMarkerIsScannedLast() {
        String address = "12:34:56:78:9A:D1";
        SimulatedEarbuds earbuds = SimulatedHeadset.put("Test Earbuds", address, true);
        AtomicReference<DeviceBeacon> found = new AtomicReference<>();
        AutoConnectBleScanner scanner = new AutoConnectBleScanner();
        scanner.setOnBesBleScanCallback(new AutoConnectBleScanner.OnBesBleScanCallback() {
            @Override public void onScanStarted() { }
            @Override public void onScanError() { }
            @Override public void onDeviceMatched(String name, String edrAddr, String bleAddress, boolean isBlePid, String pid) { }
            @Override public void onBeaconFound(DeviceBeacon deviceBeacon) { found.set(deviceBeacon); }
        });
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Only the phone's device at 9A:D1 is handed in as a candidate.
        scanner.startScanBle(List.of(adapter.getRemoteDevice(address)));
        // A beacon version the app does not read, from a device the scanner's map lists first, heard last.
        byte[] other = earbuds.advertisement();
        other[7] = 2;
        ScanResult last = new ScanResult(adapter.getRemoteDevice("12:34:56:78:9A:D2"), ScanRecord.parseFromBytes(other),
                -60, SystemClock.elapsedRealtimeNanos());
        // The extra result is pushed into every callback the shadow scanner holds after the scan
        // started, so it is the last one each callback hears.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, last);
        }

        assertEquals(address, await(found::get).getBleAddress());
    }

    /** Idles the main looper (and real time, for the scan and link threads) until the value is there. */
    private static <T> T await(Supplier<T> value) {
        // Runs at most 150 rounds of 100 ms main-looper time plus a 50 ms real sleep, about 7.5 s
        // of wall time, then makes one last read.
        for (int i = 0; i < 150; i++) {
            T v = value.get();
            if (v != null) return v;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        T v = value.get();
        assertNotNull(v);
        return v;
    }
}
