/*
 * Holds an EQ option's display name, code and two logo values.
 */
package com.evsaza.jsoul.ui.eq

import androidx.annotation.Keep

@Keep
data class EQEntity(
    val name: String,
    val code: Int,//EQ code
    val logoNormal: Int,
    val logoChecked: Int
)
