/*
 * Holds one process-wide mutable integer, starting at 1.
 */
package com.evsaza.jsoul

object AppState {
    var state: Int = 1
}
