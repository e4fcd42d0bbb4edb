// Stand-in for the Bluetrum SDK's find-device request: starts (true) or stops the earbuds' ringing.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request;

public class FindDeviceRequest extends BooleanRequest {
    public static final byte COMMAND = 0x25;

    public FindDeviceRequest(boolean find) {
        super(COMMAND, find);
    }
}
