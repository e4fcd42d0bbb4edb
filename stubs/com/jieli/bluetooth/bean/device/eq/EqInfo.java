// Stand-in for the Jieli RCSP SDK's EQ bean (com.jieli.bluetooth.bean.device.eq.EqInfo): a mode and
// its gains, one signed dB byte per band.
package com.jieli.bluetooth.bean.device.eq;

public class EqInfo {
    private int mode;
    private byte[] value;

    public EqInfo(int mode, byte[] value) {
        this.mode = mode;
        this.value = value;
    }

    public int getMode() { return mode; }
    public byte[] getValue() { return value; }
    public void setValue(byte[] value) { this.value = value; }
}
