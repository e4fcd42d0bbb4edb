package com.evsaza.jsoul.platform.jieli;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Puts the simulated Jieli earbuds on the Robolectric phone, for tests and the start run: Bluetooth
 * and location on, Bluetooth permissions granted, the earbuds bonded with their classic (audio) link
 * up, and their advertisement waiting for Android's own BLE scanner.
 */
public final class SimulatedHeadset {
    private SimulatedHeadset() { }

    public static SimulatedEarbuds put(int pid, String name, String address) {
        return onPhone(SimulatedEarbuds.configure(pid, name, address));
    }

    /** The earbuds the jieli.earbuds.* system properties describe, or null when none is set. */
    public static SimulatedEarbuds fromProperties() {
        SimulatedEarbuds earbuds = SimulatedEarbuds.get();
        return earbuds == null ? null : onPhone(earbuds);
    }

    private static SimulatedEarbuds onPhone(SimulatedEarbuds earbuds) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(earbuds.getAddress());
        ShadowBluetoothDevice phoneSide = shadowOf(device);
        phoneSide.setName(earbuds.getName());
        phoneSide.setBondState(BluetoothDevice.BOND_BONDED);
        phoneSide.setConnected(true);
        phoneSide.setBluetoothClass(new BluetoothClass(BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES));
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        ScanRecord record = ScanRecord.parseFromBytes(earbuds.advertisement());
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()));
        return earbuds;
    }
}
