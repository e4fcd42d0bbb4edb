// Stand-in for the Jieli OTA library's upgrade manager. The app's subclass names the connected
// device; the manager reads the firmware file, sends it to the simulated earbuds at that address
// with progress 0-100 %, and finishes when they run the version the image carries. Callbacks on the
// main thread.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.OtaOption;
import com.jieli.jl_bt_ota.model.base.BaseError;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public abstract class OtaManager {
    public static final int ERR_NO_DEVICE = 0x4001;
    public static final int ERR_FILE = 0x4002;
    public static final int ERR_FIRMWARE = 0x4003;

    private final OtaOption option = new OtaOption();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object token = new Object();

    protected OtaManager(Context context) { }

    /** The device the firmware goes to, or null when none is connected. */
    protected abstract BluetoothDevice getConnectedDevice();

    public OtaOption getBluetoothOption() { return option; }

    public void startOTA(IUpgradeCallback cb) {
        BluetoothDevice device = getConnectedDevice();
        SimulatedEarbuds earbuds = device == null ? null : SimulatedEarbuds.at(device.getAddress());
        byte[] image;
        try {
            image = Files.readAllBytes(Paths.get(String.valueOf(option.getFirmwareFilePath())));
        } catch (IOException | RuntimeException e) {
            main.post(() -> cb.onError(new BaseError(ERR_FILE, "cannot read firmware file: " + e.getMessage())));
            return;
        }
        if (earbuds == null) {
            main.post(() -> cb.onError(new BaseError(ERR_NO_DEVICE, "no device connected")));
            return;
        }
        main.post(cb::onStartOTA);
        for (int step = 0; step <= 10; step++) {
            float percent = step * 10f;
            main.postAtTime(() -> cb.onProgress(0, percent), token, android.os.SystemClock.uptimeMillis() + 50L * step);
        }
        main.postAtTime(() -> {
            if (earbuds.upgrade(image) != null) cb.onStopOTA();
            else cb.onError(new BaseError(ERR_FIRMWARE, "firmware image rejected"));
        }, token, android.os.SystemClock.uptimeMillis() + 600);
    }

    /** Stops a running transfer without further callbacks. */
    public void release() { main.removeCallbacksAndMessages(token); }
}
