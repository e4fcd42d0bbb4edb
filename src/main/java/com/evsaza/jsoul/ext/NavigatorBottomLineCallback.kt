/*
 * Forwards each ViewPager2 page-change event (scroll state, scroll offsets and selection) to a
 * MagicIndicator so its tabs follow the pager.
 */
package com.evsaza.jsoul.ext

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

class NavigatorBottomLineCallback : ViewPager2.OnPageChangeCallback() {

	/**
	 * Must be assigned before the callback is registered. An event arriving earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var indicator: MagicIndicator

	override fun onPageScrollStateChanged(state: Int) {
		super.onPageScrollStateChanged(state)
		indicator.onPageScrollStateChanged(state)
	}

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels)
		indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
	}

	override fun onPageSelected(position: Int) {
		super.onPageSelected(position)
		indicator.onPageSelected(position)
	}
}
