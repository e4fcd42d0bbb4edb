/*
 * Gives a ViewPager2 the fragments in a caller-supplied list: the fragment at each position, with
 * the list's size as the item count.
 */
package cn.zennelia.base.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

class FragmentStateAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle,
    list: MutableList<Fragment>
) : androidx.viewpager2.adapter.FragmentStateAdapter(manager, lifecycle) {
    val fragments: MutableList<Fragment>? = list

    override fun createFragment(position: Int): Fragment {
        return fragments!!.get(position)
    }

    override fun getItemCount(): Int {
        return fragments!!.size
    }
}
