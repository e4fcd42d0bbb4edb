/*
 * Shows a full-screen, shadowless popup that plays a scan animation from a GIF resource. The
 * companion show() builds it through XPopup with back-press dismissal off and destroy-on-dismiss
 * on, so callers get the instance back and must close it themselves. onCreate puts the GIF into
 * the layout's image view and starts it, while onDismiss and onDestroy both stop it.
 */
package com.evsaza.jsoul.ui

import android.content.Context
import cn.jsoul.jsoul.R
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.evsaza.jsoul.databinding.AutoScanPopupBinding
import pl.droidsonroids.gif.GifDrawable

class AutoScanPopup(context: Context) : FullScreenPopupView(context) {
    /**
     * Bound lazily against popupImplView and first touched in onCreate, after super.onCreate() has
     * run.
     */
    private val binding by lazy { AutoScanPopupBinding.bind(popupImplView) }

    companion object {
        /**
         * Casts the shown popup back to AutoScanPopup so the caller can keep it and call dismiss()
         * later, since back press will not close it.
         */
        fun show(context: Context): AutoScanPopup {
            return XPopup.Builder(context)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) // 指定动画类型
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .isRequestFocus(false)
                .isDestroyOnDismiss(true)
                .asCustom(AutoScanPopup(context))
                .show() as AutoScanPopup
        }
    }

    /**
     * Lazy, so the GifDrawable is decoded only on first access in onCreate.
     */
    private val gifScanning by lazy { GifDrawable(resources, R.drawable.gif_scan_loading_v2) }

    override fun getImplLayoutId(): Int {
        return R.layout.auto_scan_popup
    }

    override fun onDestroy() {
        LogUtils.v("onDestroy")
        // Also stopped in onDismiss(), so the animation is stopped on either path.
        gifScanning.stop()
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        binding.scanningImage.setImageDrawable(gifScanning)
        gifScanning.start()
    }

    override fun onDismiss() {
        super.onDismiss()
        LogUtils.v("onDismiss")
        gifScanning.stop()
    }
}
