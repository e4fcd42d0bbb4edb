/*
 * Builds the sliders directly under Robolectric with a plain Application and sizes them with
 * laidOut. It then feeds them synthetic touches through drag and checks leftSeekBar's progress and
 * the listener. Touch coordinates are worked out from the track that layout gives.
 */
package com.evsaza.jsoul.widget.rangeseekbar

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The EQ, ANC and mic-monitoring sliders: drags set the value, release reports it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RangeSeekBarTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Measures at exactly the given size and places the bar at the origin, so touch x and y are in
     * the bar's own pixels.
     */
    private fun <T : RangeSeekBar> laidOut(bar: T, width: Int, height: Int): T {
        bar.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        bar.layout(0, 0, width, height)
        return bar
    }

    private fun touch(bar: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        bar.dispatchTouchEvent(event)
        event.recycle()
    }

    /**
     * Down, move and up all happen at one point, so the value is set where the finger lands.
     */
    private fun drag(bar: View, x: Float, y: Float) {
        touch(bar, MotionEvent.ACTION_DOWN, x, y)
        touch(bar, MotionEvent.ACTION_MOVE, x, y)
        touch(bar, MotionEvent.ACTION_UP, x, y)
    }

    @Test
    fun releaseSnapsToTheNearestStepAndTellsTheListener() {
        // MicMonitoringView: range 0..4 in 4 auto-bonding steps. The default thumb is 20 px wide
        // here, so the track runs from x = 10 to x = 210.
        val bar = laidOut(RangeSeekBar(context), 220, 40)
        bar.setRange(0f, 4f, 0f)
        bar.setSteps(4)
        bar.isStepsAutoBonding = true
        var reported: RangeSeekBar? = null
        var calls = 0
        bar.setOnRangeChangedListener { view, _ -> reported = view; calls++ }
        // x = 10 + 200 × 0.6 = 130, which is 60% along the track, or 2.4 in 0..4; release snaps it
        // to the nearest step, 2.
        drag(bar, 10f + 200f * 0.6f, 20f)
        assertEquals(2f, bar.leftSeekBar.progress, 0f)
        assertSame(bar, reported)
        // One listener call for the whole drag.
        assertEquals(1, calls)
        // setProgress keeps a value as it is, only within the range.
        bar.setProgress(2.5f)
        assertEquals(2.5f, bar.leftSeekBar.getCurrentProgress(), 0f)
        // 9 is above the range, so the progress clamps to the maximum, 4.
        bar.setProgress(9f)
        assertEquals(4f, bar.leftSeekBar.getProgress(), 0f)
    }

    @Test
    fun verticalBarHasItsMinimumAtTheBottom() {
        val bar = laidOut(VerticalRangeSeekBar(context), 40, 220)
        bar.setRange(-8f, 5f)
        // y = 10 + 50 = 60 is a quarter down the track; with the minimum at the bottom that gives
        // −8 + 13 × 0.75 = 1.75.
        drag(bar, 20f, 10f + 200f * 0.25f)
        assertEquals(-8f + 13f * 0.75f, bar.leftSeekBar.progress, 0.01f)
        // y = 500 is below the bar, so the value clamps to the minimum, −8.
        drag(bar, 20f, 500f)
        assertEquals(-8f, bar.leftSeekBar.progress, 0f)
    }

    @Test
    fun disabledBarIgnoresTouches() {
        val bar = laidOut(RangeSeekBar(context), 220, 40)
        bar.setRange(0f, 100f)
        var reported: RangeSeekBar? = null
        bar.setOnRangeChangedListener { view, _ -> reported = view }
        bar.isEnabled = false
        // Disabled, the bar keeps its minimum of 0 and never calls the listener.
        drag(bar, 200f, 20f)
        assertEquals(0f, bar.leftSeekBar.progress, 0f)
        assertNull(reported)
    }
}
