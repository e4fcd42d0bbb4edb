package com.evsaza.jsoul.widget.rangeseekbar;

/**
 * Told by a {@link RangeSeekBar} when the user lets go of a thumb; isLeft says which thumb.
 * Java, so that listeners may take the bar as nullable or not.
 */
public interface OnRangeChangedListener {
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
