// Stand-in for MagicIndicator's CommonNavigator: a row of the adapter's title views with its indicator
// drawn over them, restyled as the pager's page events arrive.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike MagicIndicator's CommonNavigator, the titles sit in a plain LinearLayout that does not
 * scroll horizontally. The row is rebuilt only by setAdapter or setAdjustMode, since the adapter
 * here has no way to report changes.
 */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleRow;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private float lastScroll;

    public CommonNavigator(Context context) {
        super(context);
        titleRow = new LinearLayout(context);
    }

    /** In adjust mode the titles share the width equally; else each takes its own width. */
    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        build();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        titleRow.removeAllViews();
        indicator = null;
        if (adapter == null) {
            return;
        }
        addView(titleRow, new LayoutParams(-1, -1));
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleRow.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, -1, 1f) : new LinearLayout.LayoutParams(-2, -1));
        }
        IPagerIndicator pagerIndicator = adapter.getIndicator(getContext());
        if (pagerIndicator != null) {
            indicator = pagerIndicator;
            addView((View) pagerIndicator, new LayoutParams(-1, -1));
        }
        onPageSelected(0);
    }

    /**
     * The indicator gets the laid-out title views themselves, where MagicIndicator's navigator
     * computes PositionData records for it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            List<View> titles = new ArrayList<>();
            for (int i = 0; i < titleRow.getChildCount(); i++) {
                titles.add(titleRow.getChildAt(i));
            }
            indicator.onPositionDataProvide(titles);
        }
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) titleRow.getChildAt(index);
    }

    public void onPageSelected(int position) {
        int count = titleRow.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                title(i).onSelected(i, count);
            } else {
                title(i).onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    /** The page at position is leaving as positionOffset grows and the next one entering. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleRow.getChildCount();
        boolean leftToRight = position + positionOffset >= lastScroll;
        lastScroll = position + positionOffset;
        if (positionOffset > 0f && position + 1 < count) {
            if (leftToRight) {
                title(position).onLeave(position, count, positionOffset, true);
                title(position + 1).onEnter(position + 1, count, positionOffset, true);
            } else {
                title(position + 1).onLeave(position + 1, count, 1f - positionOffset, false);
                title(position).onEnter(position, count, 1f - positionOffset, false);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
