// Stand-in for a Bluetrum headset (vid 1602, pid 2; a device, which can't be had here): the earbuds at
// the far end of the app's SPP link, speaking the stand-in comm manager's packets. Set up with
// configure(name, address) from tests, or the system properties bluetrum.earbuds.name and
// bluetrum.earbuds.address (start run); serve() puts them on a link. They answer each request from
// their own state: batteries, firmware version, language, name, noise-control mode and levels, EQ mode
// and gains, work mode, spatial audio, safe-hearing level, find; after a change of noise-control mode,
// EQ, work mode or spatial audio they notify it, and they take a firmware image (OTA) and check it.
package com.evsaza.jsoul.platform.bluetrum.sdk;

import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.AncRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.BluetoothNameRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.DeviceInfoRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.EqRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.FindDeviceRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.WorkModeRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.ota.OtaManager;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

public final class SimulatedEarbuds {
    public static final int VID = 1602, PID = 2, BRAND_ID = 1;
    /** Info (and notification) keys. */
    public static final int KEY_PACKET_SIZE = 0xFF, KEY_POWER = 1, KEY_VERSION = 2, KEY_EQ = 4, KEY_WORK_MODE = 8,
            KEY_LANGUAGE = 10, KEY_ANC_MODE = 12, KEY_TWS = 14, KEY_NC_LEVEL = 17, KEY_TRANSPARENCY_LEVEL = 18,
            KEY_NC_STEPS = 19, KEY_TRANSPARENCY_STEPS = 20, KEY_SPATIAL_AUDIO = 0x29, KEY_SAFE_HEARING = 0x2A,
            KEY_OTA_STATE = 0xA3;
    /** This firmware's own commands: spatial audio on/off, safe-hearing level, enter OTA mode. */
    static final byte CMD_SPATIAL_AUDIO = 0x42, CMD_SAFE_HEARING = 0x43, CMD_OTA_MODE = 0x50;
    static final int PACKET_SIZE = 512;

    private static SimulatedEarbuds current;

    private final String address;
    private final ExecutorService link;
    private OutputStream toPhone;
    private String name;
    private final int version = 1 << 24 | 3 << 8;
    private int left = 80, right = 80, box = 60;
    private int ancMode, ncLevel = 2, transparencyLevel = 2;
    private byte eqMode;
    private byte[] gains = new byte[10];
    private int workMode, safeHearing;
    private boolean spatialAudio, finding;
    private int otaSize, otaCrc;
    private ByteArrayOutputStream otaImage;

    private SimulatedEarbuds(String name, String address) {
        this.name = name;
        this.address = address.toUpperCase(Locale.ROOT);
        link = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "Bluetrum earbuds");
            t.setDaemon(true);
            return t;
        });
    }

    /** Puts new earbuds in range, fresh state. */
    public static synchronized SimulatedEarbuds configure(String name, String address) {
        return current = new SimulatedEarbuds(name, address);
    }

    /** The earbuds in range, or null when none are set up. */
    public static synchronized SimulatedEarbuds get() {
        String address = System.getProperty("bluetrum.earbuds.address");
        if (current == null && address != null) current = new SimulatedEarbuds(System.getProperty("bluetrum.earbuds.name", ""), address);
        return current;
    }

    public String getAddress() {
        return address;
    }

    public synchronized String getName() {
        return name;
    }

    public synchronized boolean isFinding() {
        return finding;
    }

    /** The firmware image the phone last sent them (OTA), or null. */
    public synchronized byte[] firmware() {
        return otaImage == null ? null : otaImage.toByteArray();
    }

    /** Their BLE advertisement: flags, then manufacturer data under company id 1602 (the app's DeviceBeacon). */
    public byte[] advertisement() {
        byte[] ad = {2, 1, 6, 16, (byte) 0xFF, (byte) VID, (byte) (VID >> 8), 1, (byte) PID, (byte) (PID >> 8),
                0, 0, 0, 0, 0, 0, (byte) BRAND_ID, (byte) (BRAND_ID >> 8), (byte) (BRAND_ID >> 16), 0};
        String[] parts = address.split(":");
        for (int i = 0; i < 6; i++) ad[10 + i] = (byte) Integer.parseInt(parts[i], 16);
        return ad;
    }

    /** Serves the phone on a link: requests come in on fromPhone, replies and notifications go out on toPhone. */
    public void serve(InputStream fromPhone, OutputStream toPhone) {
        link.execute(() -> this.toPhone = toPhone);
        Thread reader = new Thread(() -> read(fromPhone), "Bluetrum earbuds link");
        reader.setDaemon(true);
        reader.start();
    }

    /** The batteries change (levels in percent, -1 for a part that is not there); the phone is told. */
    public void setBattery(int left, int right, int box) {
        link.execute(() -> {
            synchronized (this) {
                this.left = left;
                this.right = right;
                this.box = box;
            }
            notifyPhone(KEY_POWER);
        });
    }

    /** A setting changed on the earbuds themselves (a tap on them): as the app's command would change it; the phone is told. */
    public void changeOnEarbuds(byte command, byte... payload) {
        link.execute(() -> {
            Integer key = change(command, payload);
            if (key != null) notifyPhone(key);
        });
    }

    /** What they report under this info key (as the comm manager's payload handlers read it), or null. */
    public synchronized byte[] value(int key) {
        switch (key) {
            case KEY_PACKET_SIZE: return new byte[]{(byte) PACKET_SIZE, (byte) (PACKET_SIZE >> 8)};
            case KEY_POWER: return new byte[]{(byte) left, (byte) right, (byte) box};
            case KEY_VERSION: return new byte[]{(byte) version, (byte) (version >> 8), (byte) (version >> 16), (byte) (version >> 24)};
            case KEY_EQ: {
                byte[] eq = Arrays.copyOf(new byte[]{eqMode}, gains.length + 1);
                System.arraycopy(gains, 0, eq, 1, gains.length);
                return eq;
            }
            case KEY_WORK_MODE: return new byte[]{(byte) workMode};
            case KEY_LANGUAGE: return new byte[]{0};
            case KEY_ANC_MODE: return new byte[]{(byte) ancMode};
            case KEY_TWS: return new byte[]{1};
            case KEY_NC_LEVEL: return new byte[]{(byte) ncLevel};
            case KEY_TRANSPARENCY_LEVEL: return new byte[]{(byte) transparencyLevel};
            case KEY_NC_STEPS: case KEY_TRANSPARENCY_STEPS: return new byte[]{4};
            case KEY_SPATIAL_AUDIO: return new byte[]{(byte) (spatialAudio ? 1 : 0)};
            case KEY_SAFE_HEARING: return new byte[]{(byte) safeHearing};
            default: return null;
        }
    }

    private void read(InputStream fromPhone) {
        DataInputStream in = new DataInputStream(fromPhone);
        try {
            while (true) {
                byte[] header = new byte[DeviceCommManager.HEADER];
                in.readFully(header);
                byte[] payload = new byte[(header[3] & 0xFF) | (header[4] & 0xFF) << 8];
                in.readFully(payload);
                if (header[0] == DeviceCommManager.REQUEST) link.execute(() -> answer(header[1] & 0xFF, header[2], payload));
            }
        } catch (IOException closed) {
            link.execute(() -> {
                try {
                    toPhone.close();
                } catch (IOException ignored) {
                }
            });
        }
    }

    private void answer(int seq, byte command, byte[] p) {
        try {
            Integer changed = change(command, p);
            byte[] reply = command == DeviceInfoRequest.COMMAND ? info(p) : new byte[]{1};
            send(DeviceCommManager.packet(DeviceCommManager.RESPONSE, seq, command, reply));
            if (changed != null) notifyPhone(changed);
        } catch (RuntimeException e) {
            send(DeviceCommManager.packet(DeviceCommManager.ERROR, seq, command, new byte[]{1}));
        }
    }

    /** Applies a request to the state; the key to notify, if any. Unknown commands throw. */
    private synchronized Integer change(byte command, byte[] p) {
        switch (command) {
            case DeviceInfoRequest.COMMAND: return null;
            case EqRequest.COMMAND:
                eqMode = p[0];
                gains = Arrays.copyOfRange(p, 1, p.length);
                return KEY_EQ;
            case AncRequest.MODE: ancMode = p[0]; return KEY_ANC_MODE;
            case AncRequest.NC_LEVEL: ncLevel = p[0]; return null;
            case AncRequest.TRANSPARENCY_LEVEL: transparencyLevel = p[0]; return null;
            case WorkModeRequest.COMMAND: workMode = p[0]; return KEY_WORK_MODE;
            case FindDeviceRequest.COMMAND: finding = p[0] != 0; return null;
            case BluetoothNameRequest.COMMAND: name = new String(p, StandardCharsets.UTF_8); return null;
            case CMD_SPATIAL_AUDIO: spatialAudio = p[0] != 0; return KEY_SPATIAL_AUDIO;
            case CMD_SAFE_HEARING: safeHearing = p[0]; return null;
            case CMD_OTA_MODE: return KEY_TWS;
            case OtaManager.CMD_INFO:
                otaSize = readInt(p, 0);
                otaCrc = readInt(p, 4);
                otaImage = new ByteArrayOutputStream();
                return null;
            case OtaManager.CMD_DATA:
                if (readInt(p, 0) == otaImage.size()) otaImage.write(p, 4, p.length - 4);
                return otaImage.size() >= otaSize ? KEY_OTA_STATE : null;
            default: throw new IllegalArgumentException("unknown command " + command);
        }
    }

    private byte[] info(byte[] keys) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte key : keys) {
            byte[] v = value(key & 0xFF);
            if (v == null) continue;
            out.write(key);
            out.write(v.length);
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }

    private void notifyPhone(int key) {
        byte[] v;
        if (key == KEY_OTA_STATE) {
            CRC32 crc = new CRC32();
            synchronized (this) {
                crc.update(otaImage.toByteArray());
                v = new byte[]{(byte) (otaImage.size() == otaSize && (int) crc.getValue() == otaCrc
                        ? OtaManager.STATE_DONE : OtaManager.STATE_BAD_IMAGE)};
            }
        } else {
            v = value(key);
        }
        byte[] tlv = new byte[v.length + 2];
        tlv[0] = (byte) key;
        tlv[1] = (byte) v.length;
        System.arraycopy(v, 0, tlv, 2, v.length);
        send(DeviceCommManager.packet(DeviceCommManager.NOTIFICATION, 0, (byte) 0, tlv));
    }

    private void send(byte[] packet) {
        if (toPhone == null) return;
        try {
            toPhone.write(packet);
            toPhone.flush();
        } catch (IOException e) {
            toPhone = null;
        }
    }

    private static int readInt(byte[] p, int at) {
        return (p[at] & 0xFF) | (p[at + 1] & 0xFF) << 8 | (p[at + 2] & 0xFF) << 16 | (p[at + 3] & 0xFF) << 24;
    }
}
