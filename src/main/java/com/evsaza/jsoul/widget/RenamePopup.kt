/*
 * Shows a centered popup for editing a name. It inflates rename_popup, limits the text to 31 UTF-8
 * bytes, pre-fills the current name with the cursor at its end, and waits for the keyboard's Done
 * action. On Done, non-empty text goes to the callback and the popup closes. The companion show()
 * builds the popup with XPopup so that it opens the soft keyboard, closes on back press or an
 * outside touch, and is destroyed on dismiss. Closing the popup any other way never calls the
 * callback.
 */
package com.evsaza.jsoul.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.view.inputmethod.EditorInfo

import cn.jsoul.jsoul.R

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.databinding.RenamePopupBinding
import com.evsaza.jsoul.ui.BaseCenterPopup
import com.evsaza.jsoul.utils.Utf8ByteLengthFilter

import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class RenamePopup(
    context: Context,
    private val currentName: String,
    val callback: ((String) -> Unit)?
) : BaseCenterPopup(context) {

    /**
     * Binds to popupImplView, so the first access must come after the popup has inflated its
     * layout; onCreate is where that first access happens.
     */
    private val binding by lazy {
        RenamePopupBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.rename_popup
    }

    override fun getMaxWidth(): Int {
        // Subtracts twice dp_20 from ScreenUtils.getScreenWidth(). For example, 1080 with dp_20 at 60 px gives 960.
        return ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.dp_20) * 2
    }

    override fun onCreate() {
        super.onCreate()
        // The filter is set before setText, and TextView filters the text passed to setText too,
        // so a pre-filled name longer than 31 bytes is cut as well.
        binding.nameEditText.filters = arrayOf<InputFilter>(Utf8ByteLengthFilter(31))
        binding.nameEditText.setText(currentName)
        if (currentName.isNotEmpty()) {
            // Puts the cursor after the last character so the user can keep typing or delete from
            // the end.
            binding.nameEditText.setSelection(binding.nameEditText.length())
        }
        binding.nameEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val inputText = binding.nameEditText.text.toString()
                if (inputText.isNotEmpty()) {
                    callback?.invoke(inputText)
                    dismiss()
                } else {
                    // Empty text leaves the popup open and only writes a log entry.
                    LogUtils.i("Device name can not empty!!")
                }
            }
            // Returning true consumes every editor action, not just Done, so the IME's default
            // handling never runs here.
            true
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    companion object RenamePopupFactory {
        fun show(
            context: Context,
            currentName: String,
            callback: ((String) -> Unit)?
        ): RenamePopup {
            // The cast assumes show() returns the same RenamePopup instance passed to asCustom().
            return XPopup.Builder(context)
                .isRequestFocus(false)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .autoOpenSoftInput(true)
                .isDestroyOnDismiss(true)
                .asCustom(RenamePopup(context, currentName, callback))
                .show() as RenamePopup
        }
    }
}
