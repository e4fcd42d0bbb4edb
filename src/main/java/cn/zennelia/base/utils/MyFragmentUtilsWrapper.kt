package cn.zennelia.base.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.appcompat.R as AppCompatR

/**
 * Fragment transactions with their animations. The add* forms go on the back stack, so [pop] (or
 * the back key) takes the fragment away again with the matching exit animation.
 */
object MyFragmentUtilsWrapper {

    /** Slides the fragment in from the bottom; popping slides it back down. */
    fun addFromBottom(fm: FragmentManager, fragment: Fragment, containerId: Int) =
        add(fm, fragment, containerId, AppCompatR.anim.abc_slide_in_bottom, AppCompatR.anim.abc_slide_out_bottom)

    /** Fades the fragment in; popping fades it out. */
    fun addFromFade(fm: FragmentManager, fragment: Fragment, containerId: Int) =
        add(fm, fragment, containerId, AppCompatR.anim.abc_fade_in, AppCompatR.anim.abc_fade_out)

    /** Shows the fragment at once; popping fades it out. */
    fun addInNoAnimAndOutAnim(fm: FragmentManager, fragment: Fragment, containerId: Int) =
        add(fm, fragment, containerId, 0, AppCompatR.anim.abc_fade_out)

    /** Replaces the container's content at once, off the back stack. */
    fun replaceWithNoAnim(fm: FragmentManager, fragment: Fragment, containerId: Int) {
        fm.beginTransaction()
            .replace(containerId, fragment, fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    /** Removes an added fragment with a fade. */
    fun remove(fragment: Fragment) {
        fragment.parentFragmentManager.beginTransaction()
            .setCustomAnimations(0, AppCompatR.anim.abc_fade_out)
            .remove(fragment)
            .commitAllowingStateLoss()
    }

    /** Takes the last added fragment off the back stack. */
    fun pop(fm: FragmentManager) {
        fm.popBackStack()
    }

    private fun add(fm: FragmentManager, fragment: Fragment, containerId: Int, enter: Int, popExit: Int) {
        val tag = fragment.javaClass.name
        fm.beginTransaction()
            .setCustomAnimations(enter, 0, 0, popExit)
            .add(containerId, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }
}
