// Stand-in for the Bluetrum SDK's byte payload: the first byte; null when empty.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler;

public class BytePayloadHandler extends PayloadHandler<Byte> {
    public BytePayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Byte call() {
        return payload.length == 0 ? null : payload[0];
    }
}
