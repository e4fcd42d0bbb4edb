package com.evsaza.jsoul.utils

import com.jieli.bluetooth.bean.BleScanMessage
import com.jieli.bluetooth.bean.BluetoothOption

/**
 * 解析杰理耳机的 BLE 广播：厂商数据 (AD 类型 0xFF)，公司 ID D6 05，长度 0x1E。
 * Layout after the length byte: FF, vid (D6 05), uid and pid (little-endian), type/version, the
 * classic address (6 bytes, display order), status, then left, right and case battery (low 7 bits
 * are the percentage, bit 7 means charging). The trailing bytes, a hash, are not checked.
 */
object BleScanMessageParser {
    private const val JL_VID = 0x05D6

    fun parse(option: BluetoothOption, raw: ByteArray?): BleScanMessage? {
        if (raw == null) return null
        var i = 0
        while (i < raw.size) {
            val len = raw[i].toInt() and 0xFF
            if (len == 0) return null
            if (len >= 0x1E && i + len < raw.size && raw[i + 1] == 0xFF.toByte() && u16(raw, i + 2) == JL_VID) {
                return BleScanMessage().setRawData(raw)
                    .setVid(JL_VID)
                    .setUid(u16(raw, i + 4))
                    .setPid(u16(raw, i + 6))
                    .setEdrAddr((9 until 15).joinToString(":") { "%02X".format(raw[i + it]) })
                    .setLeftDeviceQuantity(raw[i + 16].toInt() and 0x7F)
                    .setRightDeviceQuantity(raw[i + 17].toInt() and 0x7F)
                    .setChargingBinQuantity(raw[i + 18].toInt() and 0x7F)
            }
            i += len + 1
        }
        return null
    }

    /** The same parse; the option's scan strategy selects nothing more. */
    fun parseWithJLabFilter(option: BluetoothOption, raw: ByteArray?): BleScanMessage? = parse(option, raw)

    private fun u16(raw: ByteArray, at: Int) = (raw[at].toInt() and 0xFF) or ((raw[at + 1].toInt() and 0xFF) shl 8)
}
