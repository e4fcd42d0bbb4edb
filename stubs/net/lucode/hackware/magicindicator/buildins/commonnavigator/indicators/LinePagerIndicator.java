// Stand-in for MagicIndicator's LinePagerIndicator: a line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Unlike MagicIndicator's LinePagerIndicator, this stub has no MODE_EXACTLY and no setters for
 * line height, colour, offsets or interpolators. The line is always 3dp tall in the theme's accent
 * colour and slides linearly between titles.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text (or its content inside the padding). */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private List<View> titles = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float position;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        paint.setColor(a.getColor(0, Color.BLACK));
        a.recycle();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titles) {
        this.titles = titles;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float[] span(int index) {
        View title = titles.get(index);
        if (mode == MODE_WRAP_CONTENT) {
            float width = title instanceof TextView
                    ? ((TextView) title).getPaint().measureText(((TextView) title).getText().toString())
                    : title.getWidth() - title.getPaddingLeft() - title.getPaddingRight();
            float centre = (title.getLeft() + title.getRight()) / 2f;
            return new float[]{centre - width / 2, centre + width / 2};
        }
        return new float[]{title.getLeft(), title.getRight()};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) {
            return;
        }
        int from = Math.max(0, Math.min((int) position, titles.size() - 1));
        int to = Math.min(from + 1, titles.size() - 1);
        float offset = position - (int) position;
        float[] a = span(from);
        float[] b = span(to);
        float left = a[0] + (b[0] - a[0]) * offset;
        float right = a[1] + (b[1] - a[1]) * offset;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
