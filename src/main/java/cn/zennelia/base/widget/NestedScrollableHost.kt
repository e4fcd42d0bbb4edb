/*
 * Wraps a single scrollable child inside a ViewPager2 so the child gets swipes along the pager's
 * axis until it reaches its own edge. On every touch event this view intercepts, it looks up the
 * nearest ViewPager2 ancestor and reads its orientation. On down it records the start point and
 * blocks ancestors from intercepting. On each move past the touch slop it releases or keeps that
 * block, based on the gesture's main direction and whether the child can still scroll that way.
 */
package cn.zennelia.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.sign

/**
 * ViewPager2 导航滚动冲突处理
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    init {
        // Device-scaled minimum distance before a move counts as a drag; compared against the
        // scaled deltas below.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Only the first child is checked for scrollability; any other children are ignored.
     */
    private val child get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the view tree on every access and yields null when no ancestor is a
            // ViewPager2.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger moving right or down gives a positive delta, which scrolls content back toward
        // its start, so the direction is negated: dx = +30 asks canScrollHorizontally(-1).
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleParentInterception(ev: MotionEvent) {
        val pagerOrientation = parentViewPager?.orientation ?: return
        // If the child can scroll neither way along the pager's axis, interception is left
        // untouched and the pager behaves normally.
        if (!canChildScroll(pagerOrientation, -1f) && !canChildScroll(
                pagerOrientation,
                1f
            )
        ) return
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
            // Block interception at once so the pager cannot claim the gesture before its
            // direction is known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - downX
            val dy = ev.y - downY
            // The pager-axis distance is halved, so a move must be more than twice as long along
            // that axis to count as parallel. For a horizontal pager with dx = 40, dy = 25:
            // scaledDx = 20, scaledDy = 25, so the move is treated as perpendicular.
            val scaledDx = abs(dx) * if (pagerOrientation == ViewPager2.ORIENTATION_HORIZONTAL) .5f else 1f
            val scaledDy = abs(dy) * if (pagerOrientation == ViewPager2.ORIENTATION_VERTICAL) .5f else 1f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // Compares two booleans; true for a horizontal pager with a vertical-dominant
                // move, or a vertical pager with a horizontal-dominant move.
                if (pagerOrientation == ViewPager2.ORIENTATION_HORIZONTAL == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canChildScroll(
                            pagerOrientation,
                            if (pagerOrientation == ViewPager2.ORIENTATION_HORIZONTAL) dx else dy
                        )
                    ) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Only adjusts ancestors' interception; whether this view intercepts is still left to
        // FrameLayout.
        handleParentInterception(e)
        return super.onInterceptTouchEvent(e)
    }
}
