// Stand-in for the Bluetrum SDK's payload handler: turns the payload bytes of a reply or notification
// into a value. The comm manager creates one per payload through the public (byte[]) constructor.
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler;

import java.util.concurrent.Callable;

public abstract class PayloadHandler<T> implements Callable<T> {
    protected final byte[] payload;

    public PayloadHandler(byte[] payload) {
        this.payload = payload;
    }
}
