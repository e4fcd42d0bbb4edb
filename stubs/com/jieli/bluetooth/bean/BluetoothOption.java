// Stand-in for the Jieli RCSP SDK's connection options (com.jieli.bluetooth.bean.BluetoothOption):
// only the setters and getter the app calls; the stand-in controller keeps them but needs none.
package com.jieli.bluetooth.bean;

public class BluetoothOption {
    private int priority;
    private boolean useMultiDevice;
    private int bleScanStrategy;
    private int bleScanMode;
    private boolean reconnect;
    private boolean skipNoNameDev;
    private boolean useDeviceAuth;

    public static BluetoothOption createDefaultOption() {
        return new BluetoothOption();
    }

    public BluetoothOption setPriority(int priority) { this.priority = priority; return this; }
    public BluetoothOption setUseMultiDevice(boolean use) { this.useMultiDevice = use; return this; }
    public BluetoothOption setBleScanStrategy(int strategy) { this.bleScanStrategy = strategy; return this; }
    public BluetoothOption setBleScanMode(int mode) { this.bleScanMode = mode; return this; }
    public BluetoothOption setReconnect(boolean reconnect) { this.reconnect = reconnect; return this; }
    public BluetoothOption setSkipNoNameDev(boolean skip) { this.skipNoNameDev = skip; return this; }
    public BluetoothOption setUseDeviceAuth(boolean use) { this.useDeviceAuth = use; return this; }
    public int getBleScanMode() { return bleScanMode; }
}
