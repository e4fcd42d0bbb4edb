/*
 * Mutable holder pairing a command code with a name; platform defaults to 1.
 */
package com.evsaza.jsoul.widget

import androidx.annotation.Keep

@Keep
data class LevelData(var cmdCode: Int, var name: String, var platform: Int? = 1)
