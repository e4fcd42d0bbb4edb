/*
 * Gives every RecyclerView item the same four offsets, taken from mutable fields at the moment the
 * layout asks for them.
 */
package com.dylanc.longan.design

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView ItemDecoration
 */
@Suppress("MemberVisibilityCanBePrivate")
class ItemPaddingDecoration : RecyclerView.ItemDecoration() {

    /**
     * Offsets are in pixels; neighbours add up, so top = 8 and bottom = 8 leave 16 between rows of
     * a vertical list.
     */
    var left = 0
    var right = 0
    var bottom = 0
    var top = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The super call zeroes outRect; all four sides are overwritten next.
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = bottom
        outRect.top = top
        outRect.left = left
        outRect.right = right
    }

}
