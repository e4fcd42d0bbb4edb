// Stand-in for the Bluetrum SDK's work-mode request (1 = game/movie mode on, 0 = normal).
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request;

import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request;

public class WorkModeRequest extends Request {
    public static final byte COMMAND = 0x24;

    private final byte mode;

    public WorkModeRequest(byte mode) {
        super(COMMAND);
        this.mode = mode;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{mode};
    }
}
