/*
 * Installs a CommonNavigator on this MagicIndicator with one text tab for each EqTabData entry,
 * and adjust mode set so the tabs share the width. Each tab inflates its own layout, shows the
 * entry's title on the normal background, and gets a TabTitleListener that repaints it when the
 * navigator reports selection changes. Tapping a tab passes its entry and position to the
 * callback. No indicator bar is drawn, so the selection shows only through tab colours and
 * backgrounds.
 */
package com.evsaza.jsoul.ui.eq

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

fun MagicIndicator.setTextNavigator(context: Context, eqList: List<EqTabData>, callback: (tab: EqTabData, i: Int) -> Unit) {
    val commonNavigator = CommonNavigator(context).apply {
        isAdjustMode = true
        adapter = object : CommonNavigatorAdapter() {
            // The list size is read on each call, so an empty list yields no tabs.
            override fun getCount() = eqList.size
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
                val commonPagerTitleView = CommonPagerTitleView(context)

                commonPagerTitleView.setContentView(R.layout.eq_control_tab_indicator)
                val llRoot =  commonPagerTitleView.findViewById<LinearLayout>(R.id.ll_root)
                // Each tab starts unselected; TabTitleListener swaps the background once the
                // navigator reports this index as selected.
                llRoot.setBackgroundResource(R.drawable.shape_4_tab_normal)
                val tvTitle = commonPagerTitleView.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = eqList[index].title

                commonPagerTitleView.onPagerTitleChangeListener = TabTitleListener(tvTitle, this@setTextNavigator, llRoot)

                // The lambda only calls callback with the entry and its index and does not change
                // which tab looks selected.
                llRoot.setNoRepeatClick { callback(eqList[index], index) }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null means no indicator bar is drawn under the tabs.
                return null
            }
        }
    }
    setNavigator(commonNavigator)
}
