/*
 * Holds an earbud entry's device type, name, pid, checked flag and vid.
 */
package com.evsaza.jsoul.ui.home

import androidx.annotation.Keep

@Keep
data class EarbudsType(var deviceType: Int, var name: String, var pid: String, var isChecked: Boolean? = false) {
    /**
     * Because vid is declared in the body, it is left out of equals, hashCode, toString and copy.
     */
    var vid: String = ""
}
