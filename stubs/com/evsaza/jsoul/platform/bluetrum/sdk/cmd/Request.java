// Stand-in for the Bluetrum device-manager SDK's request (the app carries the SDK under its own
// package): a command id and the payload bytes that go with it. Not generic, as the app's subclasses
// (CommonRequest, SafeHearingViewBT.SetRequest) use it.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd;

public abstract class Request {
    private final byte command;

    public Request(byte command) {
        this.command = command;
    }

    public byte getCommand() {
        return command;
    }

    public abstract byte[] getPayload();
}
