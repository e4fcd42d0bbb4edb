/*
 * Shows a bottom-sheet prompt through XPopup for editing one name. show() builds it with the soft
 * keyboard opened automatically, onCreate() fills in the title, the hint and any current value,
 * and the save button passes the edited text to the callback before dismissing.
 */
package com.evsaza.jsoul.ui.mine.user

import android.annotation.SuppressLint
import android.content.Context
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.evsaza.jsoul.databinding.PopupClassNameSettingBinding

@SuppressLint("ViewConstructor")
class NameSettingPopup(
    context: Context,
    private val title: String,
    private val hint: String?,
    private val content: String?,
    private val callback: ((String) -> Unit)?
) : BottomPopupView(context) {

    companion object {
        fun show(
            context: Context,
            title: String,
            hint: String,
            content: String?,
            callback: ((String) -> Unit)?
        ) {
            XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .isRequestFocus(true)
                .asCustom(NameSettingPopup(context, title, hint, content, callback))
                .show()
        }
    }

    private val binding by lazy {
        PopupClassNameSettingBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.popup_class_name_setting

    override fun onCreate() {
        super.onCreate()

        binding.tvTitle.text = title
        // show() always passes a non-null hint, so only direct construction can leave this null.
        binding.nameEditText.hint = hint

        // The cursor is placed after the existing text so typing continues it. A null or empty
        // content leaves the field blank with the hint showing.
        if (!content.isNullOrEmpty()) {
            binding.nameEditText.setText(content)
            binding.nameEditText.setSelection(content.length)
        }

        // The text is passed on unchecked, so an empty or blank name reaches the callback. dismiss()
        // still runs when callback is null.
        binding.mbSave.setNoRepeatClick {
            callback?.invoke(binding.nameEditText.text.toString())
            dismiss()
        }
    }
}
