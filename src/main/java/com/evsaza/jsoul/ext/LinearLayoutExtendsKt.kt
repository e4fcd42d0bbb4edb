/*
 * Adds a view to a LinearLayoutCompat together with Space gaps whose minimum height is the dp_13
 * dimension. The gap goes after an appended view, or before, after or around a view inserted at a
 * chosen index.
 */
package com.evsaza.jsoul.ext

import android.view.View
import android.widget.Space
import androidx.appcompat.widget.LinearLayoutCompat
import cn.jsoul.jsoul.R

fun LinearLayoutCompat.addViewWithSpacing(view: View) {
    this.addView(view)
    this.addView(Space(view.context).apply {
        minimumHeight = view.context.resources.getDimensionPixelSize(R.dimen.dp_13)
    })
}

fun LinearLayoutCompat.addViewWithSpacingAt(
    view: View,
    mode: Int? = 0,
    index: Int? = null
) {
    // A null index appends at the end. Each mode then fills consecutive positions starting at
    // insertIndex. For example, index 2 in mode 2 puts a spacer at 2, the view at 3 and a spacer
    // at 4.
    val insertIndex = index ?: childCount
    val spacingHeight = view.context.resources.getDimensionPixelSize(R.dimen.dp_13)
    
    // Any mode other than 0, 1 or 2, null included, adds nothing at all.
    when (mode) {
        0 -> {
            // 前 + 中 (默认)
            this.addView(Space(view.context).apply {
                minimumHeight = spacingHeight
            }, insertIndex)
            this.addView(view, insertIndex + 1)
        }
        1 -> {
            // 中 + 后
            this.addView(view, insertIndex)
            this.addView(Space(view.context).apply {
                minimumHeight = spacingHeight
            }, insertIndex + 1)
        }
        2 -> {
            // 前 + 中 + 后
            this.addView(Space(view.context).apply {
                minimumHeight = spacingHeight
            }, insertIndex)
            this.addView(view, insertIndex + 1)
            this.addView(Space(view.context).apply {
                minimumHeight = spacingHeight
            }, insertIndex + 2)
        }
    }
}
