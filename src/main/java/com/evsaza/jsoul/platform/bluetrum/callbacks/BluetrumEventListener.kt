/*
 * Supplies empty default bodies for every event, so subclasses override only the events they need.
 */
package com.evsaza.jsoul.platform.bluetrum.callbacks

abstract class BluetrumEventListener : BaseBluetrumEventListener {
    override fun onDisconnected(mac: String) {}
    override fun onUpdateFirmwareVersion(mac: String?, version: String) {
    }

    override fun onBatteryChanged(address: String?, leftLevel: Int, rightlevel: Int, boxLevel: Int?) {

    }

}
