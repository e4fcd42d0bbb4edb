/*
 * Immutable pairing of an action and key number with value equality.
 */
package com.evsaza.jsoul.ui.touch

import androidx.annotation.Keep

@Keep
data class KeyPair(val action: Int, val keyNum: Int)
