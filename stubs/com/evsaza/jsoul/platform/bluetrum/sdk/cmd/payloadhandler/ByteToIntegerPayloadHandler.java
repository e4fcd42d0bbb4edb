// Stand-in for the Bluetrum SDK's unsigned-byte payload: the first byte as 0-255; null when empty.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler;

public class ByteToIntegerPayloadHandler extends PayloadHandler<Integer> {
    public ByteToIntegerPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Integer call() {
        return payload.length == 0 ? null : payload[0] & 0xFF;
    }
}
