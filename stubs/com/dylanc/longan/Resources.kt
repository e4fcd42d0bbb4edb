// Stand-in for Longan's resource helpers (com.dylanc.longan): a colour or string resource read through a view.
package com.dylanc.longan

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun View.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun View.getString(@StringRes id: Int): String = context.getString(id)
