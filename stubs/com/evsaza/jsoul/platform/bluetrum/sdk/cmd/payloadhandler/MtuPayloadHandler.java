// Stand-in for the Bluetrum SDK's packet-size payload: the largest packet the earbuds take, two bytes
// little-endian; null when shorter.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler;

public class MtuPayloadHandler extends PayloadHandler<Integer> {
    public MtuPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Integer call() {
        return payload.length < 2 ? null : (payload[0] & 0xFF) | (payload[1] & 0xFF) << 8;
    }
}
