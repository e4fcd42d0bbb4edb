package cn.zennelia.base.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Spacing for vertical lists and grids: [horizontal] between columns, [vertical] between rows,
 * and outer margins [left], [top], [right], [bottom]. Columns keep equal widths.
 */
class CommonItemDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    /** The same [edge] margin on all four outer sides. */
    constructor(horizontal: Int, vertical: Int, edge: Int) :
            this(horizontal, vertical, edge, edge, edge, edge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        val layoutManager = parent.layoutManager
        val spanCount: Int
        val column: Int
        val row: Int
        val lastRow: Int
        if (layoutManager is GridLayoutManager) {
            val lookup = layoutManager.spanSizeLookup
            spanCount = layoutManager.spanCount
            column = lookup.getSpanIndex(position, spanCount)
            row = lookup.getSpanGroupIndex(position, spanCount)
            lastRow = lookup.getSpanGroupIndex(count - 1, spanCount)
        } else {
            spanCount = 1
            column = 0
            row = position
            lastRow = count - 1
        }
        // Each column takes the same share of the horizontal spacing, so all items are as wide.
        val share = (left + right + (spanCount - 1) * horizontal).toFloat() / spanCount
        val itemLeft = left + column * (horizontal - share)
        outRect.left = itemLeft.roundToInt()
        outRect.right = (share - itemLeft).roundToInt()
        outRect.top = if (row == 0) top else 0
        outRect.bottom = if (row == lastRow) bottom else vertical
    }
}
