/*
 * Displays a centered help dialog with a title, body text and an optional logo, sized to the
 * screen width minus side margins. show() passes its arguments to the constructor and opens the
 * popup so that back press or an outside touch dismisses it, and it is destroyed on dismiss.
 * Because it extends BaseCenterPopup, a ForceDismissPopupEvent also closes it.
 */
package com.evsaza.jsoul.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.jsoul.jsoul.R
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.evsaza.jsoul.databinding.HelpPopupBinding

@SuppressLint("ViewConstructor")
class HelpPopup(
    context: Context,
    private val title: String,
    private val content: String,
    private val subtitle: String?,
    private val visible: Boolean?
) : BaseCenterPopup(context) {
    private val binding by lazy { HelpPopupBinding.bind(popupImplView) }

    companion object {
        fun show(
            context: Context,
            title: String,
            content: String,
            subtitle: String? = null,
            visible: Boolean? = null,
        ) {
            XPopup.Builder(context)
                .isRequestFocus(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .autoOpenSoftInput(false)
                .isDestroyOnDismiss(true)
                .asCustom(HelpPopup(context, title, content, subtitle, visible))
                .show()
        }
    }

    /**
     * Width is ScreenUtils.getScreenWidth() less dp_20 on each side; e.g. 1080 with dp_20 at 60 px gives 1080 -
     * 120 = 960.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.dp_20) * 2
    }

    override fun getImplLayoutId(): Int {
        return R.layout.help_popup
    }

    override fun onCreate() {
        super.onCreate()
        // visible is nullable and only true shows the logo, so both null (the show() default) and
        // false hide it with GONE, which frees its layout space.
        if (visible == true) {
            binding.ivLogo.visibility = View.VISIBLE
        } else {
            binding.ivLogo.visibility = View.GONE
        }
        binding.tvTitle.text = title
        binding.tvContent.text = content
    }
}
