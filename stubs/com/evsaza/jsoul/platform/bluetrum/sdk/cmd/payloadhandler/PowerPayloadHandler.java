// Stand-in for the Bluetrum SDK's battery payload: one byte each for left, right and case (see
// DevicePower.parse).
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler;

import com.evsaza.jsoul.platform.bluetrum.sdk.data.DevicePower;

public class PowerPayloadHandler extends PayloadHandler<DevicePower> {
    public PowerPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public DevicePower call() {
        return payload.length < 3 ? null : DevicePower.parse(payload);
    }
}
