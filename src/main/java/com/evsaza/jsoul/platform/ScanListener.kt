/*
 * Scan callbacks for a target found by name, a connection reported with both addresses, and a
 * disconnection.
 */
package com.evsaza.jsoul.platform

interface ScanListener {
    fun onTargetDeviceFound(deviceName: String)

    fun onDeviceConnected(address: String, bleAddress: String)

    fun onDeviceDisconnected(address: String)
}
