// Stand-in for MagicIndicator's IPagerIndicator: a view drawn over the titles that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;
import java.util.List;

public interface IPagerIndicator {
    /** The title views, in the order of their pages, once they are laid out. */
    void onPositionDataProvide(List<View> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
