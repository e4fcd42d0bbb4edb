/*
 * Draws and drives a single-thumb slider. The value lives in the inner Thumb, and every setter
 * stores or clamps its value and then invalidates. onDraw turns the value into a fraction of the
 * range and that fraction into a position on the track. All geometry goes through along and
 * across, which read isVertical, so a subclass that returns true gets the same drawing and touch
 * code running upward. Touches map back from position to value in moveTo, and a release can snap
 * to a step before the listener is told. The thumb size both shortens the track and sets the
 * measured thickness.
 */
package com.evsaza.jsoul.widget.rangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import cn.jsoul.jsoul.R;

/**
 * A horizontal seek bar with one thumb, {@link #getLeftSeekBar()}, over the range set by
 * {@link #setRange}. The part of the track from the minimum to the thumb is drawn in the progress
 * colour. With {@link #setSteps} the track shows step marks, and with auto bonding the thumb
 * snaps to the nearest mark when it is let go. The listener hears when a drag ends. Layouts may
 * set rsb_min, rsb_max, rsb_progress_color, rsb_progress_default_color and rsb_thumb_drawable.
 */
public class RangeSeekBar extends View {

    /**
     * The thumb's progress is written only through setProgress, which clamps it to [min, max].
     */
    private final Thumb leftSeekBar = new Thumb();
    /**
     * Shared by every fill and the fallback thumb circle. Each use sets its colour first, so one
     * shape's colour never carries into the next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Converted once from 4 dp and 20 dp with the display density; density 2.75 gives 11 px and 55
     * px.
     */
    private final float trackHeight;
    private final float defaultThumbSize;

    /**
     * When min equals max, fraction returns 0 and the thumb stays at the start.
     */
    private float min;
    private float max;
    /**
     * Marks are drawn only when steps, width and height are all positive, but snapping on release
     * needs only steps > 0.
     */
    private int steps;
    private float stepsWidth;
    private float stepsHeight;
    private boolean stepsAutoBonding;
    private int progressColor;
    /**
     * Colour of the unfilled track and of the marks past the thumb; it is set only from the
     * layout.
     */
    private final int defaultColor;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * After the attributes are read, the initial progress of 0 is re-applied through setProgress
     * so it falls inside the range. For example, rsb_min 10 makes the starting progress 10.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackHeight = 4 * density;
        defaultThumbSize = 20 * density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        min = ta.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
        max = ta.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
        progressColor = ta.getColor(R.styleable.RangeSeekBar_rsb_progress_color, 0xFF2196F3);
        defaultColor = ta.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, 0xFFD6D6D6);
        // Resource id 0 means no drawable, so onDraw falls back to a filled circle.
        leftSeekBar.setThumbDrawableId(ta.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_drawable, 0));
        ta.recycle();
        setProgress(leftSeekBar.progress);
    }

    /** True when the bar runs from bottom (minimum) to top. */
    protected boolean isVertical() {
        return false;
    }

    public Thumb getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        // Re-clamps without rescaling: progress 80 becomes 50 when the new range is 0..50.
        setProgress(leftSeekBar.progress);
    }

    /** One thumb has no other thumb to keep a distance from, so minInterval changes nothing. */
    public void setRange(float min, float max, float minInterval) {
        setRange(min, max);
    }

    public float getMaxProgress() {
        return max;
    }

    /** Moves the thumb to the value, kept within the range; no snapping to steps here. */
    public void setProgress(float value) {
        // Range clamp. If min exceeds max, the outer max wins and the value becomes min.
        leftSeekBar.progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    /** Divides the range into this many equal steps (0: none). */
    public void setSteps(int steps) {
        // Marks sit at i/steps of the range for i from 0 to steps, so 4 gives five marks.
        this.steps = steps;
        invalidate();
    }

    public float getStepsWidth() {
        return stepsWidth;
    }

    public void setStepsWidth(float stepsWidth) {
        this.stepsWidth = stepsWidth;
        invalidate();
    }

    public float getStepsHeight() {
        return stepsHeight;
    }

    public void setStepsHeight(float stepsHeight) {
        this.stepsHeight = stepsHeight;
        invalidate();
    }

    public boolean isStepsAutoBonding() {
        return stepsAutoBonding;
    }

    public void setStepsAutoBonding(boolean stepsAutoBonding) {
        this.stepsAutoBonding = stepsAutoBonding;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float thumbSize() {
        Drawable d = leftSeekBar.drawable;
        // The larger intrinsic side is used, so a non-square drawable fits the square its bounds
        // are given. Drawables with no intrinsic size report -1 and fall through to the default.
        if (d != null && Math.max(d.getIntrinsicWidth(), d.getIntrinsicHeight()) > 0) {
            return Math.max(d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return defaultThumbSize;
    }

    private float fraction(float value) {
        // Example: with min 0 and max 200, a value of 50 gives 0.25. The guard avoids dividing by
        // zero or by a negative span.
        return max > min ? (value - min) / (max - min) : 0f;
    }

    /** Length of the track between the thumb's two end positions. */
    private float trackLength() {
        float length = isVertical()
                ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        // One thumb is removed so the thumb's centre travels from half a thumb inside one padded
        // edge to half a thumb inside the other. With width 300, no padding and a 60 px thumb, the
        // length is 240.
        return Math.max(0f, length - thumbSize());
    }

    /** Position along the bar's axis, in view coordinates, for a fraction of the range. */
    private float along(float fraction) {
        float half = thumbSize() / 2;
        // Vertical uses 1 - fraction so fraction 0 lands at the bottom. Horizontal with no
        // padding, a 60 px thumb and a 240 px track puts fraction 0.5 at 30 + 120 = 150.
        return isVertical()
                ? getPaddingTop() + half + (1 - fraction) * trackLength()
                : getPaddingLeft() + half + fraction * trackLength();
    }

    private float across() {
        // The centre of the content box on the other axis; the track, marks and thumb are all
        // centred on it.
        return isVertical()
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /** Fills a rectangle given along the axis (a1..a2) and across it (centre c, thickness t). */
    private void fill(Canvas canvas, float a1, float a2, float thickness, int color) {
        float c = across();
        // Capping by the length keeps the corners no rounder than a short segment allows. A
        // zero-length progress fill gets radius 0.
        float radius = Math.min(thickness, Math.abs(a2 - a1)) / 2;
        if (isVertical()) {
            // min and max order the ends, since vertically the thumb end lies above the start and
            // a2 is smaller than a1.
            rect.set(c - thickness / 2, Math.min(a1, a2), c + thickness / 2, Math.max(a1, a2));
        } else {
            rect.set(Math.min(a1, a2), c - thickness / 2, Math.max(a1, a2), c + thickness / 2);
        }
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float current = fraction(leftSeekBar.progress);
        float start = along(0f);
        float thumb = along(current);
        // The full track is drawn first and the progress part over it; reversing the order would
        // hide the progress colour.
        fill(canvas, start, along(1f), trackHeight, defaultColor);
        fill(canvas, start, thumb, trackHeight, progressColor);
        if (steps > 0 && stepsWidth > 0 && stepsHeight > 0) {
            for (int i = 0; i <= steps; i++) {
                // With steps 4, marks fall at 0, 0.25, 0.5, 0.75 and 1. Marks at or before the
                // thumb take the progress colour.
                float f = (float) i / steps;
                float a = along(f);
                fill(canvas, a - stepsWidth / 2, a + stepsWidth / 2, stepsHeight,
                        f <= current ? progressColor : defaultColor);
            }
        }
        // The thumb is drawn last so it covers the track and the marks under it.
        float size = thumbSize();
        float c = across();
        float x = isVertical() ? c : thumb;
        float y = isVertical() ? thumb : c;
        Drawable d = leftSeekBar.drawable;
        if (d != null) {
            // Bounds form a square of the thumb size centred on the thumb's position.
            d.setBounds(Math.round(x - size / 2), Math.round(y - size / 2),
                    Math.round(x + size / 2), Math.round(y + size / 2));
            d.draw(canvas);
        } else {
            paint.setColor(progressColor);
            canvas.drawCircle(x, y, size / 2, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The thickness is the largest of thumb, track and mark height. The 200 dp default length
        // and this thickness are only wishes that resolveSize lets exact or at-most specs
        // override.
        float thickness = Math.max(thumbSize(), Math.max(trackHeight, stepsHeight));
        int defaultLength = Math.round(200 * getResources().getDisplayMetrics().density);
        int w;
        int h;
        if (isVertical()) {
            w = Math.round(thickness) + getPaddingLeft() + getPaddingRight();
            h = defaultLength;
        } else {
            w = defaultLength;
            h = Math.round(thickness) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets a disabled bar's touches go to other views.
            return false;
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    // Keeps a scrolling parent from taking the drag until release or cancel.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                moveTo(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real release moves the thumb; a cancel keeps the last dragged value.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(event);
                }
                if (stepsAutoBonding && steps > 0 && max > min) {
                    float step = (max - min) / steps;
                    // Example: with min 0, max 100 and steps 4, each step is 25. Progress 60 gives
                    // 2.4, which rounds to 2, so the thumb snaps to 50. Progress 62.5 gives 2.5,
                    // which rounds up to 3, so it snaps to 75.
                    setProgress(min + Math.round((leftSeekBar.progress - min) / step) * step);
                }
                setPressed(false);
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    // There is one thumb, so isLeft is always true here.
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                // Other actions, such as a second pointer, get the default View handling.
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(MotionEvent event) {
        float length = trackLength();
        // A view too small to hold the thumb has no track, so touches leave the value as it is.
        if (length <= 0) {
            return;
        }
        float offset = (isVertical() ? event.getY() : event.getX()) - along(0f);
        // The vertical offset is negated because screen y grows downward. Example: x 150, zero
        // position 30 and length 240 give 0.5, the middle of the range.
        float f = isVertical() ? -offset / length : offset / length;
        // The clamp to 0..1 keeps touches beyond either end at min or max.
        setProgress(min + Math.max(0f, Math.min(1f, f)) * (max - min));
    }

    /** The bar's thumb: its value and its picture. */
    public class Thumb {
        private float progress;
        private Drawable drawable;

        public float getProgress() {
            return progress;
        }

        /**
         * Returns the same stored value as getProgress.
         */
        public float getCurrentProgress() {
            return progress;
        }

        public void setThumbDrawableId(int drawableId) {
            // Resetting to 0 restores the circle. requestLayout is needed because the thumb size
            // feeds the measured thickness.
            drawable = drawableId == 0 ? null : ContextCompat.getDrawable(getContext(), drawableId);
            requestLayout();
            invalidate();
        }

        public void setThumbResource(int drawableId) {
            setThumbDrawableId(drawableId);
        }
    }
}
