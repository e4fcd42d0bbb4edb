package com.evsaza.jsoul.platform.jieli;

import com.evsaza.jsoul.platform.PhoneBluetooth;
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds;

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
        PhoneBluetooth.headset(earbuds.getAddress(), earbuds.getName(), earbuds.advertisement(), true);
        return earbuds;
    }
}
