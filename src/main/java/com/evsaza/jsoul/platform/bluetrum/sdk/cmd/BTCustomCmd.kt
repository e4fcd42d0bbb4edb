/*
 * Holds one-byte codes for custom device commands; each is an Int literal narrowed with toByte so
 * it can be placed straight into a byte payload.
 */
package com.evsaza.jsoul.platform.bluetrum.sdk.cmd

object BTCustomCmd {
    // 获取设备的sn号
    const val GET_SN_CODE = 0x2B.toByte()
    // 语音提示设置
    const val SET_VOICE_PROMPTS = 0x46.toByte()
    // 语音提示读取
    const val GET_VOICE_PROMPTS = 0x2C.toByte()

    // 设置设备进入OTA升级模式
    const val SET_OTA_MODE =0x50.toByte()

    // 耳机连接的手机蓝牙信息
    const val BLUETOOTH_CONNECTIONS_CMD = 0x1A.toByte()

    // 蓝牙连接信息通知
    const val NOTIFY_BLUETOOTH_CONNECTIONS_CMD = 0x1B.toByte()


}
