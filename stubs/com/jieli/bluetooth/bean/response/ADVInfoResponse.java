// Stand-in for the Jieli RCSP SDK's device settings answer (com.jieli.bluetooth.bean.response.ADVInfoResponse):
// ids, name, classic address, battery levels (0-100), work mode (1 normal, 2 movie), firmware language and key settings.
package com.jieli.bluetooth.bean.response;

import java.util.List;

public class ADVInfoResponse {
    private String deviceName;
    private int pid, vid, uid;
    private String edrAddr;
    private int leftDeviceQuantity, rightDeviceQuantity, chargingBinQuantity;
    private int workModel;
    private String language;
    private List<KeySettings> keySettingsList;

    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public int getVid() { return vid; }
    public void setVid(int vid) { this.vid = vid; }
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getEdrAddr() { return edrAddr; }
    public void setEdrAddr(String edrAddr) { this.edrAddr = edrAddr; }
    public int getLeftDeviceQuantity() { return leftDeviceQuantity; }
    public void setLeftDeviceQuantity(int q) { this.leftDeviceQuantity = q; }
    public int getRightDeviceQuantity() { return rightDeviceQuantity; }
    public void setRightDeviceQuantity(int q) { this.rightDeviceQuantity = q; }
    public int getChargingBinQuantity() { return chargingBinQuantity; }
    public void setChargingBinQuantity(int q) { this.chargingBinQuantity = q; }
    public int getWorkModel() { return workModel; }
    public void setWorkModel(int workModel) { this.workModel = workModel; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public List<KeySettings> getKeySettingsList() { return keySettingsList; }
    public void setKeySettingsList(List<KeySettings> list) { this.keySettingsList = list; }

    /** One key gesture: key number (1 left, 2 right, 5 single headphone), action, function code. */
    public static class KeySettings {
        private final int keyNum, action, function;

        public KeySettings(int keyNum, int action, int function) {
            this.keyNum = keyNum;
            this.action = action;
            this.function = function;
        }

        public int getKeyNum() { return keyNum; }
        public int getAction() { return action; }
        public int getFunction() { return function; }
    }
}
