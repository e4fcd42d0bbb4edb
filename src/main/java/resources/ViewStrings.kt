/*
 * Each lookup resolves a resource id through a context, taken from the view or fragment where one
 * is given. Colours go through ContextCompat.getColor and strings through Context.getString.
 */
package resources

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Colours and strings looked up through a view, context or fragment. */
object ViewStrings {
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getColor(view: View, @ColorRes id: Int): Int = getColor(view.context, id)

    /**
     * requireContext throws if the fragment is not attached to a context.
     */
    @JvmStatic
    fun getColor(fragment: Fragment, @ColorRes id: Int): Int = getColor(fragment.requireContext(), id)

    @JvmStatic
    fun color(view: View, @ColorRes id: Int): Int = getColor(view.context, id)

    @JvmStatic
    fun getString(view: View, @StringRes id: Int): String = view.context.getString(id)
}
