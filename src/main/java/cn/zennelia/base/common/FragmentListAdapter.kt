/*
 * Feeds a ViewPager2 from a read-only List: the page count is the list size, and each position
 * returns the stored fragment instance.
 */
package cn.zennelia.base.common

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter protected constructor(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Must be set before the pager queries it, or reading the lateinit throws.
     */
    lateinit var fragments: List<Fragment>

    constructor(fragment: Fragment, fragments: List<Fragment>) : this(fragment) {
        this.fragments = fragments
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
