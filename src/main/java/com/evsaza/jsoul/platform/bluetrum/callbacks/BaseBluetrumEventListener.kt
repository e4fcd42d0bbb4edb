/*
 * Event contract for a device: disconnection, firmware version report and battery level updates.
 */
package com.evsaza.jsoul.platform.bluetrum.callbacks

interface BaseBluetrumEventListener {

    fun onDisconnected(mac: String)
    fun onUpdateFirmwareVersion(mac: String?, version: String)
    fun onBatteryChanged(address: String?, position: Int, level: Int, lbaEarbudLevel: Int?)
}
