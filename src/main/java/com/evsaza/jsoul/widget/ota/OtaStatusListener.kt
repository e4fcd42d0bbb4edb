/*
 * Callback that receives a boolean saying whether a firmware install is running.
 */
package com.evsaza.jsoul.widget.ota

interface OtaStatusListener {
    fun onStatusChanged(isInstalling: Boolean)
}
