// Stand-in for the Bluetrum device-manager SDK's comm manager (the app carries the SDK under its own
// package), with only the members the app calls. It turns each request into a packet for the data
// link (the DeviceCommDelegate, the app's SPP earbuds) and the bytes the link hands back (handleData)
// into replies, device info and notifications. Packet: type (0 request, 1 response, 2 notification,
// 3 error), sequence, command, payload length (2 bytes little-endian), payload. Device info and
// notifications carry key, length, value for each key. One callback per key: registering again
// replaces it; values for keys nobody registered are dropped. Callbacks run on the main thread;
// calls may come from any thread.
package com.evsaza.jsoul.platform.bluetrum.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.PayloadHandler;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.DeviceInfoRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.log.Logger;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DeviceCommManager {
    static final int REQUEST = 0, RESPONSE = 1, NOTIFICATION = 2, ERROR = 3;
    static final int HEADER = 5;
    /** Packet size until the earbuds tell theirs. */
    static final int DEFAULT_PACKET_SIZE = 64;
    static final long TIMEOUT_MS = 3000;
    private static final String TAG = "DeviceCommManager";

    public interface RequestCallback {
        void onComplete(Request request, Object result);

        void onTimeout(Request request);
    }

    public interface DeviceInfoCallback<T> {
        void onReceiveInfo(T value);
    }

    public interface NotificationCallback<T> {
        void onReceiveNotification(T value);
    }

    public interface DeviceResponseErrorHandler {
        void onError(int errorCode);
    }

    public interface DeviceCommDelegate {
        void sendRequestData(byte[] data);
    }

    private static final class Registration {
        final Class<? extends PayloadHandler<?>> handler;
        final Object callback;

        Registration(Class<? extends PayloadHandler<?>> handler, Object callback) {
            this.handler = handler;
            this.callback = callback;
        }
    }

    private static final class Pending {
        final Request request;
        final RequestCallback callback;
        Runnable timeout;

        Pending(Request request, RequestCallback callback) {
            this.request = request;
            this.callback = callback;
        }
    }

    private final Map<Byte, Registration> infoCallbacks = new ConcurrentHashMap<>();
    private final Map<Byte, Registration> notificationCallbacks = new ConcurrentHashMap<>();
    private final Map<Byte, Class<? extends PayloadHandler<?>>> responseCallables = new ConcurrentHashMap<>();
    private final Map<Integer, Pending> pending = new ConcurrentHashMap<>();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile DeviceCommDelegate delegate;
    private volatile DeviceResponseErrorHandler errorHandler;
    private volatile int maxPacketSize = DEFAULT_PACKET_SIZE;
    private int sequence;
    private Handler handler;

    private synchronized Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    public void setCommDelegate(DeviceCommDelegate delegate) {
        this.delegate = delegate;
    }

    public void setResponseErrorHandler(DeviceResponseErrorHandler handler) {
        this.errorHandler = handler;
    }

    public void setMaxPacketSize(int size) {
        maxPacketSize = size;
    }

    /** The most payload bytes one packet carries. */
    public int getMaxPayloadSize() {
        return maxPacketSize - HEADER;
    }

    public <T> void registerDeviceInfoCallback(byte key, Class<? extends PayloadHandler<T>> handler, DeviceInfoCallback<T> callback) {
        infoCallbacks.put(key, new Registration(handler, callback));
    }

    public void unregisterDeviceInfoCallback(byte key) {
        infoCallbacks.remove(key);
    }

    public <T> void registerNotificationCallback(byte key, Class<? extends PayloadHandler<T>> handler, NotificationCallback<T> callback) {
        notificationCallbacks.put(key, new Registration(handler, callback));
    }

    public void unregisterNotificationCallback(byte key) {
        notificationCallbacks.remove(key);
    }

    /** The result a request with this command completes with is read by this handler (else the raw payload). */
    public void registerResponseCallable(byte command, Class<? extends PayloadHandler<?>> handler) {
        responseCallables.put(command, handler);
    }

    public void unregisterResponseCallable(byte command) {
        responseCallables.remove(command);
    }

    public void sendRequest(Request request) {
        sendRequest(request, null);
    }

    /** The callback hears the reply, or a timeout after 3 s (also when no link is set). */
    public void sendRequest(Request request, RequestCallback callback) {
        int seq;
        synchronized (this) {
            seq = sequence = (sequence + 1) & 0xFF;
        }
        if (callback != null) {
            Pending p = new Pending(request, callback);
            p.timeout = () -> {
                if (pending.remove(seq, p)) callback.onTimeout(request);
            };
            pending.put(seq, p);
            main().postDelayed(p.timeout, TIMEOUT_MS);
        }
        DeviceCommDelegate link = delegate;
        if (link == null) {
            Logger.log(Log.WARN, TAG, "no link, request 0x" + Integer.toHexString(request.getCommand() & 0xFF) + " dropped", null);
            return;
        }
        link.sendRequestData(packet(REQUEST, seq, request.getCommand(), request.getPayload()));
    }

    /** Bytes from the link, in any pieces; each whole packet is handled on the main thread. */
    public void handleData(byte[] data) {
        if (data == null) return;
        synchronized (received) {
            received.write(data, 0, data.length);
            byte[] buf = received.toByteArray();
            int at = 0;
            while (buf.length - at >= HEADER) {
                int length = (buf[at + 3] & 0xFF) | (buf[at + 4] & 0xFF) << 8;
                if (buf.length - at < HEADER + length) break;
                int type = buf[at], seq = buf[at + 1] & 0xFF;
                byte command = buf[at + 2];
                byte[] payload = Arrays.copyOfRange(buf, at + HEADER, at + HEADER + length);
                main().post(() -> dispatch(type, seq, command, payload));
                at += HEADER + length;
            }
            received.reset();
            received.write(buf, at, buf.length - at);
        }
    }

    /** Drops pending requests, partial packets, the link and its packet size; registrations stay. */
    public void reset() {
        for (Pending p : pending.values()) main().removeCallbacks(p.timeout);
        pending.clear();
        synchronized (received) {
            received.reset();
        }
        delegate = null;
        maxPacketSize = DEFAULT_PACKET_SIZE;
    }

    static byte[] packet(int type, int seq, byte command, byte[] payload) {
        byte[] p = new byte[HEADER + payload.length];
        p[0] = (byte) type;
        p[1] = (byte) seq;
        p[2] = command;
        p[3] = (byte) payload.length;
        p[4] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, p, HEADER, payload.length);
        return p;
    }

    private void dispatch(int type, int seq, byte command, byte[] payload) {
        if (type == NOTIFICATION) {
            deliver(payload, notificationCallbacks, false);
            return;
        }
        if (type == RESPONSE && command == DeviceInfoRequest.COMMAND) deliver(payload, infoCallbacks, true);
        Pending p = pending.remove(seq);
        if (p != null) main().removeCallbacks(p.timeout);
        if (type == ERROR) {
            Logger.log(Log.WARN, TAG, "command 0x" + Integer.toHexString(command & 0xFF) + " refused", null);
            DeviceResponseErrorHandler h = errorHandler;
            if (h != null) h.onError(payload.length == 0 ? 0 : payload[0] & 0xFF);
        } else if (p != null) {
            Class<? extends PayloadHandler<?>> callable = responseCallables.get(command);
            p.callback.onComplete(p.request, callable == null ? payload : read(callable, payload));
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(byte[] values, Map<Byte, Registration> to, boolean info) {
        for (int at = 0; at + 2 <= values.length; ) {
            byte key = values[at];
            int end = Math.min(values.length, at + 2 + (values[at + 1] & 0xFF));
            byte[] value = Arrays.copyOfRange(values, at + 2, end);
            at = end;
            Registration r = to.get(key);
            if (r == null) continue;
            Object v = read(r.handler, value);
            if (info) ((DeviceInfoCallback<Object>) r.callback).onReceiveInfo(v);
            else ((NotificationCallback<Object>) r.callback).onReceiveNotification(v);
        }
    }

    private static Object read(Class<? extends PayloadHandler<?>> handler, byte[] payload) {
        try {
            return handler.getConstructor(byte[].class).newInstance((Object) payload).call();
        } catch (Exception e) {
            Logger.log(Log.ERROR, TAG, "can't read payload with " + handler.getName(), e);
            return null;
        }
    }
}
