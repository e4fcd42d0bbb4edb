/*
 * Repaints one tab title in response to the navigator's selection callbacks. A selected tab gets
 * white text and the selected background, and a deselected tab gets grey text and the normal
 * background. Scroll progress from onEnter and onLeave is ignored, so the styles switch at once
 * instead of blending.
 */
package com.evsaza.jsoul.ui.eq

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import cn.jsoul.jsoul.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.dylanc.longan.getCompatColor as getColor

class TabTitleListener(val titleView: TextView, val indicator: MagicIndicator, val layout: LinearLayout) : CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onDeselected(index: Int, totalCount: Int) {
        titleView.setTextColor(Color.parseColor("#5A5A5A"))
        layout.setBackgroundResource(R.drawable.shape_4_tab_normal)
    }

    override fun onLeave(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {}

    override fun onSelected(index: Int, totalCount: Int) {
        // The indicator is used only to resolve the white colour resource.
        titleView.setTextColor(indicator.getColor(R.color.white))
        layout.setBackgroundResource(R.drawable.shape_4_tab_selected)
    }

    override fun onEnter(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {}

}
