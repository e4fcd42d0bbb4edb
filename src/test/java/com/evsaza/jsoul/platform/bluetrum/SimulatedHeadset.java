package com.evsaza.jsoul.platform.bluetrum;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import com.evsaza.jsoul.platform.PhoneBluetooth;
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Puts the simulated Bluetrum earbuds (vid 1602, pid 2) on the Robolectric phone, for tests and the
 * start run: advertising, bonded with their audio link up or paired when the app asks, and at the far
 * end of the phone's SPP (RFCOMM) socket, which Robolectric hands out as one socket per process.
 */
public final class SimulatedHeadset {
    private SimulatedHeadset() { }

    public static SimulatedEarbuds put(String name, String address, boolean bonded) {
        return onPhone(SimulatedEarbuds.configure(name, address), bonded);
    }

    /** The earbuds the bluetrum.earbuds.* system properties describe, or null when none is set. */
    public static SimulatedEarbuds fromProperties() {
        SimulatedEarbuds earbuds = SimulatedEarbuds.get();
        return earbuds == null ? null : onPhone(earbuds, Boolean.getBoolean("bluetrum.earbuds.bonded"));
    }

    private static SimulatedEarbuds onPhone(SimulatedEarbuds earbuds, boolean bonded) {
        BluetoothDevice device = PhoneBluetooth.headset(earbuds.getAddress(), earbuds.getName(), earbuds.advertisement(), bonded);
        try {
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            ShadowBluetoothSocket farEnd = shadowOf(socket);
            earbuds.serve(farEnd.getOutputStreamSink(), farEnd.getInputStreamFeeder());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return earbuds;
    }
}
