// Stand-in for the Bluetrum SDK's boolean payload: first byte non-zero is true; null when empty.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler;

public class BooleanPayloadHandler extends PayloadHandler<Boolean> {
    public BooleanPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Boolean call() {
        return payload.length == 0 ? null : payload[0] != 0;
    }
}
