// Stand-in for the Jieli OTA library's hex helper: bytes as upper-case hex without separators.
package com.jieli.jl_bt_ota.util;

public final class CHexConver {
    private CHexConver() { }

    public static String byte2HexStr(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) for (byte b : data) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }
}
