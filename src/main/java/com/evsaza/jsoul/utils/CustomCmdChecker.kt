/*
 * Checks whether a custom command or its response carries an expected opcode at byte index 1 of
 * its payload, and looks up the BluetoothDevice for a DeviceInfo. Every check returns false on a
 * missing piece instead of throwing.
 */
package com.evsaza.jsoul.utils

import android.bluetooth.BluetoothDevice
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.bean.command.custom.CustomCmd
import com.jieli.bluetooth.bean.parameter.CustomParam
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.data.DeviceInfo

object CustomCmdChecker {

    fun isCustomCmdMatch(
        cmd: CommandBase<*, *>?,
        expectedOpCode: Int,
        minDataLength: Int
    ): Boolean {
        // Only CustomCmd instances with id 0xFF pass. A null cmd gives a null id, which is not
        // 0xFF.
        if (cmd?.id?.toInt() != 0xFF || cmd !is CustomCmd) return false
        val param: CustomParam = cmd.param ?: return false
        val data = param.data ?: return false
        // The size > 1 test guards the data[1] read even when minDataLength is 0 or 1. For
        // example, a 3-byte payload with minDataLength 4 fails.
        return data.size > 1 && data.size >= minDataLength && data[1].toInt() == expectedOpCode
    }

    fun isCustomResponseMatch(
        cmd: CommandBase<*, *>?,
        expectedOpCode: Int,
        minDataLength: Int
    ): Boolean {
        if (cmd !is CustomCmd) return false
        // Unlike isCustomCmdMatch, this check ignores the command id and looks only at the
        // response payload.
        val data = cmd.response.data
        return data != null &&
               data.size > 1 &&
               data[1].toInt() == expectedOpCode &&
               data.size >= minDataLength
    }

    fun resolveRemoteDevice(info: DeviceInfo?): BluetoothDevice? {
        if (info == null) return null
        // Because isBle returns false, the edrAddress branch is the one taken.
        return if (isBle(info.pid)) {
            if (info.bleAddress.isNullOrEmpty()) null
            else BluetoothUtil.getRemoteDevice(info.bleAddress)
        } else {
            BluetoothUtil.getRemoteDevice(info.edrAddress)
        }
    }

    /**
     * 是否通过 BLE 地址获取设备，目前始终返回 false
     */
    fun isBle(pid: String?): Boolean {
        return false
    }
}
