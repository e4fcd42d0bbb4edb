/*
 * Shows a bottom sheet 45% of the screen tall that displays the privacy policy in a WebView and
 * records whether the user agrees or cancels. show() turns off dismissal by back press and outside
 * touch, so only the two buttons respond. Each button writes the choice to SPUtils under "isAgree"
 * and then passes it to the callback. isAgreed() reads that flag back and defaults to false when
 * nothing was saved.
 */
package com.evsaza.jsoul.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.http.ServerConfig
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.evsaza.jsoul.databinding.PrivacyPolicyAgreePopupBinding
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class PrivacyPolicyAgreePopup(context: Context, private val callback: (Boolean) -> Unit) :
    BottomPopupView(context) {
    private val binding by lazy { PrivacyPolicyAgreePopupBinding.bind(popupImplView) }

    private fun isEnglish(context: Context): Boolean {
        // Compares the language_type string resource to "0", so the result follows whichever
        // resource variant the context's configuration resolves.
        return context.getString(R.string.language_type) == "0"
    }

    companion object {
        fun isAgreed(): Boolean {
            return SPUtils.getInstance().getBoolean("isAgree", false)
        }

        fun setAgreed(flat: Boolean) {
            SPUtils.getInstance().put("isAgree", flat)
        }

        fun show(context: Context, callback: (Boolean) -> Unit) {
            XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(PrivacyPolicyAgreePopup(context, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.privacy_policy_agree_popup
    }

    override fun getPopupHeight(): Int {
        // 45% of ScreenUtils.getScreenHeight(), rounded; e.g. 2000 gives 900.
        return (ScreenUtils.getScreenHeight() * 0.45).roundToInt()
    }

    fun loadPolicy(url: String) {
        // A fresh WebView is created on each call and replaces whatever webLayout held, so
        // repeated calls leave only the latest page shown.
        val webView = WebView(context)
        val webSettings = webView.settings
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.scrollBarSize = 0
        // JavaScript stays off, and TEXT_AUTOSIZING lets the WebView adjust text size for
        // readability.
        webSettings.javaScriptEnabled = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        webView.loadUrl(url)
        binding.webLayout.removeAllViews()
        binding.webLayout.addView(webView)
    }

    override fun onDestroy() {
        // Clears webLayout before teardown, which detaches and destroys the WebView added by loadPolicy.
        val webViews = (0 until binding.webLayout.childCount)
            .map { binding.webLayout.getChildAt(it) }
            .filterIsInstance<WebView>()
        binding.webLayout.removeAllViews()
        webViews.forEach { it.destroy() }
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        // Picks the English page when isEnglish returns true and the default page otherwise, both
        // under ServerConfig.baseUrl.
        loadPolicy(
            if (isEnglish(context))
                "${ServerConfig.baseUrl}/Authorize/jsPrivacyPolicyEn.html"
            else "${ServerConfig.baseUrl}/Authorize/jsPrivacyPolicy.html"
        )
        binding.cancelButton.setNoRepeatClick(onClick = {
            setAgreed(false)
            callback.invoke(false)
        })
        binding.agreeButton.setNoRepeatClick(onClick = {
            setAgreed(true)
            callback.invoke(true)
        })
    }
}
