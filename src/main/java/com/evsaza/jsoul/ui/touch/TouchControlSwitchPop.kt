/*
 * Offers the function list for one tap action of one earbud in a popup, titled by the action, with
 * a left or right icon. show() configures and opens it. onCreate highlights the entry whose
 * functionCode matches the passed functionData and hands a clicked entry to onSelected before
 * closing.
 */
package com.evsaza.jsoul.ui.touch

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.databinding.TouchcontrolSwitchPopBinding
import com.dylanc.longan.getString
import popup.PopupFactory

@SuppressLint("ViewConstructor")
class TouchControlSwitchPop(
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
        ): TouchControlSwitchPop {
            // A new instance is built on every call because the popup is destroyed on dismiss.
            // Back press and an outside touch also close it.
            return PopupFactory.Builder(context)
                .destroyOnDismiss(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(false)
                .isViewMode(true)
                .asCustom(TouchControlSwitchPop(context, pid, direction, side, functionData, onSelected))
                .show() as TouchControlSwitchPop
        }
    }

    private val binding: TouchcontrolSwitchPopBinding by lazy {
        TouchcontrolSwitchPopBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.touchcontrol_switch_pop

    /**
     * Any action outside 1 to 4 gives an empty title.
     */
    fun titleFor(direction: Int): String = when (direction) {
        1 -> getString(R.string.tab_1)
        2 -> getString(R.string.tab_2)
        3 -> getString(R.string.tab_3)
        4 -> getString(R.string.tab_long)
        else -> ""
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding.titleButton.text = titleFor(direction)
        // 1 = 左耳 (left earbud), otherwise right earbud
        binding.titleButton.setIconResource(
            if (side == 1) R.drawable.ic_touch_control_left else R.drawable.ic_touch_control_right
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = mAdapter

       // The match is by functionCode. With no functionData or no matching code, no row is checked
       // and no scroll is posted.
       val data = TouchKeyMapper.getFunctionList()
        var highFun: FunctionData? = null
        functionData?.let { fd ->
            highFun = data.firstOrNull { it.functionCode == fd.functionCode }
        }
        if (highFun != null) {
            val index = data.indexOf(highFun)
            data[index].isChecked = true
            // The scroll is delayed by 100 ms so it runs after setNewInstance below has handed the
            // list to the adapter.
            binding.recyclerView.postDelayed({
                binding.recyclerView.scrollToPosition(index)
            }, 100)
        }
        mAdapter.setNewInstance(data)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val clickData = adapter.getItem(position) as FunctionData
            // onSelected is invoked before dismiss() on every click, even if it is null.
            onSelected?.invoke(clickData)
            dismiss()
        }
    }

}
