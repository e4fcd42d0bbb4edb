// Stand-in for a pair of Jieli earbuds (a device, which can't be had here), behind the stand-in
// RCSPController. Its model is a setting: configure(pid, name, address) from tests, or the system
// properties jieli.earbuds.pid, jieli.earbuds.name and jieli.earbuds.address (start run). It answers
// from its own state: battery per side and case, name, firmware version, noise-control modes and
// levels, EQ presets and custom gains, key settings, work mode and each custom command's setting.
package com.jieli.bluetooth.impl.rcsp;

import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class SimulatedEarbuds {
    /** Vendor id, also the company id of the advertisement (D6 05). */
    public static final int VID = 0x05D6;
    public static final int UID = 1;
    static final int LEVEL_MAX = 16384;
    static final int[] FREQS = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    /** EQ modes 0-5 are fixed presets, 6 is the custom curve. */
    static final byte[][] PRESETS = {
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {4, 4, 3, 1, 0, 0, 0, 1, 2, 2}, {3, 2, 0, -1, -1, 0, 1, 2, 3, 4},
            {-2, -1, 0, 2, 3, 3, 2, 0, -1, -2}, {4, 3, 1, 0, -1, -1, 0, 1, 3, 4}, {-1, 0, 1, 2, 2, 1, 0, 1, 2, 3}};
    /** Custom commands the earbuds announce after a change: set opcode -> opcode of the push. */
    static final Map<Integer, Integer> PUSH = Map.of(0x0B, 4, 0x0F, 2, 0x13, 8, 0x28, 7);

    private static SimulatedEarbuds current;

    final int pid;
    final String address;
    private String name;
    private String version = "V2.3";
    private String language = "Europe_Asia";
    private int left = 80, right = 80, box = 60;
    private int workMode = 1;
    private int connectedTime;
    private final Map<Integer, Integer> keys = new TreeMap<>();
    private final VoiceMode[] voiceModes = {
            new VoiceMode(0, LEVEL_MAX, 0, 0), new VoiceMode(1, LEVEL_MAX, LEVEL_MAX, LEVEL_MAX),
            new VoiceMode(2, LEVEL_MAX, LEVEL_MAX, LEVEL_MAX)};
    private int voiceMode;
    private int eqMode;
    private byte[] customEq = new byte[10];
    private final Map<Integer, byte[]> settings = new HashMap<>();

    private SimulatedEarbuds(int pid, String name, String address) {
        this.pid = pid;
        this.name = name;
        this.address = address.toUpperCase(Locale.ROOT);
        resetKeys();
    }

    /** Puts a new pair of earbuds of this model in range (fresh state; the old pair's links drop). */
    public static SimulatedEarbuds configure(int pid, String name, String address) {
        synchronized (SimulatedEarbuds.class) {
            current = new SimulatedEarbuds(pid, name, address);
        }
        RCSPController.getInstance().forgetLinks();
        return current;
    }

    /** The earbuds in range, or null when no model is set. */
    public static synchronized SimulatedEarbuds get() {
        String address = System.getProperty("jieli.earbuds.address");
        Integer pid = Integer.getInteger("jieli.earbuds.pid");
        if (current == null && address != null && pid != null) {
            current = new SimulatedEarbuds(pid, System.getProperty("jieli.earbuds.name", ""), address);
        }
        return current;
    }

    /** The earbuds with this classic (and BLE) address, or null. */
    public static SimulatedEarbuds at(String address) {
        SimulatedEarbuds e = get();
        return e != null && e.address.equalsIgnoreCase(address) ? e : null;
    }

    public String getAddress() { return address; }
    public int getPid() { return pid; }
    public synchronized String getName() { return name; }
    public synchronized String getVersion() { return version; }
    public synchronized void setVersion(String version) { this.version = version; }
    public synchronized int getWorkMode() { return workMode; }
    public synchronized VoiceMode getCurrentVoiceMode() { return voiceModes[voiceMode].copy(); }
    public synchronized int getEqMode() { return eqMode; }
    public synchronized byte[] getCustomEq() { return customEq.clone(); }
    public synchronized int getConnectedTime() { return connectedTime; }

    /** Function of a key gesture, or -1 if the earbuds have no such key. */
    public synchronized int getKeyFunction(int keyNum, int action) {
        return keys.getOrDefault(keyNum << 8 | action, -1);
    }

    /** Value bytes of a custom-command setting, by its set opcode. */
    public synchronized byte[] getSetting(int op) {
        byte[] v = settings.get(op);
        return v != null ? v.clone() : op == 3 ? new byte[]{2} : op == 0x0F ? new byte[]{0, 0} : new byte[]{0};
    }

    /** Battery levels 0-100 change on the earbuds: the connected app is told with an ADV notification. */
    public void setBattery(int left, int right, int box) {
        synchronized (this) {
            this.left = left;
            this.right = right;
            this.box = box;
        }
        RCSPController.getInstance().advInfoChanged(this);
    }

    synchronized int[] battery() { return new int[]{left, right, box}; }

    /** A setting changes on the earbuds themselves (a gesture): the connected app is told if it listens to it. */
    public void changeSetting(int op, byte... values) {
        byte[] push;
        synchronized (this) {
            settings.put(op, values.clone());
            push = notification(concat(2, op, values));
        }
        if (push != null) RCSPController.getInstance().pushed(this, push);
    }

    /**
     * The BLE advertisement: 1E FF D6 05, uid, pid (little-endian), type/version, classic address,
     * status, left, right, case (bit 7 charging, low 7 bits %), sequence, 3 reserved, 8-byte hash.
     */
    public synchronized byte[] advertisement() {
        byte[] r = new byte[31];
        byte[] head = {0x1E, (byte) 0xFF, (byte) VID, (byte) (VID >> 8), UID, UID >> 8, (byte) pid, (byte) (pid >> 8), 0x21};
        System.arraycopy(head, 0, r, 0, head.length);
        String[] mac = address.split(":");
        for (int i = 0; i < 6; i++) r[9 + i] = (byte) Integer.parseInt(mac[i], 16);
        r[16] = (byte) left;
        r[17] = (byte) right;
        r[18] = (byte) box;
        return r;
    }

    /** Settings by attribute mask: bit 0 battery, 1 name, 2 keys, 5 work mode (-1 = all); ids always. */
    synchronized ADVInfoResponse advInfo(int mask) {
        ADVInfoResponse r = new ADVInfoResponse();
        r.setPid(pid);
        r.setVid(VID);
        r.setUid(UID);
        r.setLanguage(language);
        if ((mask & 1) != 0) {
            r.setLeftDeviceQuantity(left);
            r.setRightDeviceQuantity(right);
            r.setChargingBinQuantity(box);
        }
        if ((mask & 2) != 0) r.setDeviceName(name);
        if ((mask & 4) != 0) {
            List<ADVInfoResponse.KeySettings> list = new ArrayList<>();
            keys.forEach((k, f) -> list.add(new ADVInfoResponse.KeySettings(k >> 8, k & 0xFF, f)));
            r.setKeySettingsList(list);
        }
        if ((mask & 32) != 0) r.setWorkModel(workMode);
        return r;
    }

    /** Type 2 = key [keyNum, action, function], type 5 = work mode [1 normal / 2 movie]. */
    synchronized boolean modify(int type, byte[] data) {
        if (type == 2 && data != null && data.length >= 3 && keys.containsKey(data[0] << 8 | data[1])) {
            keys.put(data[0] << 8 | data[1], data[2] & 0xFF);
            return true;
        }
        if (type == 5 && data != null && data.length >= 1 && (data[0] == 1 || data[0] == 2)) {
            workMode = data[0];
            return true;
        }
        return false;
    }

    synchronized boolean rename(String newName) {
        if (newName == null || newName.isEmpty()) return false;
        name = newName;
        return true;
    }

    synchronized void setConnectedTime(int seconds) { connectedTime = seconds; }

    synchronized List<VoiceMode> voiceModes() {
        List<VoiceMode> list = new ArrayList<>();
        for (VoiceMode m : voiceModes) list.add(m.copy());
        return list;
    }

    /** Switches noise control to the mode and keeps its levels (within 0..max). */
    synchronized boolean setVoiceMode(VoiceMode m) {
        if (m.getMode() < 0 || m.getMode() > 2) return false;
        voiceMode = m.getMode();
        voiceModes[voiceMode].setLeftCurVal(Math.max(0, Math.min(LEVEL_MAX, m.getLeftCurVal())));
        voiceModes[voiceMode].setRightCurVal(Math.max(0, Math.min(LEVEL_MAX, m.getRightCurVal())));
        return true;
    }

    synchronized EqPresetInfo eqPreset() {
        List<EqInfo> list = new ArrayList<>();
        for (int mode = 0; mode <= 6; mode++) list.add(eq(mode));
        return new EqPresetInfo(list, FREQS.clone());
    }

    synchronized EqInfo currentEq() { return eq(eqMode); }

    private EqInfo eq(int mode) { return new EqInfo(mode, mode == 6 ? customEq.clone() : PRESETS[mode].clone()); }

    /** Selects an EQ mode; for the custom mode 6 its 10 gains are stored too. */
    synchronized boolean configEq(EqInfo info) {
        if (info.getMode() < 0 || info.getMode() > 6) return false;
        if (info.getMode() == 6) {
            if (info.getValue() == null || info.getValue().length != 10) return false;
            customEq = info.getValue().clone();
        }
        eqMode = info.getMode();
        return true;
    }

    /**
     * Answers custom command bytes: [01, op] reads the setting stored under op - 1 ([01, op, value...]);
     * [02 or 03, op, value...] stores it ([type, op]); op 07 resets: 01 the keys, 04 the current
     * noise-control level to its maximum. Empty bytes are a no-op; anything else is refused (null).
     */
    synchronized byte[] custom(byte[] data) {
        if (data == null || data.length == 0) return new byte[0];
        if (data.length < 2) return null;
        int op = data[1] & 0xFF;
        if (data[0] == 1) return concat(data[0], data[1], getSetting(op - 1));
        if ((data[0] != 2 && data[0] != 3) || data.length < 3) return null;
        if (op == 7 && data[2] == 1) {
            resetKeys();
        } else if (op == 7 && data[2] == 4) {
            voiceModes[voiceMode].setLeftCurVal(voiceMode == 0 ? 0 : LEVEL_MAX);
            voiceModes[voiceMode].setRightCurVal(voiceMode == 0 ? 0 : LEVEL_MAX);
        } else if (op != 7) {
            settings.put(op, Arrays.copyOfRange(data, 2, data.length));
        }
        return new byte[]{data[0], data[1]};
    }

    /** The push [00, push op, value...] that follows a stored setting the app listens to, or null. */
    synchronized byte[] notification(byte[] data) {
        if (data == null || data.length < 3 || (data[0] != 2 && data[0] != 3)) return null;
        Integer push = PUSH.get(data[1] & 0xFF);
        return push == null ? null : concat(0, push, getSetting(data[1] & 0xFF));
    }

    /**
     * Takes a firmware image: its first line is the version it carries (e.g. "V2.4"). Returns the
     * new version, or null when the image carries none.
     */
    public synchronized String upgrade(byte[] image) {
        String text = new String(image, StandardCharsets.ISO_8859_1);
        int end = text.indexOf('\n');
        String v = (end < 0 ? text : text.substring(0, end)).trim();
        if (!v.matches("[Vv]?\\d+(\\.\\d+)*")) return null;
        version = v;
        return v;
    }

    private void resetKeys() {
        keys.clear();
        if (pid == 32 || pid == 65 || pid == 70) {
            int[] swipe = {9, 10, 3, 4};
            for (int a = 5; a <= 8; a++) keys.put(5 << 8 | a, swipe[a - 5]);
            return;
        }
        for (int side = 1; side <= 2; side++) {
            int[] f = {5, 4, 3, pid == 9 ? (side == 1 ? 10 : 9) : 14};
            for (int a = 1; a <= 4; a++) keys.put(side << 8 | a, f[a - 1]);
        }
    }

    private static byte[] concat(int type, int op, byte[] values) {
        byte[] r = new byte[values.length + 2];
        r[0] = (byte) type;
        r[1] = (byte) op;
        System.arraycopy(values, 0, r, 2, values.length);
        return r;
    }
}
