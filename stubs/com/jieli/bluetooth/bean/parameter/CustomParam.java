// Stand-in for the Jieli RCSP SDK's custom-command parameter (com.jieli.bluetooth.bean.parameter.CustomParam).
package com.jieli.bluetooth.bean.parameter;

public class CustomParam {
    private final byte[] data;

    public CustomParam(byte[] data) { this.data = data; }

    public byte[] getData() { return data; }
}
