// Stand-in for MagicIndicator's CommonNavigatorAdapter: supplies CommonNavigator's titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /** Must return a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A View, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
