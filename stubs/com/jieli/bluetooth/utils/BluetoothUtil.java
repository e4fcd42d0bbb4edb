// Stand-in for the Jieli RCSP SDK's Bluetooth helpers, on the phone's own adapter: the remote device of
// an address (null when invalid), whether its classic link is up, and the bonded devices.
package com.jieli.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class BluetoothUtil {
    private BluetoothUtil() { }

    public static BluetoothDevice getRemoteDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) return null;
        return adapter.getRemoteDevice(address);
    }

    /** The classic (ACL) link, as the system reports it through BluetoothDevice.isConnected(). */
    public static boolean isBTConnected(BluetoothDevice device) {
        if (device == null) return false;
        try {
            return (Boolean) BluetoothDevice.class.getMethod("isConnected").invoke(device);
        } catch (ReflectiveOperationException | SecurityException e) {
            return false;
        }
    }

    public static boolean isBTConnected(Context context, BluetoothDevice device) {
        return isBTConnected(device);
    }

    public static List<BluetoothDevice> getPairedDevices(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<BluetoothDevice> list = new ArrayList<>();
        if (adapter != null && adapter.getBondedDevices() != null) list.addAll(adapter.getBondedDevices());
        return list;
    }
}
