/*
 * Declares one callback with no arguments, fired when a touch action happens.
 */
package com.evsaza.jsoul.ui.touch

interface TouchActionListener {
    fun onTouchAction()
}
