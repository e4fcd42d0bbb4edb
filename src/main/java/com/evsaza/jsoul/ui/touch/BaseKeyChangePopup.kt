/*
 * Base bottom popup that caps its height and supplies a list adapter for picking a touch-key
 * function. The adapter renders each FunctionData row with its title, icon and checked state. It
 * also asks TouchKeyMapper whether the popup's action, keyNum and pid map to a changed function
 * for that row, and shows the default tag only when they do not. Subclasses configure the popup
 * and attach mAdapter to their list.
 */
package com.evsaza.jsoul.ui.touch

import android.content.Context
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dylanc.longan.getCompatColor
import com.dylanc.viewbinding.brvah.getBinding
import com.lxj.xpopup.core.BottomPopupView
import com.evsaza.jsoul.databinding.TouchcontrolSwitchPopItemBinding

abstract class BaseKeyChangePopup(
    context: Context,
    private val pid: String,
    private val action: Int,
    private val keyNum: Int,
    functionData: FunctionData?,
    onFunctionSelected: ((FunctionData) -> Unit)?,
) : BottomPopupView(context) {

    override fun getMaxHeight(): Int {
        // The cap is 0.74 times ScreenUtils.getScreenHeight(), truncated toward zero. For example, 2000 gives 1480.
        return (ScreenUtils.getScreenHeight() * 0.74).toInt()
    }

    inner class FunctionAdapter :
        BaseQuickAdapter<FunctionData, BaseViewHolder>(
            cn.jsoul.jsoul.R.layout.touchcontrol_switch_pop_item,
            null
        ) {
        override fun convert(
            holder: BaseViewHolder,
            item: FunctionData,
        ) {
            // Each row's binding comes from the holder, and every property is reassigned on each
            // bind so recycled rows never keep stale state.
            holder.getBinding(TouchcontrolSwitchPopItemBinding::bind)
                .run {
                    tvTouchName.text = item.title
                    // A null isChecked counts as unchecked, both here and for the colour choice
                    // below.
                    ivChecked.isVisible = item.isChecked == true
                    tvTouchName.setTextColor(
                        this@BaseKeyChangePopup.getCompatColor(if (item.isChecked == true) {
                    cn.jsoul.jsoul.R.color.app_main_color
                } else {
                    cn.jsoul.jsoul.R.color.default_text_color_black_dark
                }))

                    ivTouchFunction.setImageResource(item.iconResId)

                    // The popup's own action, keyNum and pid plus the row's functionCode decide
                    // the tag, so the same function code can be tagged differently in popups for
                    // different keys.
                    val isMappingChanged = TouchKeyMapper.isMappingChanged(
                        this@BaseKeyChangePopup.action,
                        this@BaseKeyChangePopup.keyNum, item.functionCode,
                        this@BaseKeyChangePopup.pid,
                    )

                    // The default tag is shown exactly when the mapping is not changed.
                    when {
                        isMappingChanged -> {
                            csbDefaultTag.isVisible = false
                        }

                        else -> {
                            csbDefaultTag.isVisible = true
                        }
                    }


                }
        }
    }

    /**
     * Created on first access, after construction, so the inner adapter can safely reference the
     * popup's fields.
     */
    val mAdapter by lazy { FunctionAdapter() }
}
