// Stand-in for the Jieli RCSP SDK's connected-device information: here only the firmware version.
package com.jieli.bluetooth.bean.device;

public class RcspDeviceInfo {
    private final String versionName;

    public RcspDeviceInfo(String versionName) { this.versionName = versionName; }

    public String getVersionName() { return versionName; }
}
