/*
 * Single process-wide Int, starting at 0, that any code can read and overwrite.
 */
package com.evsaza.jsoul.ui.add

object ValueHolder {
    private var stored: Int = 0

    var value: Int
        get() {
            return stored
        }
        set(newValue) {
            stored = newValue
        }
}
