// Stand-in for the Jieli RCSP SDK's BLE advertisement bean (com.jieli.bluetooth.bean.BleScanMessage):
// the raw record plus the fields the app's parser and converter fill and read.
package com.jieli.bluetooth.bean;

public class BleScanMessage {
    private byte[] rawData;
    private int rssi;
    private int pid;
    private int vid;
    private int uid;
    private String edrAddr;
    private int leftDeviceQuantity;
    private int rightDeviceQuantity;
    private int chargingBinQuantity;

    public byte[] getRawData() { return rawData; }
    public BleScanMessage setRawData(byte[] rawData) { this.rawData = rawData; return this; }
    public int getRssi() { return rssi; }
    public BleScanMessage setRssi(int rssi) { this.rssi = rssi; return this; }
    public int getPid() { return pid; }
    public BleScanMessage setPid(int pid) { this.pid = pid; return this; }
    public int getVid() { return vid; }
    public BleScanMessage setVid(int vid) { this.vid = vid; return this; }
    public int getUid() { return uid; }
    public BleScanMessage setUid(int uid) { this.uid = uid; return this; }
    public String getEdrAddr() { return edrAddr; }
    public BleScanMessage setEdrAddr(String edrAddr) { this.edrAddr = edrAddr; return this; }
    public int getLeftDeviceQuantity() { return leftDeviceQuantity; }
    public BleScanMessage setLeftDeviceQuantity(int q) { this.leftDeviceQuantity = q; return this; }
    public int getRightDeviceQuantity() { return rightDeviceQuantity; }
    public BleScanMessage setRightDeviceQuantity(int q) { this.rightDeviceQuantity = q; return this; }
    public int getChargingBinQuantity() { return chargingBinQuantity; }
    public BleScanMessage setChargingBinQuantity(int q) { this.chargingBinQuantity = q; return this; }
}
