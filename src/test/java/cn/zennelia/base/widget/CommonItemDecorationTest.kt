/*
 * Lays out a three-column grid of five items under CommonItemDecoration and checks the offsets it
 * gives each item. Column gaps are split so that every column's left and right offsets add up to
 * the same width, and the outer margins appear only on the grid's outer edges.
 */
package cn.zennelia.base.widget

import android.app.Application
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Grid spacing as in the device lists: column and row gaps, outer margins, equal item widths. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonItemDecorationTest {

    @Test
    fun gridGetsGapsBetweenItemsAndMarginsOnlyAtTheEdges() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        // Three columns and five items give a full first row (items 0 to 2) and a second row of
        // two (items 3 and 4).
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 5
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(-1, 10)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // column gap 10, row gap 13, edges: left 20, top 5, right 20, bottom 7
        val decoration = CommonItemDecoration(10, 13, 20, 5, 20, 7)
        list.addItemDecoration(decoration)
        // An exact 600 px square is tall enough for both 10 px rows, so all five items are laid
        // out as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 600)
        val offsets = (0 until list.childCount).map { i ->
            Rect().also { list.layoutManager!!.calculateItemDecorationsForChild(list.getChildAt(i), it) }
        }
        // (20 + 20 + 2 * 10) / 3 = 20 px of spacing per column, outer edges 20, gaps 10.
        assertEquals(listOf(20, 10, 0), offsets.take(3).map { it.left })
        assertEquals(listOf(0, 10, 20), offsets.take(3).map { it.right })
        // Only the first row gets the top margin. The row gap comes as the bottom offset of the
        // row above, so the second row's top offset is 0.
        assertEquals(listOf(5, 5, 5, 0, 0), offsets.map { it.top })
        // The last row takes the bottom margin of 7 instead of the row gap of 13.
        assertEquals(listOf(13, 13, 13, 7, 7), offsets.map { it.bottom })
    }
}
