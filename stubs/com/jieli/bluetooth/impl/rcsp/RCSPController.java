// Stand-in for the Jieli RCSP SDK's controller (com.jieli.bluetooth.impl.rcsp.RCSPController), with
// only the members the app calls. Its link leads to the simulated earbuds (SimulatedEarbuds): the BLE
// scan reports them, connecting to their address succeeds (device authentication passes) and every
// request is answered from their state. Connection status: 0 disconnected, 1 connected, 2 failed,
// 3 connecting. Callbacks and listeners are called on the main thread; calls may come from any thread.
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.command.tws.NotifyAdvInfoCmd;
import com.jieli.bluetooth.bean.device.RcspDeviceInfo;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.CustomResponse;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnTwsEventListener;
import com.jieli.bluetooth.utils.BluetoothUtil;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class RCSPController {
    /** Error sub-code when the device is not connected or refuses the request. */
    public static final int ERR_NOT_CONNECTED = 0x1001;
    public static final int ERR_REFUSED = 0x1002;

    private static RCSPController instance;
    private static volatile boolean init;

    private final List<BTRcspEventCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<OnTwsEventListener> twsListeners = new CopyOnWriteArrayList<>();
    private final Set<String> connected = ConcurrentHashMap.newKeySet();
    private volatile String connecting;
    private volatile BluetoothDevice using;
    private volatile boolean scanning;
    private final Runnable scanTimeout = this::stopScan;
    private Handler handler;

    public static synchronized RCSPController getInstance() {
        if (instance == null) instance = new RCSPController();
        return instance;
    }

    public static boolean isInit() { return init; }

    /**
     * Only creates the instance and sets the flag; the context and option are ignored here,
     * whereas the SDK uses them to set up its Bluetooth handling.
     */
    public static void init(Context context, BluetoothOption option) {
        getInstance();
        init = true;
    }

    private synchronized Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    private void postEach(Consumer<BTRcspEventCallback> call) {
        main().post(() -> { for (BTRcspEventCallback cb : callbacks) call.accept(cb); });
    }

    /** Posts the answer of one request: null means refused (not connected or invalid). */
    private <T> void answer(BluetoothDevice device, OnRcspActionCallback<T> cb, T result) {
        if (cb == null) return;
        boolean linked = linked(device) != null;
        main().post(() -> {
            if (result != null) cb.onSuccess(device, result);
            else cb.onError(device, linked ? new BaseError(ERR_REFUSED, "request refused")
                    : new BaseError(ERR_NOT_CONNECTED, "device not connected"));
        });
    }

    /** The earbuds behind a connected device, or null. */
    private SimulatedEarbuds linked(BluetoothDevice device) {
        return device != null && connected.contains(device.getAddress()) ? SimulatedEarbuds.at(device.getAddress()) : null;
    }

    void forgetLinks() {
        connected.clear();
        connecting = null;
        using = null;
    }

    public void addBTRcspEventCallback(BTRcspEventCallback cb) {
        if (cb != null && !callbacks.contains(cb)) callbacks.add(cb);
    }

    public void removeBTRcspEventCallback(BTRcspEventCallback cb) { callbacks.remove(cb); }

    public void registerOnRcspEventListener(BTRcspEventCallback cb) { addBTRcspEventCallback(cb); }

    public void unregisterOnRcspEventListener(BTRcspEventCallback cb) { removeBTRcspEventCallback(cb); }

    public void addOnTwsEventListener(OnTwsEventListener l) {
        if (l != null && !twsListeners.contains(l)) twsListeners.add(l);
    }

    public void removeOnTwsEventListener(OnTwsEventListener l) { twsListeners.remove(l); }

    /** Scans for timeoutMs: the earbuds in range are reported with their advertisement. */
    public boolean startBleScan(int timeoutMs) {
        // No radio scan runs. At most one result arrives: the simulated earbuds' advertisement,
        // 100 ms after the start, with RSSI fixed at -50. The scan ends by itself after timeoutMs,
        // and a second call while scanning returns false.
        if (scanning) return false;
        scanning = true;
        postEach(cb -> cb.onDiscoveryStatus(true, true));
        SimulatedEarbuds e = SimulatedEarbuds.get();
        BluetoothDevice device = e == null ? null : BluetoothUtil.getRemoteDevice(e.address);
        if (device != null) {
            main().postDelayed(() -> {
                if (!scanning) return;
                BleScanMessage message = new BleScanMessage().setRawData(e.advertisement()).setRssi(-50);
                for (BTRcspEventCallback cb : callbacks) cb.onDiscovery(device, message);
            }, 100);
        }
        main().postDelayed(scanTimeout, timeoutMs);
        return true;
    }

    public void stopScan() {
        main().removeCallbacks(scanTimeout);
        if (!scanning) return;
        scanning = false;
        postEach(cb -> cb.onDiscoveryStatus(true, false));
    }

    public boolean isScanning() { return scanning; }

    public boolean isConnecting() { return connecting != null; }

    public boolean isDeviceConnected(BluetoothDevice device) {
        return device != null && connected.contains(device.getAddress());
    }

    /** Status 3 at once, then 1 after 300 ms if the earbuds at that address are in range, else 2. */
    public boolean connectDevice(BluetoothDevice device) {
        // No link is opened. The outcome depends only on whether simulated earbuds exist at the
        // address when the delay ends. A call while another connection is pending, or for an
        // already connected device, returns false.
        if (device == null || connecting != null || isDeviceConnected(device)) return false;
        String address = device.getAddress();
        connecting = address;
        postEach(cb -> cb.onConnection(device, 3));
        main().postDelayed(() -> {
            boolean ok = SimulatedEarbuds.at(address) != null;
            connecting = null;
            if (ok) connected.add(address);
            for (BTRcspEventCallback cb : callbacks) cb.onConnection(device, ok ? 1 : 2);
        }, 300);
        return true;
    }

    public void disconnectDevice(BluetoothDevice device) {
        // Only forgets the address and posts status 0, with no link to tear down; a device that is
        // not connected produces no event.
        if (device == null || !connected.remove(device.getAddress())) return;
        BluetoothDevice u = using;
        if (u != null && u.getAddress().equals(device.getAddress())) using = null;
        postEach(cb -> cb.onConnection(device, 0));
    }

    /** Makes a connected device the one that requests without a device argument go to. */
    public boolean switchUsingDevice(BluetoothDevice device) {
        if (!isDeviceConnected(device)) return false;
        using = device;
        return true;
    }

    public BluetoothDevice getUsingDevice() { return using; }

    public RcspDeviceInfo getDeviceInfo() { return getDeviceInfo(using); }

    public RcspDeviceInfo getDeviceInfo(BluetoothDevice device) {
        SimulatedEarbuds e = linked(device);
        return e == null ? null : new RcspDeviceInfo(e.getVersion());
    }

    /** Attribute mask: bit 0 battery, 1 name, 2 keys, 5 work mode; -1 all. */
    public void getDeviceSettingsInfo(BluetoothDevice device, int mask, OnRcspActionCallback<ADVInfoResponse> cb) {
        SimulatedEarbuds e = linked(device);
        answer(device, cb, e == null ? null : e.advInfo(mask));
    }

    /** Type 2 = key [keyNum, action, function], 5 = work mode [mode]; result 0 = done. */
    public void modifyDeviceSettingsInfo(BluetoothDevice device, int type, byte[] data, OnRcspActionCallback<Integer> cb) {
        SimulatedEarbuds e = linked(device);
        boolean ok = e != null && e.modify(type, data);
        answer(device, cb, ok ? 0 : null);
        if (ok && type == 5) main().post(() -> { for (OnTwsEventListener l : twsListeners) l.onDeviceRequestOp(device, 0); });
    }

    public void updateConnectedTime(BluetoothDevice device, int seconds, OnRcspActionCallback<Boolean> cb) {
        SimulatedEarbuds e = linked(device);
        if (e != null) e.setConnectedTime(seconds);
        answer(device, cb, e == null ? null : Boolean.TRUE);
    }

    public void configDeviceName(BluetoothDevice device, String name, OnRcspActionCallback<Integer> cb) {
        SimulatedEarbuds e = linked(device);
        answer(device, cb, e != null && e.rename(name) ? 0 : null);
    }

    /** The earbuds restart: the RCSP link drops, then the phone's A2DP link comes back. */
    public void rebootDevice(BluetoothDevice device, OnRcspActionCallback<Boolean> cb) {
        SimulatedEarbuds e = linked(device);
        answer(device, cb, e == null ? null : Boolean.TRUE);
        if (e == null) return;
        main().postDelayed(() -> disconnectDevice(device), 100);
        main().postDelayed(() -> { for (BTRcspEventCallback c : callbacks) c.onA2dpStatus(device, BluetoothProfile.STATE_CONNECTED); }, 1500);
    }

    public void getAllVoiceModes(BluetoothDevice device, OnRcspActionCallback<List<VoiceMode>> cb) {
        SimulatedEarbuds e = linked(device);
        List<VoiceMode> modes = e == null ? null : e.voiceModes();
        answer(device, cb, modes);
        if (modes != null) postEach(c -> c.onVoiceModeList(device, modes));
    }

    public void getCurrentVoiceMode(BluetoothDevice device, OnRcspActionCallback<VoiceMode> cb) {
        SimulatedEarbuds e = linked(device);
        VoiceMode mode = e == null ? null : e.getCurrentVoiceMode();
        answer(device, cb, mode);
        if (mode != null) postEach(c -> c.onCurrentVoiceMode(device, mode));
    }

    public void setCurrentVoiceMode(BluetoothDevice device, VoiceMode mode, OnRcspActionCallback<Boolean> cb) {
        SimulatedEarbuds e = linked(device);
        VoiceMode now = e != null && mode != null && e.setVoiceMode(mode) ? e.getCurrentVoiceMode() : null;
        answer(device, cb, now == null ? null : Boolean.TRUE);
        if (now != null) postEach(c -> c.onCurrentVoiceMode(device, now));
    }

    /** Reported as onEqPresetChange (all modes) followed by onEqChange (the current one). */
    public void getEqInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> cb) {
        SimulatedEarbuds e = linked(device);
        answer(device, cb, e == null ? null : Boolean.TRUE);
        if (e == null) return;
        EqPresetInfo preset = e.eqPreset();
        EqInfo eq = e.currentEq();
        postEach(c -> c.onEqPresetChange(device, preset));
        postEach(c -> c.onEqChange(device, eq));
    }

    public void configEqInfo(BluetoothDevice device, EqInfo info, OnRcspActionCallback<Boolean> cb) {
        SimulatedEarbuds e = linked(device);
        EqInfo now = e != null && info != null && e.configEq(info) ? e.currentEq() : null;
        answer(device, cb, now == null ? null : Boolean.TRUE);
        if (now != null) postEach(c -> c.onEqChange(device, now));
    }

    /**
     * Sends a custom command: the same command comes back with status 0 and the earbuds' answer
     * bytes (status 1 when refused); a setting the app listens to is then pushed as onDeviceCommand.
     * A null device is dropped.
     */
    public void sendRcspCommand(BluetoothDevice device, CommandBase cmd, RcspCommandCallback cb) {
        if (device == null || cmd == null) return;
        SimulatedEarbuds e = linked(device);
        if (e == null) {
            if (cb != null) main().post(() -> cb.onErrCode(device, new BaseError(ERR_NOT_CONNECTED, "device not connected")));
            return;
        }
        // Only CustomCmd is answered here. Any other command type gets status 1 without being
        // sent, whereas the SDK sends every command to the device.
        byte[] data = cmd instanceof CustomCmd && ((CustomCmd) cmd).getParam() != null ? ((CustomCmd) cmd).getParam().getData() : null;
        byte[] reply = cmd instanceof CustomCmd ? e.custom(data) : null;
        byte[] push = reply == null ? null : e.notification(data);
        if (reply != null) ((CustomCmd) cmd).setResponse(new CustomResponse(reply));
        cmd.setStatus(reply == null ? 1 : 0);
        if (cb != null) main().post(() -> cb.onCommandResponse(device, cmd));
        if (push != null) postEach(c -> c.onDeviceCommand(device, new CustomCmd(0, new CustomParam(push))));
    }

    /** Battery changed on the earbuds: a connected app gets the ADV notification (id 0xC2). */
    void advInfoChanged(SimulatedEarbuds e) {
        int[] b = e.battery();
        push(e, new NotifyAdvInfoCmd(new NotifyAdvInfoParam(e.pid, SimulatedEarbuds.VID, SimulatedEarbuds.UID,
                e.address, b[0], b[1], b[2])));
    }

    /** A custom-command push from the earbuds. */
    void pushed(SimulatedEarbuds e, byte[] data) { push(e, new CustomCmd(0, new CustomParam(data))); }

    private void push(SimulatedEarbuds e, CommandBase cmd) {
        BluetoothDevice device = BluetoothUtil.getRemoteDevice(e.address);
        if (isDeviceConnected(device)) postEach(c -> c.onDeviceCommand(device, cmd));
    }
}
