// Stand-in for the Bluetrum SDK's rename request: the earbuds' new Bluetooth name in UTF-8.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request;

import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request;
import java.nio.charset.StandardCharsets;

public class BluetoothNameRequest extends Request {
    public static final byte COMMAND = 0x26;

    private final String name;

    public BluetoothNameRequest(String name) {
        super(COMMAND);
        this.name = name;
    }

    @Override
    public byte[] getPayload() {
        return name.getBytes(StandardCharsets.UTF_8);
    }
}
