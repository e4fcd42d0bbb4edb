// Stand-in for the Bluetrum SDK's reply to the OTA info request (0xA0): whether the earbuds take the
// announced firmware (first byte 1).
package com.evsaza.jsoul.platform.bluetrum.sdk.ota.cmd.response;

import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.PayloadHandler;

public class OtaInfoResponseCallable extends PayloadHandler<Boolean> {
    public OtaInfoResponseCallable(byte[] payload) {
        super(payload);
    }

    @Override
    public Boolean call() {
        return payload.length > 0 && payload[0] == 1;
    }
}
