// Stand-in for the Bluetrum SDK's EQ payload: the mode byte, then one gain byte per band.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler;

import com.evsaza.jsoul.platform.bluetrum.sdk.data.RemoteEqSetting;
import java.util.Arrays;

public class RemoteEqSettingPayloadHandler extends PayloadHandler<RemoteEqSetting> {
    public RemoteEqSettingPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public RemoteEqSetting call() {
        return payload.length == 0 ? null : new RemoteEqSetting(payload[0], Arrays.copyOfRange(payload, 1, payload.length));
    }
}
