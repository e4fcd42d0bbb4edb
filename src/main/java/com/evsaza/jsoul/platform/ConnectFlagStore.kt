/*
 * Keeps an in-memory connected flag per address. Unknown or null addresses read as false, and null
 * or empty ones are never stored.
 */
package com.evsaza.jsoul.platform

object ConnectFlagStore {
    private var flagMap = mutableMapOf<String, Boolean>()
    fun getFlag(address: String?): Boolean {
        return flagMap[address] ?: false
    }

    fun setFlag(address: String?, isConnected: Boolean) {
        if (!address.isNullOrEmpty()) {
            flagMap[address] = isConnected
        }
    }
}
