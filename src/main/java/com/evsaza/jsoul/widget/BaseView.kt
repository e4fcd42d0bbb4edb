/*
 * Base for collapsible panels. On attach it registers with the default EventBus and wires the
 * expand button to toggle the subclass's ExpandableLayout, and on detach it unregisters. Expanding
 * posts a CollapseEvent with the class name, and each registered panel of another class collapses
 * when it receives it. A subclass that returns null from a hook turns that part off.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import net.cachapa.expandablelayout.ExpandableLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseView(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {

    abstract fun getExpandableLayout(): ExpandableLayout?

    abstract fun getExpandButton(): View?

    abstract fun getResetButton(): View?

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
        getExpandButton()?.setOnClickListener {
            val layout = getExpandableLayout()
            if (layout != null && layout.isExpanded) collapse() else expand()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Matches by class name, so two instances of one subclass never collapse each other; the
     * event's collapse flag is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandCollapseEvent(event: CollapseEvent) {
        if (event.viewName != this.javaClass.name) {
            getExpandableLayout()?.collapse()
        }
    }

    open fun expand() {
        getExpandableLayout()?.expand()
        // 通知其他视图收起
        EventBus.getDefault().post(CollapseEvent(this.javaClass.name, true))
    }

    open fun collapse() {
        getExpandableLayout()?.collapse()
    }
}
