/*
 * Links a ViewPager2 to a MagicIndicator tab strip. Both public functions build a CommonNavigator
 * in adjust mode whose adapter makes one title view per tab name. They install it on the indicator
 * and register a callback on the receiver that forwards scroll state, offsets and selection to the
 * indicator. Tapping a title sets the pager's current item through selectTab. The first variant
 * inflates a custom layout whose colours, background and side image swap on selection. The second
 * turns off swiping, uses colour-transition text titles and leaves only the first title enabled.
 */
package com.evsaza.jsoul.ext

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import cn.jsoul.jsoul.R
import resources.ViewStrings
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * The callback goes on the receiver, while taps act on the viewPager2 argument, so tracking and
 * tapping line up only when the same pager is passed as both.
 */
fun ViewPager2.bindMagicIndicator(
    context: Context,
    viewPager2: ViewPager2,
    magicIndicator: MagicIndicator,
    tabNames: Array<String>
) {
    val navigator = CommonNavigator(context)
    // Adjust mode spreads the titles evenly across the indicator's width instead of letting them
    // scroll.
    navigator.isAdjustMode = true
    navigator.adapter = object : CommonNavigatorAdapter() {
        // The tab count comes from tabNames, so it has to match the pager adapter's item count for
        // indices to agree.
        override fun getCount(): Int = tabNames.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val commonPagerTitleView = CommonPagerTitleView(context)
            // The layout must contain ll_root, tv_title and iv_indicator. Without them,
            // findViewById yields null and the assignments or later calls below throw.
            commonPagerTitleView.setContentView(R.layout.home_top_custom_indicator)

            val linearLayout = commonPagerTitleView.findViewById<LinearLayout>(R.id.ll_root)
            val title: TextView = commonPagerTitleView.findViewById(R.id.tv_title)
            title.text = tabNames[index]
            val ivIndicator = commonPagerTitleView.findViewById<ImageView>(R.id.iv_indicator)

            commonPagerTitleView.run {
                // The navigator calls onSelected and onDeselected as the current page changes. The
                // enter and leave progress hooks stay empty, so the styling switches at once
                // rather than fading.
                onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.setTextColor(ViewStrings.color(this@bindMagicIndicator, R.color.black))
                        linearLayout.setBackgroundResource(R.drawable.shape_4_tab_normal)
                        // Index 0 gets the left-hand image and every other index the right-hand
                        // one. For example, with three tabs, tabs 1 and 2 both show the right
                        // image.
                        if (index == 0) {
                            ivIndicator.setImageResource(R.drawable.ic_ears_left_normal)
                        } else {
                            ivIndicator.setImageResource(R.drawable.ic_ears_right_normal)
                        }
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        title.setTextColor(ViewStrings.color(this@bindMagicIndicator, R.color.white))
                        linearLayout.setBackgroundResource(R.drawable.shape_4_tab_selected)
                        if (index == 0) {
                            ivIndicator.setImageResource(R.drawable.ic_ears_left_checked)
                        } else {
                            ivIndicator.setImageResource(R.drawable.ic_ears_right_checked)
                        }
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                }
                // index is the position captured when this title view was built, so each title
                // always jumps to its own page.
                setOnClickListener {
                    selectTab(viewPager2, index, it)
                }
            }
            return commonPagerTitleView
        }

        // Returning null means no line is drawn under the titles. The selected tab is shown only
        // by its own colours and images.
        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }
    }

    // Assigning the navigator makes the indicator build its title views from the adapter above.
    magicIndicator.navigator = navigator

    // Each call adds one more callback to the receiver. Binding the same pager twice makes every
    // event reach the indicator twice.
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            magicIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            magicIndicator.onPageSelected(position)
        }
    })
}

fun ViewPager2.bindMagicIndicatorNoSwipe(
    context: Context,
    viewPager2: ViewPager2,
    magicIndicator: MagicIndicator,
    tabNames: Array<String>
) {
    // With swiping off, the pager changes page only through code, such as the tab taps below.
    viewPager2.isUserInputEnabled = false

    val navigator = CommonNavigator(context)
    navigator.isAdjustMode = true
    navigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int = tabNames.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = ColorTransitionPagerTitleView(context)
            // sp_14 is already converted to pixels, so it is applied as COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            simplePagerTitleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.sp_14).toFloat()
            )
            // Every title except the first is disabled. For example, with tabs A, B and C only A
            // is enabled, so touches on B and C do not trigger their click listeners.
            if (index!=0){
                simplePagerTitleView.setEnabled(false)
            }
            simplePagerTitleView.typeface = ResourcesCompat.getFont(context, R.font.helveticaneue_medium)
            simplePagerTitleView.includeFontPadding=false
            // The title text fades between this normal grey and the selected colour as the pager
            // scrolls past it.
            simplePagerTitleView.normalColor = Color.parseColor("#A5A5A5")
            simplePagerTitleView.selectedColor = Color.parseColor("#080808")
            simplePagerTitleView.text = tabNames[index]
            simplePagerTitleView.setOnClickListener {
                selectTab(viewPager2, index, it)
            }
            return simplePagerTitleView
        }

        // Returns null, so this variant also draws no line under the titles.
        override fun getIndicator(context: Context): IPagerIndicator? {
            val linePagerIndicator = LinePagerIndicator(context)
            linePagerIndicator.mode = 1
            return null
        }
    }

    magicIndicator.navigator = navigator

    // Same forwarding as in bindMagicIndicator. With user input off, these events come only from
    // programmatic page changes.
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            magicIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            magicIndicator.onPageSelected(position)
        }
    })
}

/**
 * Setting currentItem makes ViewPager2 scroll smoothly to that page. That fires the registered
 * callback, which then updates the indicator's selection and title styling.
 */
private fun selectTab(
    viewPager2: ViewPager2,
    index: Int,
    it: View
) {
    viewPager2.currentItem = index
}
