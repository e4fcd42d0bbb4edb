/*
 * Serves ViewPager2 pages from a factory lambda, with a page count and an optional view cache that
 * subclasses set.
 */
package com.dylanc.longan.design

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的 FragmentStateAdapter
 */
open class ViewPager2StateAdapter protected constructor(fragment: Fragment) : FragmentStateAdapter(fragment) {

    @JvmField
    var itemCount = 0
    /**
     * Must be assigned before the first page is created, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentFactory: (Int) -> Fragment
    var cacheEnabled = false

    override fun createFragment(position: Int): Fragment {
        return fragmentFactory(position)
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Read only at attach time, so the cache size uses itemCount from that moment; with 5
        // pages it keeps 5 views, and later changes are not reflected.
        if (cacheEnabled) {
            recyclerView.setItemViewCacheSize(itemCount)
        }
    }

}
