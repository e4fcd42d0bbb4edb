package com.evsaza.jsoul.widget.rangeseekbar;

import android.content.Context;
import android.util.AttributeSet;

/** A {@link RangeSeekBar} standing upright: the minimum at the bottom, the maximum at the top. */
public class VerticalRangeSeekBar extends RangeSeekBar {

    public VerticalRangeSeekBar(Context context) {
        super(context);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isVertical() {
        return true;
    }
}
