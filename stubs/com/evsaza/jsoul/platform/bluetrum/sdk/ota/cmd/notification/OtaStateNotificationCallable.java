// Stand-in for the Bluetrum SDK's OTA state notification (0xA3): the state code the earbuds report
// (see OtaManager.STATE_*).
package com.evsaza.jsoul.platform.bluetrum.sdk.ota.cmd.notification;

import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.PayloadHandler;

public class OtaStateNotificationCallable extends PayloadHandler<Integer> {
    public OtaStateNotificationCallable(byte[] payload) {
        super(payload);
    }

    @Override
    public Integer call() {
        return payload.length == 0 ? null : payload[0] & 0xFF;
    }
}
