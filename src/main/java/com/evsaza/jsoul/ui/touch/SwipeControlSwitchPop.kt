/*
 * Offers the function list for one swipe direction in a popup, titled by the direction and shown
 * with no icon. show() configures and opens it. onCreate binds the layout, loads the list from
 * TouchKeyMapper, marks and scrolls to the entry that matches the passed functionData, and wires
 * item clicks to onSelected and dismiss().
 */
package com.evsaza.jsoul.ui.touch

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.databinding.TouchcontrolSwitchPopBinding
import popup.PopupFactory

/**
 * Picker for the function bound to a swipe gesture (directions 5..8).
 * Same layout and behavior as TouchControlSwitchPop, but with swipe titles and no side icon.
 */
@SuppressLint("ViewConstructor")
class SwipeControlSwitchPop(
    context: Context,
    private val pid: String,
    private val direction: Int,
    private val side: Int,
    private val functionData: FunctionData?,
    private val onSelected: ((FunctionData) -> Unit)?
) : BaseKeyChangePopup(context, pid, direction, side, functionData, onSelected) {

    companion object {
        fun show(
            context: Context,
            pid: String,
            direction: Int,
            side: Int,
            functionData: FunctionData?,
            onSelected: ((FunctionData) -> Unit)?
        ): SwipeControlSwitchPop {
            // A new instance is built on every call because the popup is destroyed on dismiss.
            // Back press and an outside touch also close it, and the result of show() is cast back
            // to this class.
            return PopupFactory.Builder(context)
                .destroyOnDismiss(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(false)
                .isViewMode(true)
                .asCustom(SwipeControlSwitchPop(context, pid, direction, side, functionData, onSelected))
                .show() as SwipeControlSwitchPop
        }
    }

    /**
     * The binding is created on first read, which happens in onCreate after super.onCreate().
     */
    private val binding: TouchcontrolSwitchPopBinding by lazy {
        TouchcontrolSwitchPopBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.touchcontrol_switch_pop

    /**
     * Only directions 5 to 8 have swipe titles, and any other value gives an empty title.
     */
    fun titleFor(direction: Int): String = when (direction) {
        5 -> context.getString(R.string.touch_control_swipe_up)    // 向上滑动
        6 -> context.getString(R.string.touch_control_swipe_down)  // 向下滑动
        7 -> context.getString(R.string.touch_control_swipe_left)  // 向左滑动
        8 -> context.getString(R.string.touch_control_swipe_right) // 向右滑动
        else -> ""
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding.titleButton.text = titleFor(direction)
        // Resource id 0 leaves the title without the left or right icon that the tap picker shows.
        binding.titleButton.setIconResource(0)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = mAdapter

        val data = TouchKeyMapper.getFunctionList()
        // The match is by functionCode. For example, codes [1, 3, 5] with a current code 3 give
        // index 1, which is checked and scrolled to. A null functionData or an unknown code marks
        // nothing and posts no scroll.
        var highFun: FunctionData? = null
        functionData?.let { fd ->
            highFun = data.firstOrNull { it.functionCode == fd.functionCode }
        }
        if (highFun != null) {
            val index = data.indexOf(highFun)
            data[index].isChecked = true
            // The scroll is posted 100 ms later so it runs after setNewInstance below has given
            // the list to the adapter.
            binding.recyclerView.postDelayed({
                binding.recyclerView.scrollToPosition(index)
            }, 100)
        }
        mAdapter.setNewInstance(data)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val clickData = adapter.getItem(position) as FunctionData
            // The caller's callback runs before dismiss(). A null onSelected still reaches dismiss().
            onSelected?.invoke(clickData)
            dismiss()
        }
    }
}
