// Stand-in for the Bluetrum SDK's device-info request: asks the earbuds for the values of one or more
// info keys; each value comes back to the DeviceInfoCallback registered under its key.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request;

import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request;

public class DeviceInfoRequest extends Request {
    public static final byte COMMAND = 0x27;
    /** Keys of the default request: batteries (1), firmware version (2), language (10). */
    private static final byte[] DEFAULT_KEYS = {1, 2, 10};

    private final byte[] keys;

    public DeviceInfoRequest(byte key) {
        this(new byte[]{key});
    }

    private DeviceInfoRequest(byte[] keys) {
        super(COMMAND);
        this.keys = keys;
    }

    public static DeviceInfoRequest defaultInfoRequest() {
        return new DeviceInfoRequest(DEFAULT_KEYS.clone());
    }

    @Override
    public byte[] getPayload() {
        return keys.clone();
    }
}
