/*
 * Feeds a ViewPager2 from a caller-supplied ArrayList: the page count is the list size, and each
 * position returns the fragment instance stored at that index.
 */
package cn.zennelia.base.common

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class FragmentArrayListAdapter protected constructor(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Must be assigned before the pager asks for items, or reading the lateinit throws.
     */
    lateinit var fragments: ArrayList<Fragment>

    constructor(fragment: Fragment, fragments: ArrayList<Fragment>) : this(fragment) {
        this.fragments = fragments
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
