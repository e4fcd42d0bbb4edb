// Stand-in for the Jieli OTA library's upgrade options: the firmware file and link preferences
// (the simulated link needs no reconnect or MTU change, so only the file is used).
package com.jieli.jl_bt_ota.model;

public class OtaOption {
    private int priority;
    private boolean useReconnect;
    private boolean needChangeMtu;
    private String firmwareFilePath;

    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public boolean isUseReconnect() { return useReconnect; }
    public void setUseReconnect(boolean useReconnect) { this.useReconnect = useReconnect; }
    public boolean isNeedChangeMtu() { return needChangeMtu; }
    public void setNeedChangeMtu(boolean needChangeMtu) { this.needChangeMtu = needChangeMtu; }
    public String getFirmwareFilePath() { return firmwareFilePath; }
    public void setFirmwareFilePath(String path) { this.firmwareFilePath = path; }
}
