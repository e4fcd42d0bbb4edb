package com.evsaza.jsoul.platform.jieli;

import com.evsaza.jsoul.platform.PhoneBluetooth;
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds;

/**
 * Puts the simulated Jieli earbuds on the Robolectric phone, for tests and the start run: advertising
 * to Android's BLE scanner, and bonded with their audio link up (or not yet paired).
 */
public final class SimulatedHeadset {
    private SimulatedHeadset() { }

    public static SimulatedEarbuds put(int pid, String name, String address, boolean bonded) {
        return onPhone(SimulatedEarbuds.configure(pid, name, address), bonded);
    }

    /** The earbuds the jieli.earbuds.* system properties describe, or null when none is set. */
    public static SimulatedEarbuds fromProperties() {
        SimulatedEarbuds earbuds = SimulatedEarbuds.get();
        return earbuds == null ? null : onPhone(earbuds, !Boolean.getBoolean("jieli.earbuds.unpaired"));
    }

    private static SimulatedEarbuds onPhone(SimulatedEarbuds earbuds, boolean bonded) {
        PhoneBluetooth.headset(earbuds.getAddress(), earbuds.getName(), earbuds.advertisement(), bonded);
        return earbuds;
    }
}
