package com.evsaza.jsoul.platform;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The phone's side of a simulated headset on the Robolectric phone: Bluetooth and location on,
 * Bluetooth permissions granted, the headset (an audio device with its name) advertising to Android's
 * BLE scanner, and either bonded with its audio link up, or paired when the app asks (createBond),
 * after which the system reports the bond and the audio (A2DP) connection as a phone does.
 */
public final class PhoneBluetooth {
    private PhoneBluetooth() { }

    public static BluetoothDevice headset(String address, String name, byte[] advertisement, boolean bonded) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice phoneSide = shadowOf(device);
        phoneSide.setName(name);
        phoneSide.setBluetoothClass(new BluetoothClass(BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES));
        if (bonded) {
            bond(device);
        } else {
            phoneSide.setBondState(BluetoothDevice.BOND_NONE);
            phoneSide.setCreatedBond(true);
            answerPairing(app, device, new Handler(Looper.getMainLooper()), 600);
        }
        ScanRecord record = ScanRecord.parseFromBytes(advertisement);
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()));
        return device;
    }

    private static void bond(BluetoothDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setConnected(true);
        Set<BluetoothDevice> bondedDevices = new HashSet<>(adapter.getBondedDevices());
        bondedDevices.add(device);
        shadowOf(adapter).setBondedDevices(bondedDevices);
    }

    /** Once the app's createBond has bonded the device (checked every 100 ms), the system's broadcasts follow. */
    private static void answerPairing(Application app, BluetoothDevice device, Handler main, int polls) {
        main.postDelayed(() -> {
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                if (polls > 0) answerPairing(app, device, main, polls - 1);
                return;
            }
            bond(device);
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                    .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING));
            app.sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED)
                    .putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothProfile.STATE_CONNECTING));
        }, 100);
    }
}
