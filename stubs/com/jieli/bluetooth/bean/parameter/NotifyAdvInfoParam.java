// Stand-in for the Jieli RCSP SDK's advertisement-info notification parameter: the earbuds' ids,
// address and battery levels (0-100) as they announce them after a change.
package com.jieli.bluetooth.bean.parameter;

public class NotifyAdvInfoParam {
    private final int pid, vid, uid;
    private final String edrAddr;
    private final int leftDeviceQuantity, rightDeviceQuantity, chargingBinQuantity;

    public NotifyAdvInfoParam(int pid, int vid, int uid, String edrAddr, int left, int right, int box) {
        this.pid = pid;
        this.vid = vid;
        this.uid = uid;
        this.edrAddr = edrAddr;
        this.leftDeviceQuantity = left;
        this.rightDeviceQuantity = right;
        this.chargingBinQuantity = box;
    }

    public int getPid() { return pid; }
    public int getVid() { return vid; }
    public int getUid() { return uid; }
    public String getEdrAddr() { return edrAddr; }
    public int getLeftDeviceQuantity() { return leftDeviceQuantity; }
    public int getRightDeviceQuantity() { return rightDeviceQuantity; }
    public int getChargingBinQuantity() { return chargingBinQuantity; }
}
