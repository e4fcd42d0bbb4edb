// Stand-in for the Bluetrum SDK's EQ request: the EQ mode (0-5 presets, 32 custom) and the gains of
// the ten bands.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request;

import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request;

public class EqRequest extends Request {
    public static final byte COMMAND = 0x20;

    private final byte mode;
    private final byte[] gains;

    public EqRequest(byte mode, byte... gains) {
        super(COMMAND);
        this.mode = mode;
        this.gains = gains.clone();
    }

    @Override
    public byte[] getPayload() {
        byte[] payload = new byte[gains.length + 1];
        payload[0] = mode;
        System.arraycopy(gains, 0, payload, 1, gains.length);
        return payload;
    }
}
