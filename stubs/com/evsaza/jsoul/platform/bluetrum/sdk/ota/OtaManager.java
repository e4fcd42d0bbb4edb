// Stand-in for the Bluetrum SDK's OTA manager. prepareToUpdate announces the firmware (size and
// CRC-32, command 0xA0) and reports whether the earbuds take it; startOTA sends it in packets of the
// set size (command 0xA1: offset, then data), reporting progress 0-100 %, and a packet without reply
// is sent again (up to 3 times, the retry callback first). The earbuds check the whole image and
// report the outcome as OTA state notification 0xA3, which the app routes here. Events on the main
// thread, as the comm manager's callbacks are.
package com.evsaza.jsoul.platform.bluetrum.sdk.ota;

import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request;
import java.util.zip.CRC32;

public class OtaManager implements DeviceCommManager.NotificationCallback<Integer> {
    public static final byte CMD_INFO = (byte) 0xA0;
    public static final byte CMD_DATA = (byte) 0xA1;
    /** OTA states the earbuds report. */
    public static final int STATE_DONE = 1, STATE_BAD_IMAGE = 2;
    public static final int ERROR_TIMEOUT = 0x10;
    private static final int RETRIES = 3;

    public interface RequestDelegate {
        void sendRequest(Request request);

        void sendRequest(Request request, DeviceCommManager.RequestCallback callback);
    }

    public interface EventListener {
        void onOtaProgress(int progress);

        void onOtaError(int error);

        void onOtaFinish();

        void onOtaPause();

        void onOtaContinue();

        void onOtaAllowUpdate(boolean allowed);

        void onOtaStart();
    }

    public interface RetryCallback {
        void beforeRetryCallback();
    }

    private final RequestDelegate requests;
    private final EventListener listener;
    private RetryCallback retryCallback;
    private byte[] data;
    private int packetSize = 64;
    private int offset;
    private int retries;
    private int progress;
    private boolean running;

    public OtaManager(RequestDelegate requests, EventListener listener) {
        this.requests = requests;
        this.listener = listener;
    }

    public void setRetryCallback(RetryCallback callback) {
        retryCallback = callback;
    }

    public void setOtaData(byte[] data) {
        this.data = data;
    }

    /** Packet size of the link: each data packet carries the offset (4 bytes) and up to the rest. */
    public void setPacketSize(int size) {
        packetSize = size;
    }

    public void prepareToUpdate() {
        if (data == null) return;
        CRC32 crc = new CRC32();
        crc.update(data);
        byte[] info = new byte[8];
        putInt(info, 0, data.length);
        putInt(info, 4, (int) crc.getValue());
        requests.sendRequest(new OtaRequest(CMD_INFO, info), new DeviceCommManager.RequestCallback() {
            @Override
            public void onComplete(Request request, Object result) {
                listener.onOtaAllowUpdate(Boolean.TRUE.equals(result));
            }

            @Override
            public void onTimeout(Request request) {
                listener.onOtaAllowUpdate(false);
            }
        });
    }

    public void startOTA() {
        if (data == null || running) return;
        running = true;
        offset = 0;
        retries = 0;
        progress = -1;
        listener.onOtaStart();
        sendNext();
    }

    public void reset() {
        running = false;
        data = null;
        offset = 0;
    }

    private void sendNext() {
        if (!running) return;
        int percent = (int) (offset * 100L / Math.max(1, data.length));
        if (percent != progress) listener.onOtaProgress(progress = percent);
        if (offset >= data.length) return;
        int size = Math.min(Math.max(1, packetSize - 4), data.length - offset);
        byte[] payload = new byte[4 + size];
        putInt(payload, 0, offset);
        System.arraycopy(data, offset, payload, 4, size);
        requests.sendRequest(new OtaRequest(CMD_DATA, payload), new DeviceCommManager.RequestCallback() {
            @Override
            public void onComplete(Request request, Object result) {
                if (!running) return;
                offset += size;
                retries = 0;
                sendNext();
            }

            @Override
            public void onTimeout(Request request) {
                if (!running) return;
                if (++retries > RETRIES) {
                    running = false;
                    listener.onOtaError(ERROR_TIMEOUT);
                    return;
                }
                if (retryCallback != null) retryCallback.beforeRetryCallback();
                sendNext();
            }
        });
    }

    @Override
    public void onReceiveNotification(Integer state) {
        if (state == null) return;
        switch (state) {
            case STATE_DONE:
                running = false;
                listener.onOtaFinish();
                break;
            case STATE_BAD_IMAGE:
                running = false;
                listener.onOtaError(state);
                break;
            default:
                break;
        }
    }

    private static void putInt(byte[] to, int at, int value) {
        for (int i = 0; i < 4; i++) to[at + i] = (byte) (value >> 8 * i);
    }

    private static final class OtaRequest extends Request {
        private final byte[] payload;

        OtaRequest(byte command, byte[] payload) {
            super(command);
            this.payload = payload;
        }

        @Override
        public byte[] getPayload() {
            return payload;
        }
    }
}
