// Stand-in for the Bluetrum SDK's integer payload: up to four bytes, little-endian; null when empty.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler;

public class IntegerPayloadHandler extends PayloadHandler<Integer> {
    public IntegerPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Integer call() {
        if (payload.length == 0) return null;
        int value = 0;
        for (int i = Math.min(payload.length, 4) - 1; i >= 0; i--) value = value << 8 | payload[i] & 0xFF;
        return value;
    }
}
