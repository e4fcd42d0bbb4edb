// Stand-in for the Bluetrum SDK's on/off request: any command whose payload is one byte, 1 on, 0 off.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request;

import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request;

public class BooleanRequest extends Request {
    private final boolean value;

    public BooleanRequest(byte command, boolean value) {
        super(command);
        this.value = value;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{(byte) (value ? 1 : 0)};
    }
}
