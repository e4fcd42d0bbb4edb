/*
 * Drives MyFragmentUtilsWrapper on a real FragmentManager. A first page is put in the container
 * without a back-stack entry, and a second page is added on top with one. Pop takes the second
 * page off, and remove takes off the first.
 */
package cn.zennelia.base.widget

import android.app.Application
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.zennelia.base.utils.MyFragmentUtilsWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Screens added over the container (add device, guides, home) and taken off again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyFragmentUtilsWrapperTest {

    class Page : Fragment()

    @Test
    fun addedPagesGoOnTheBackStackAndPopTakesThemOff() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        /**
         * A container made in code has no id, so one is set for the transactions to target.
         */
        val container = FrameLayout(activity).apply { id = 0x7f0f0001 }
        activity.setContentView(container)
        val fm = activity.supportFragmentManager

        val first = Page()
        MyFragmentUtilsWrapper.replaceWithNoAnim(fm, first, container.id)
        /**
         * Transactions are committed for later; running them now lets the asserts see their
         * result.
         */
        fm.executePendingTransactions()
        assertEquals(0, fm.backStackEntryCount)

        val page = Page()
        MyFragmentUtilsWrapper.addFromBottom(fm, page, container.id)
        fm.executePendingTransactions()
        assertTrue(page.isAdded)
        assertEquals(1, fm.backStackEntryCount)
        // Found by class name, as FragmentUtils.findFragment looks pages up.
        assertSame(page, fm.findFragmentByTag(Page::class.java.name))

        MyFragmentUtilsWrapper.pop(fm)
        fm.executePendingTransactions()
        assertFalse(page.isAdded)
        assertTrue(first.isAdded)

        /**
         * remove takes the first page off even though it has no back-stack entry.
         */
        MyFragmentUtilsWrapper.remove(first)
        fm.executePendingTransactions()
        assertFalse(first.isAdded)
    }
}
