/*
 * Two field-by-field copies carry the same seven advertising values across three SDK types. The
 * first method's result can be passed straight to the second, which gives a device-pushed notice
 * the shape of an advertising response.
 */
package com.evsaza.jsoul.platform.jieli

import com.jieli.bluetooth.bean.BleScanMessage
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam
import com.jieli.bluetooth.bean.response.ADVInfoResponse

/**
 * 设备广播信息的转换：设备推送的 NotifyAdvInfoParam -> BleScanMessage -> ADVInfoResponse，
 * carrying the ids, the classic address and the battery levels.
 */
object BleMessageConverter {

    /**
     * The chained setters each return the message, so the chain's final value is the new message.
     * No raw data is set here.
     */
    fun convertBleScanMsgFromNotifyADVInfo(param: NotifyAdvInfoParam): BleScanMessage =
        BleScanMessage()
            .setPid(param.pid)
            .setVid(param.vid)
            .setUid(param.uid)
            .setEdrAddr(param.edrAddr)
            .setLeftDeviceQuantity(param.leftDeviceQuantity)
            .setRightDeviceQuantity(param.rightDeviceQuantity)
            .setChargingBinQuantity(param.chargingBinQuantity)

    /**
     * apply assigns through the response's properties and yields the response itself, so the same
     * seven values pass over unchanged.
     */
    fun convertADVInfoFromBleScanMessage(message: BleScanMessage): ADVInfoResponse =
        ADVInfoResponse().apply {
            pid = message.pid
            vid = message.vid
            uid = message.uid
            edrAddr = message.edrAddr
            leftDeviceQuantity = message.leftDeviceQuantity
            rightDeviceQuantity = message.rightDeviceQuantity
            chargingBinQuantity = message.chargingBinQuantity
        }
}
