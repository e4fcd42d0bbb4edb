package com.evsaza.jsoul.ui.add

/**
 * One process-wide Int, starting at 0, with unsynchronized get and set.
 */
object ValueHolder {
    private var value: Int = 0

    fun getValue(): Int {
        return value
    }

    fun setValue(newValue: Int) {
        value = newValue
    }
}
