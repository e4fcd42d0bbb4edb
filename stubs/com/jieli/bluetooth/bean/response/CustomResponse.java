// Stand-in for the Jieli RCSP SDK's custom-command response (the bytes the earbuds answer with).
package com.jieli.bluetooth.bean.response;

public class CustomResponse {
    private final byte[] data;

    public CustomResponse(byte[] data) { this.data = data; }

    public byte[] getData() { return data; }
}
