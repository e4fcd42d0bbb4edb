// Stand-in for the Bluetrum SDK's EQ setting as the earbuds report it: the mode (0-5 presets,
// 32 custom) and the gain of each band.
package com.evsaza.jsoul.platform.bluetrum.sdk.data;

public class RemoteEqSetting {
    private final byte mode;
    private final byte[] gains;

    public RemoteEqSetting(byte mode, byte[] gains) {
        this.mode = mode;
        this.gains = gains;
    }

    public byte getMode() {
        return mode;
    }

    public byte[] getGains() {
        return gains;
    }
}
