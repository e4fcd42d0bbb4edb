// Stand-in for the Bluetrum SDK's noise-control requests: the mode (0 normal, 1 noise cancelling,
// 2 transparency) and the level of each of the two modes.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request;

import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request;

public class AncRequest extends Request {
    public static final byte MODE = 0x21;
    public static final byte NC_LEVEL = 0x22;
    public static final byte TRANSPARENCY_LEVEL = 0x23;

    private final byte value;

    private AncRequest(byte command, byte value) {
        super(command);
        this.value = value;
    }

    public static AncRequest modeRequest(byte mode) {
        return new AncRequest(MODE, mode);
    }

    public static AncRequest ncLevelRequest(byte level) {
        return new AncRequest(NC_LEVEL, level);
    }

    public static AncRequest transparencyLevel(byte level) {
        return new AncRequest(TRANSPARENCY_LEVEL, level);
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{value};
    }
}
