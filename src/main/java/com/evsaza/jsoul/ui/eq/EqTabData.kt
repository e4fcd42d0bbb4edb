/*
 * Pairs a tab title with an integer eqCode; @Keep keeps it through shrinking.
 */
package com.evsaza.jsoul.ui.eq

import androidx.annotation.Keep

@Keep
data class EqTabData(val title: String, val eqCode: Int)
