/*
 * Copies the battery, box, work-mode and key-setting fields of an ADVInfoResponse into an existing
 * DeviceInfo, and maps a region string to a two-letter code. applyAdvInfo changes the DeviceInfo
 * it receives in place, so every holder of that reference sees the new values.
 */
package com.evsaza.jsoul.utils

import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.response.ADVInfoResponse
import com.evsaza.jsoul.data.DeviceInfo

object AdvInfoMapper {
    /**
     * 将从命令回调得到的 advInfoResponse 写入传入的 DeviceInfo，
     * 并返回该 DeviceInfo 实例。
     *
     * @param originalInfo   原始读到的设备信息
     * @param advInfo        回调中携带的 ADVInfoResponse
     * @return               已应用过 advInfo 的 DeviceInfo
     */
    fun applyAdvInfo(
        originalInfo: DeviceInfo,
        advInfo: ADVInfoResponse
    ): DeviceInfo {

        // 如果 key 设置列表不为空，就更新到 DeviceInfo
        advInfo.keySettingsList?.let { keySettingsList ->
            val newSettings = ArrayList<DeviceInfo.KeySettings>().apply {
                // A fresh list replaces the old keySettings as a whole. A null keySettingsList
                // leaves the old settings untouched, but an empty list clears them.
                keySettingsList.forEach {
                    add(
                        DeviceInfo.KeySettings(
                            it.keyNum,
                            it.action,
                            it.function
                        )
                    )
                }
            }
            originalInfo.keySettings = newSettings
        }
        //左耳电池电量
        originalInfo.leftDeviceQuantity = advInfo.leftDeviceQuantity
        // 右耳电池电量
        originalInfo.rightDeviceQuantity = advInfo.rightDeviceQuantity
        // 仓盒
        originalInfo.boxBattery =advInfo.chargingBinQuantity
        // 工作模式
        originalInfo.workModel =advInfo.workModel

        LogUtils.v("advInfo里面的名称:${advInfo.deviceName}")



        return originalInfo
    }

    /**
     * 将地区字符串转换为地区代码：Europe_Asia 返回 EU，其余返回 EN
     */
    fun toRegionCode(regionString: String?):String {

            // Null, empty and any string other than exactly "Europe_Asia" all give "EN". The match
            // is case-sensitive, so "europe_asia" also gives "EN".
            return when {
                regionString.isNullOrEmpty() -> "EN"
                regionString == "Europe_Asia" -> "EU"
                else -> "EN"
            }
    }
}
