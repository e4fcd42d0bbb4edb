/*
 * Shows a centered confirmation dialog through XPopup and reports the user's choice to an optional
 * listener, with true for confirm and false for cancel. create() turns an Options object into
 * XPopup builder settings, wraps a new ConfirmPopup, shows it and returns it. When the popup is
 * created, onCreate() copies the texts from the same Options into the view binding, shows or hides
 * each part, and wires the click handlers. Options is filled through its constructor and chained
 * setters, and its properties cannot be set from outside.
 */
package cn.zennelia.base.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.view.forEach
import androidx.core.view.isGone
import androidx.core.view.isVisible
import cn.zennelia.base.R
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.databinding.ConfirmPopupBinding
import cn.zennelia.smallestwidthadaptation.R.dimen
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.button.MaterialButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * The class has no (Context, AttributeSet) constructor, so it can only be built in code, as
 * create() does.
 */
@SuppressLint("ViewConstructor")
class ConfirmPopup(
    context: Context,
    private val options: Options,
    private val listener: ((Boolean) -> Unit)?
) : CenterPopupView(context) {
    /**
     * Binding happens on first access, inside onCreate(), not in the constructor.
     */
    private val binding: ConfirmPopupBinding by lazy { ConfirmPopupBinding.bind(popupImplView) }

    /**
     * The layout id given to the base class; binding later binds popupImplView.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.confirm_popup
    }

    /**
     * Leaves dp_20 on each side of the width that ScreenUtils.getScreenWidth() returns. For example, 1080 - 2 × 60 = 960
     * px when dp_20 is 60 px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(dimen.dp_20) * 2
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        // Texts are assigned before the visibility checks, so a hidden view still holds its text.
        binding.tvTitle.text = options.title
        binding.tvMessage.text = options.message
        binding.mbCancel.text = options.cancelText
        binding.mbConfirm.text = options.confirmText

        // The title is shown only when it is neither null nor empty, so the default "" from
        // Options hides it.
        if (options.title.isNullOrEmpty()) {
            binding.tvTitle.isVisible = false
        } else {
            binding.tvTitle.isVisible = true
        }
        if (options.confirmText.isNullOrEmpty()) {
            binding.mbConfirm.isVisible = false
        } else {
            binding.mbConfirm.isVisible = true
        }
        if (options.message.isNullOrEmpty()) {
            binding.tvMessage.isVisible = false
        } else {
            binding.tvMessage.isVisible = true
        }

        binding.ivClose.isVisible = options.showDismiss

        // With the Options defaults, showCancel is true but cancelText is "", so the cancel button
        // is hidden unless cancel text is given. Its click handler is attached only in the visible
        // branch.
        if (!options.showCancel || options.cancelText.isNullOrEmpty()) {
            binding.mbCancel.isVisible = false
        } else {
            binding.mbCancel.isVisible = true
            // The dialog is dismissed first, then the listener receives false.
            binding.mbCancel.setNoRepeatClick { v ->
                dismiss()
                listener?.invoke(false)
            }
        }
        // If any MaterialButton child of binding.llButtons is gone, binding.vDivider is hidden.
        // Nothing here sets binding.vDivider visible again.
        binding.llButtons.forEach {
            // Children that are not a MaterialButton are skipped by this check.
            if (it is MaterialButton) {
                if (it.isGone) {
                    binding.vDivider.isVisible = false
                }
            }
        }
        // This handler is attached even when the confirm view is hidden. It calls dismiss() first and
        // then reports true.
        binding.mbConfirm.setNoRepeatClick { v ->
            dismiss()
            listener?.invoke(true)
        }
        // This click calls only dismiss(), so the listener is not invoked at all on this path.
        binding.ivClose.setNoRepeatClick { v ->
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()

    }

    /**
     * The constructor arguments set only the four texts. The flags start as showCancel true,
     * showDismiss false, and dismissOnTouchOutside, animated and focusable true.
     */
    class Options(
        title: String? = "",
        message: String? = "",
        cancelText: String? = "",
        confirmText: String? = ""
    ) {
        /**
         * Because of the private setters, these values can only change through the setX methods
         * below.
         */
        var showCancel: Boolean = true
            private set
        var showDismiss: Boolean = false
            private set
        var title: String? = ""
            private set
        var dismissOnTouchOutside: Boolean? = true
            private set
        var animated: Boolean? = true
            private set
        var focusable: Boolean? = true
            private set
        var message: String? = ""
            private set
        var cancelText: String? = ""
            private set
        var confirmText: String? = ""
            private set

        init {
            this.title = title
            this.message = message
            this.cancelText = cancelText
            this.confirmText = confirmText
        }

        /**
         * Each setter returns the same instance so calls can be chained, for example
         * Options("Title").setShowCancel(false).setConfirmText("OK").
         */
        fun setAnimated(animated: Boolean): Options {
            this.animated = animated
            return this
        }

        fun setDismissOnTouchOutside(dismissOnTouchOutside: Boolean): Options {
            this.dismissOnTouchOutside = dismissOnTouchOutside
            return this
        }

        fun setFocusable(focusable: Boolean): Options {
            this.focusable = focusable
            return this
        }

        fun setCancelText(cancelText: String?): Options {
            this.cancelText = cancelText
            return this
        }

        fun setConfirmText(confirmText: String?): Options {
            this.confirmText = confirmText
            return this
        }

        fun setMessage(message: String?): Options {
            this.message = message
            return this
        }

        fun setTitle(title: String?): Options {
            this.title = title
            return this
        }

        fun setShowDismiss(showDismiss: Boolean): Options {
            this.showDismiss = showDismiss
            return this
        }

        fun setShowCancel(showCancel: Boolean): Options {
            this.showCancel = showCancel
            return this
        }
    }

    companion object {
        /**
         * The popup is shown before it is returned, so the caller gets a ConfirmPopup that is
         * already on screen.
         */
        fun create(
            context: Context,
            options: Options,
            listener: ((Boolean) -> Unit)?
        ): ConfirmPopup {
            // A null focusable falls back to true, while animated and dismissOnTouchOutside are
            // passed on as they are, null included. The cast throws if show() returns an object that
            // is not a ConfirmPopup.
            val popup = XPopup.Builder(context)
                .isRequestFocus(options.focusable ?: true)
                .dismissOnBackPressed(options.animated)
                .dismissOnTouchOutside(options.dismissOnTouchOutside)
                .autoOpenSoftInput(false)
                .isDestroyOnDismiss(true)
                .asCustom((ConfirmPopup(context, options, listener)))
                .show() as ConfirmPopup
            return popup
        }
    }
}
