package com.evsaza.jsoul.platform.bluetrum

import android.bluetooth.BluetoothDevice

/**
 * A Bluetrum headset as its BLE advertisement describes it. The manufacturer data under company id
 * 1602 is 13 bytes: beacon version (1), product id (2, little-endian), classic (EDR) address (6, in
 * display order), brand id (3, little-endian), agent id (1).
 */
class DeviceBeacon(@Transient val device: BluetoothDevice, val rssi: Int, data: ByteArray) {
    val bleAddress: String = device.address
    val btAddress: String
    val productId: Int
    val brandId: Int
    val agentId: Int

    init {
        if (isDeviceBeacon(data)) {
            productId = u8(data, 1) or (u8(data, 2) shl 8)
            btAddress = (3..8).joinToString(":") { "%02X".format(u8(data, it)) }
            brandId = u8(data, 9) or (u8(data, 10) shl 8) or (u8(data, 11) shl 16)
            agentId = u8(data, 12)
        } else {
            // Built from the classic device alone: its address, nothing advertised.
            productId = 0
            btAddress = device.address
            brandId = 0
            agentId = 0
        }
    }

    companion object {
        const val VERSION = 1
        const val LENGTH = 13

        private fun u8(data: ByteArray, i: Int) = data[i].toInt() and 0xFF

        fun isDeviceBeacon(data: ByteArray?): Boolean = data != null && data.size == LENGTH && data[0].toInt() == VERSION

        /** The beacon of a headset known only by its classic device, e.g. from a bonded or A2DP device. */
        fun buildEntity(device: BluetoothDevice): DeviceBeacon = DeviceBeacon(device, 0, ByteArray(0))
    }
}
